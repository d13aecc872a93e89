/*
 * Shows each AllKind's name as one text row inflated from adapter_level1, coloured white. It also
 * keeps a selected position, which setSelectedItem stores and getSelectedID returns.
 */
package com.lanrerix.zuozhuanwan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.bean.AllKind;

import java.util.ArrayList;
import java.util.List;

public class P8_SortAdapter extends BaseAdapter {

	private Context context;
	private List<AllKind> list = new ArrayList<AllKind>();
	private int selectedID = 0;
	public P8_SortAdapter(Context context){
		this.context = context;
	}
	
	/**
	 * Null is ignored. A non-null list is kept by reference and redrawn.
	 */
	public void setList(List<AllKind> list) {
		if (list != null) {
			this.list = list;
			notifyDataSetChanged();
		}
	}
	
	public void setSelectedItem(int position) {
		this.selectedID = position;
	}

	public int getSelectedID() {
		return selectedID;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public AllKind getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The root of adapter_level1 is cast straight to TextView, so that layout's root must be a
	 * TextView. The colour is set on every bind. The row's tag under mdActiveViewPosition records
	 * the position it shows.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView txt;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.adapter_level1, null);
			txt = (TextView) convertView;
		}else {
			txt = (TextView) convertView;
		}
		txt.setTextColor(context.getResources().getColor(R.color.white));
		txt.setText(list.get(position).getAkname());
		convertView.setTag(R.id.mdActiveViewPosition, position);
		return convertView;
	}

}
