/*
 * Feeds a grid of second-level store kinds, where each cell shows the kind's picture and name.
 * setList swaps in the backing list and refreshes the grid. getView builds a new cell only when no
 * recycled one is offered, and keeps that cell's Holder in the view tag so later binds skip the
 * inflate and lookups.
 */
package com.lanrerix.zuozhuanwan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.bean.StoreKind;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家分类二级分类的表格：图片和名称
 */
public class StorekindTwoAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Starts empty, so getCount returns 0 until setList supplies data.
	 */
	private List<StoreKind> list = new ArrayList<StoreKind>();

	public StorekindTwoAdapter(Context context) {
		this.context = context;
	}

	public void setList(List<StoreKind> list) {
		// A null list is ignored, so the previous data stays and no refresh happens.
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
	public StoreKind getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Its field initialisers inflate the cell and find the child views, so constructing a Holder
	 * is what creates a new cell.
	 */
	private class Holder {
		View view = View.inflate(context, R.layout.adapter_kind_grid, null);
		ImageView img = (ImageView) view.findViewById(R.id.kind_grid_img);
		TextView name = (TextView) view.findViewById(R.id.kind_grid_name);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder hol;
		// A new cell gets its Holder stored in the tag, and a recycled cell reads it back, so both
		// paths bind the same two views.
		if (convertView == null) {
			hol = new Holder();
			convertView = hol.view;
			convertView.setTag(hol);
		} else {
			hol = (Holder) convertView.getTag();
		}
		StoreKind obj = list.get(position);
		hol.name.setText(obj.getSkname());
		ImageLoader.getInstance().displayImage(obj.getStorekindpic(), hol.img);
		return convertView;
	}
}
