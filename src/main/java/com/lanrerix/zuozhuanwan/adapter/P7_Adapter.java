/*
 * List adapter over search-history records whose rows show each record's getRecord text. clear()
 * empties the view without touching the list the caller passed in.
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
 * 搜索历史：每行一个关键字，getItem 返回关键字本身
 */
public class P7_Adapter extends BaseAdapter {
	private Context context;
	private List<HistoricalRecord> list = new ArrayList<HistoricalRecord>();

	public P7_Adapter(Context context) {
		this.context = context;
	}

	public void setList(List<HistoricalRecord> list) {
		// Null is ignored here; clear() is the way to empty the view.
		if (list != null) {
			this.list = list;
			notifyDataSetChanged();
		}
	}

	public void clear() {
		// A new list is assigned rather than the old one being cleared, so the list given to
		// setList is left as it was.
		list = new ArrayList<HistoricalRecord>();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public String getItem(int position) {
		return list.get(position).getRecord();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.adapter_p7, null);
		}
		// The row layout's root is the TextView itself.
		((TextView) convertView).setText(getItem(position));
		return convertView;
	}
}
