/*
 * Shows sale orders as a paged list of text summaries. addList appends each page and advances
 * page. A short, empty or null page marks the end: it calls addEndView and sets isAll. getView
 * asks the callback for more when the last row is bound and the row count is a whole multiple of
 * App.LIST_SIZE_INT. clear empties the list and sets page back to 1.
 */
package com.lanrerix.zuozhuanwan.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.bean.Saleorder;
import com.lanrerix.zuozhuanwan.util.App;
import com.lanrerix.zuozhuanwan.util.InterfaceUtil;

import java.util.ArrayList;
import java.util.List;

public class SaleorderAdapter extends BaseAdapter {

	private Context context;
	private List<Saleorder> list = new ArrayList<Saleorder>();
	private InterfaceUtil.LoadMoreCallBack callBack;
	public int page = 1;
	/**
	 * Set to true when a short, empty or null page arrives. clear does not reset it; only setIsAll
	 * does.
	 */
	private boolean isAll = false;

	public SaleorderAdapter(Context context, InterfaceUtil.LoadMoreCallBack callBack) {
		this.context = context;
		this.callBack = callBack;
	}

	public void addList(List<Saleorder> list) {
		if (list != null && list.size() > 0) {
			// With a page size of N, a page of N-1 rows is still added but also ends the list. A
			// page of exactly N rows leaves the list open.
			if(list.size() < App.LIST_SIZE_INT){
				callBack.addEndView();
				setIsAll(true);
			}
			page++;
			this.list.addAll(list);
			notifyDataSetChanged();
		} else {
			callBack.addEndView();
			setIsAll(true);	
		}
	}

	public boolean isAll() {
		return isAll;
	}

	public void setIsAll(boolean isAll) {
		this.isAll = isAll;
	}
	
	public void clear() {
		page = 1;
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Saleorder getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder hol = null;
		if (convertView == null) {
			hol = new Holder();
			convertView = hol.view;
			convertView.setTag(hol);
		} else {
			hol = (Holder) convertView.getTag();
		}
		// Requests more only when the last page was full. After one full page of N rows, binding
		// row N-1 calls loadMore. position > 0 keeps a one-row list from triggering it.
		if (position > 0 && position == list.size() - 1
				&& list.size() % App.LIST_SIZE_INT == 0) {
			callBack.loadMore(0);
		}
		Saleorder obj = getItem(position);
		hol.name.setText("商品名称：" + obj.getGoods_names());
		// Html.fromHtml turns the <br> tags into line breaks and colours the total and freight
		// part. The order values are joined into the markup as they are, so they are parsed as
		// HTML too.
		hol.order.setText(Html.fromHtml("订单号码：" + obj.getOrderid()
				+ "<br>订单总额：<font color='#ff856b'>￥" + obj.getAllprice() + "(包括邮费￥"
				+ obj.getFreight() + ")</font><br>支付方式：" + obj.getPaytypeStr()
				+ "<br>订单时间：" + obj.getCreatetime()));
		hol.goods.setText("商品数量：" + obj.getGoods_count() + "件\n配送方式："
				+ obj.getSendtypeStr());
		hol.state.setText(obj.getState());
		return convertView;
	}

	private class Holder {
		/**
		 * Field initialisers inflate the row and find its four text views, once for each new row.
		 */
		View view = View.inflate(context, R.layout.adapter_saleorder, null);
		TextView name = (TextView) view.findViewById(R.id.adapter_saleorder_name);
		TextView order = (TextView) view
				.findViewById(R.id.adapter_saleorder_info);
		TextView goods = (TextView) view.findViewById(R.id.adapter_saleorder_goods);
		TextView state = (TextView) view
				.findViewById(R.id.adapter_saleorder_state);
	}

}
