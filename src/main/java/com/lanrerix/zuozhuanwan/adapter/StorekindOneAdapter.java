/*
 * Lists first-level store kinds and highlights one row: the selected position gets a white
 * background and all other rows get light grey. setSelectedItem moves the highlight and redraws,
 * and getSelectedID lets the host read it back.
 */
package com.lanrerix.zuozhuanwan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.bean.StoreKind;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家分类一级分类的适配器
 */
public class StorekindOneAdapter extends BaseAdapter {
	private Context context;
	private List<StoreKind> list;
	/**
	 * A row position rather than a kind id; it starts at 0 so the first row is highlighted, and
	 * setList does not reset it.
	 */
	private int selectedID = 0;

	public StorekindOneAdapter(Context context) {
		list = new ArrayList<StoreKind>();
		this.context = context;
	}

	public void setList(List<StoreKind> list) {
		if (list != null) {
			// Keeps the caller's list object itself, so later changes to it show after the next
			// redraw; null is ignored.
			this.list = list;
			notifyDataSetChanged();
		}
	}

	public void setSelectedItem(int position) {
		selectedID = position;
		notifyDataSetChanged();
	}
	
	public int getSelectedID(){
		return selectedID;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public StoreKind getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView txt;
		if (convertView == null) {
			txt = (TextView) View.inflate(context, R.layout.adapter_level1, null);
			convertView = txt;
			// The layout's root is the TextView, so the view is its own tag.
			convertView.setTag(txt);
		} else {
			txt = (TextView) convertView.getTag();
		}

		// Both branches set a color because a recycled view may still carry the highlight from
		// another position.
		if (position == selectedID) {
			txt.setBackgroundColor(Color.WHITE);
		} else {
			txt.setBackgroundColor(Color.rgb(243, 244, 246));
		}

		txt.setText(list.get(position).getSkname());
		return convertView;
	}
}
