/*
 * List adapter for RunorderInfo rows. Each row shows the order id, creation time and remarks
 * behind fixed labels, and a view holder kept in the row's tag spares recycled rows the view
 * lookups.
 */
package com.lanrerix.zuozhuanwan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.bean.RunorderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 配送员的配送订单列表
 */
public class P20_Adapter extends BaseAdapter {
	private Context context;
	private List<RunorderInfo> list = new ArrayList<RunorderInfo>();
	/**
	 * Starts at 1. Nothing in this adapter reads or changes it, so paging is left to the code that
	 * holds the adapter.
	 */
	public int pageIndex = 1; // 页数

	public P20_Adapter(Context context) {
		this.context = context;
	}

	public void setList(List<RunorderInfo> list) {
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
	public RunorderInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class Holder {
		/**
		 * Each Holder inflates its own row and finds its three TextViews once.
		 */
		View view = View.inflate(context, R.layout.adapter_p20, null);
		TextView order = (TextView) view.findViewById(R.id.adapter_p20_order);
		TextView time = (TextView) view.findViewById(R.id.adapter_p20_time);
		TextView remarks = (TextView) view.findViewById(R.id.adapter_p20_remarks);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder hol;
		if (convertView == null) {
			hol = new Holder();
			convertView = hol.view;
			convertView.setTag(hol);
		} else {
			hol = (Holder) convertView.getTag();
		}
		RunorderInfo obj = list.get(position);
		// All three views are set again on every bind, so a recycled row never keeps old text.
		hol.order.setText("订单编号：" + obj.getOrderid());
		hol.time.setText("发送需求时间：" + obj.getCreatetime());
		hol.remarks.setText("需求任务：" + obj.getRemarks());
		return convertView;
	}
}
