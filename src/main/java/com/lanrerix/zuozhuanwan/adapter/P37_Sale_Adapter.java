/*
 * Shows sale orders as a paged list in two row layouts: orders with more than one goods picture
 * get a row with up to six picture slots, and all other orders get a row with one picture and the
 * goods name. addList appends each non-empty page and advances page, and clear empties the list
 * and sets page back to 1. While binding rows, getView asks the callback for another page when the
 * last row is bound and the row count is a whole multiple of App.LIST_SIZE_INT. It also sets each
 * row's status text from isComplete and getState.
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
import com.lanrerix.zuozhuanwan.bean.OrderList;
import com.lanrerix.zuozhuanwan.bean.OrderListGoods;
import com.lanrerix.zuozhuanwan.util.App;
import com.lanrerix.zuozhuanwan.util.InterfaceUtil;

import java.util.ArrayList;
import java.util.List;

public class P37_Sale_Adapter extends BaseAdapter {

	private Context context;
	/**
	 * Owned by the adapter. It grows only through addList and empties through clear.
	 */
	private List<OrderList> list = new ArrayList<OrderList>();
	private InterfaceUtil.LoadMoreCallBack callBack;
	/**
	 * The page number the caller asks for next. It starts at 1, rises by one for each non-empty
	 * page added, and clear sets it back to 1.
	 */
	public int page = 1;

	public P37_Sale_Adapter(Context context, InterfaceUtil.LoadMoreCallBack callBack) {
		this.context = context;
		this.callBack = callBack;
	}

	/**
	 * A null or empty page changes nothing, so page does not advance and no redraw happens.
	 */
	public void addList(List<OrderList> list) {
		if (list != null && list.size() > 0) {
			page++;
			this.list.addAll(list);
			notifyDataSetChanged();
		}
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
	public OrderList getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Two view types let the list recycle a row only into another row with the same layout, so the
	 * holder's fields always match the inflated views.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is for more than one picture and type 1 for everything else. For example, 3
		// pictures give type 0, while 1 or 0 pictures give type 1.
		return list.get(position).getGoodspics().size() > 1 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder hol = null;
		OrderList obj = getItem(position);
		int type = getItemViewType(position);
		if (convertView == null) {
			hol = new Holder();
			switch (type) {
			case 0:
				convertView = View.inflate(context,
						R.layout.adapter_p37_many, null);
				hol.img = (ImageView) convertView.findViewById(R.id.adapter_p37_goods_img);
				hol.img2 = (ImageView) convertView.findViewById(R.id.adapter_p37_goods_img2);
				hol.img3 = (ImageView) convertView.findViewById(R.id.adapter_p37_goods_img3);
				hol.img4 = (ImageView) convertView.findViewById(R.id.adapter_p37_goods_img4);
				hol.img5 = (ImageView) convertView.findViewById(R.id.adapter_p37_goods_img5);
				hol.img6 = (ImageView) convertView.findViewById(R.id.adapter_p37_goods_img6);
				break;
			case 1:
				convertView = View.inflate(context,
						R.layout.adapter_p37_single, null);
				hol.img = (ImageView) convertView.findViewById(R.id.adapter_p37_goods_img);
				hol.goodsName = (TextView) convertView
						.findViewById(R.id.adapter_p37_goods_name);
				break;
			}
			// These views are looked up by the same ids in both layouts, so they are found after
			// the switch whichever layout was inflated.
			hol.storeName = (TextView) convertView.findViewById(R.id.adapter_p37_store_name);
			hol.price = (TextView) convertView.findViewById(R.id.adapter_p37_price);
			hol.state = (TextView) convertView.findViewById(R.id.adapter_p37_state);
			hol.reviewAssest = (TextView) convertView.findViewById(R.id.adapter_p37_review_assest);
			hol.connectStore = (TextView) convertView.findViewById(R.id.adapter_p37_store_qq);
			convertView.setTag(hol);
		} else {
			hol = (Holder) convertView.getTag();
		}
		// The store contact view is hidden on every bind, recycled or new.
		hol.connectStore.setVisibility(View.GONE);
		// Asks for the next page only when the last page was full. After two full pages of N rows,
		// binding row 2N-1 calls loadMore. After a short page the count is no longer a multiple of
		// N, so no further request is made. position > 0 keeps a one-row list from triggering it.
		if (position > 0 && position == list.size() - 1
				&& list.size() % App.LIST_SIZE_INT == 0) {
			callBack.loadMore(0);
		}
		if(type == 0){
			// Slot 0 is hol.img and gets the first picture below, shared with the single layout.
			// So this loop starts at 1, and pictures past the sixth are not shown. With 4
			// pictures, slots 1 to 3 are loaded here and slots 4 and 5 are reset by the next loop.
			ImageView[] imageViews = {hol.img, hol.img2, hol.img3, hol.img4, hol.img5, hol.img6};
			for(int i = 1; i < obj.getGoodspics().size() && i < imageViews.length; i ++){
				OrderListGoods goods = obj.getGoodspics().get(i);
				ImageLoader.getInstance().displayImage(goods.getGmainurl(), imageViews[i]);
			}
			// Slots past this order's pictures go back to the placeholder, or a recycled row keeps
			// showing another order's pictures there.
			for(int i = obj.getGoodspics().size(); i < imageViews.length; i ++){
				ImageLoader.getInstance().cancelDisplayTask(imageViews[i]);
				imageViews[i].setImageResource(R.drawable.img_default);
			}
		}else if(obj.getGoodspics().size() == 1){
			hol.goodsName.setText(obj.getGoodspics().get(0).getGname());
		}
		// An order with an empty picture list clears the picture.
		ImageLoader.getInstance().displayImage(obj.getGoodspics().isEmpty() ? null
				: obj.getGoodspics().get(0).getGmainurl(), hol.img);
		hol.storeName.setText(obj.getSname());
		// String.format uses the default locale, so the decimal separator follows the device
		// settings.
		hol.price.setText("￥"+String.format("%.2f", obj.getOprice()));
		hol.state.setEnabled(false);
		// When isComplete is false, the row shows one fixed label whatever the state. Otherwise
		// states 0 to 4 each get their own label, and any other value gets the same label as state
		// 2.
		if (obj.isComplete()) {
			switch (obj.getState()) {
			case 0:
				hol.state.setText("未分配");
				break;
			case 1:
				hol.state.setText("取货中");
				break;
			case 2:
				hol.state.setText("配送中");
				break;
			case 3:
				hol.state.setText("待评价");
				break;
			case 4:
				hol.state.setText("已完成");
				break;
			default:
				hol.state.setText("配送中");
				break;
			}
		} else {
			hol.state.setText("未支付");
		}
		hol.reviewAssest.setVisibility(View.GONE);
		return convertView;
	}

	private class Holder {
		TextView storeName, goodsName,  price, state, reviewAssest, connectStore;
		ImageView img, img2, img3, img4, img5, img6;
	}

}
