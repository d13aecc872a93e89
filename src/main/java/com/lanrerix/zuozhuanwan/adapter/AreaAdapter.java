/*
 * List adapter that shows one name per PCD entry, taken from getAreaName. The row layout's root is
 * cast straight to a TextView, and setList swaps in the caller's own list and redraws.
 */
package com.lanrerix.zuozhuanwan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.bean.PCD;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择区域：省、市、区的名称列表
 */
public class AreaAdapter extends BaseAdapter {
	private Context context;
	private List<PCD> list = new ArrayList<PCD>();

	public AreaAdapter(Context context) {
		this.context = context;
	}

	public void setList(List<PCD> list) {
		// A null list is ignored, and the old rows stay on screen.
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
	public PCD getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay stable across setList calls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.adapter_area, null);
		}
		((TextView) convertView).setText(list.get(position).getAreaName());
		return convertView;
	}
}
