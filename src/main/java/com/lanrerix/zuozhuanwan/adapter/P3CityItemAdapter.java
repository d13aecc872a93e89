/*
 * Grid adapter for the cities of one province. Each cell shows the city's name and is marked
 * selected when that name equals the city passed to the constructor; no method here changes that
 * city afterwards.
 */
package com.lanrerix.zuozhuanwan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.bean.P3_City;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个省份下的城市表格；当前选中的城市显示为选中状态
 */
public class P3CityItemAdapter extends BaseAdapter {
	private Context context;
	private List<P3_City> list = new ArrayList<P3_City>();
	private String city;

	public P3CityItemAdapter(Context context, String city) {
		this.context = context;
		this.city = city;
	}

	public void setList(List<P3_City> list) {
		if (list != null) {
			this.list = list;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public P3_City getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.adapter_p3city_item, null);
		}
		TextView txt = (TextView) convertView;
		String name = list.get(position).getCname();
		txt.setText(name);
		// The selected state is set on every bind, true or false, so a recycled cell does not
		// carry it over; a null name is never selected.
		txt.setSelected(name != null && name.equals(city));
		return convertView;
	}
}
