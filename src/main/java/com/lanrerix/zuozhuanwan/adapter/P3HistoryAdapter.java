/*
 * List adapter that shows the text of each HistoricalRecord, one per row, in the TextView-rooted
 * city cell layout. setList swaps in the caller's list and redraws.
 */
package com.lanrerix.zuozhuanwan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.bean.HistoricalRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近选择过的城市
 */
public class P3HistoryAdapter extends BaseAdapter {
	private Context context;
	private List<HistoricalRecord> list = new ArrayList<HistoricalRecord>();

	public P3HistoryAdapter(Context context) {
		this.context = context;
	}

	public void setList(List<HistoricalRecord> list) {
		// A null list is ignored, leaving the current rows on screen.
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
	public HistoricalRecord getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The layout's root view is the TextView, so the view is cast and filled directly.
			convertView = View.inflate(context, R.layout.adapter_p3city_item, null);
		}
		((TextView) convertView).setText(list.get(position).getRecord());
		return convertView;
	}
}
