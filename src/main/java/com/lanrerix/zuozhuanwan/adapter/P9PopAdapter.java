/*
 * Adapter for a CustomAdapter-based tag layout that shows each Cstandard option's name with one
 * position marked selected. setSelectId moves the mark and redraws, and the list given to the
 * constructor is used as it is.
 */
package com.lanrerix.zuozhuanwan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.custom.vg.list.CustomAdapter;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.bean.Cstandard;

import java.util.List;

/**
 * 商品规格的选项标签，选中的一项显示为选中状态
 */
public class P9PopAdapter extends CustomAdapter {
	private Context context;
	/**
	 * Never replaced after construction; getCount reads it directly, so it must not be null.
	 */
	private List<Cstandard> list;
	/**
	 * Starts at 0 like Fstandard's selectId, so the first option shows as chosen.
	 */
	private int selectId = 0;

	public P9PopAdapter(Context context, List<Cstandard> list) {
		this.context = context;
		this.list = list;
	}

	public void setSelectId(int selectId) {
		this.selectId = selectId;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Cstandard getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.adapter_p9_pop, null);
		}
		TextView txt = (TextView) convertView;
		txt.setText(list.get(position).getSname());
		// Every cell has its selected state reset, so only the cell at selectId shows as chosen,
		// and a selectId outside the list marks none.
		txt.setSelected(position == selectId);
		return convertView;
	}
}
