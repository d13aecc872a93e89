/*
 * Shows a paged list of stores and drives loading of further pages. addList appends one page,
 * advances currentPage, and marks the list complete through isAll and callBack.addEndView when a
 * page is empty or shorter than App.LIST_SIZE_INT. getView asks the callback for the next page
 * when the last row is bound and the row count is a whole number of pages. clear resets paging to
 * page 1. The context is cast to BaseActivity for the distance, so it must be one.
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
import com.lanrerix.zuozhuanwan.base.BaseActivity;
import com.lanrerix.zuozhuanwan.bean.Store;
import com.lanrerix.zuozhuanwan.util.App;
import com.lanrerix.zuozhuanwan.util.InterfaceUtil;

import java.util.ArrayList;
import java.util.List;

public class StoreAdapter extends BaseAdapter {
	private Context context;
	private List<Store> list;
	/**
	 * Page number to request next; it starts at 1 and grows by one per non-empty page.
	 */
	public int currentPage = 1;
	private InterfaceUtil.LoadMoreCallBack callBack;
	/**
	 * Becomes true once a short or empty page arrives; only clear-independent callers reset it,
	 * through setIsAll.
	 */
	private boolean isAll = false;// 是否显示所有数据

	public StoreAdapter(Context context, InterfaceUtil.LoadMoreCallBack callBack) {
		list = new ArrayList<Store>();
		this.context = context;
		this.callBack = callBack;
	}

	public boolean isAll() {
		return isAll;
	}

	public void setIsAll(boolean isAll) {
		this.isAll = isAll;
	}

	public void addList(List<Store> list) {
		if (list != null && list.size() > 0) {
			// A page shorter than App.LIST_SIZE_INT means there is nothing more, but its rows are
			// still appended below.
			if (list.size() < App.LIST_SIZE_INT) {// 数据不够
				isAll = true;
				callBack.addEndView();
			}
			currentPage++;
			this.list.addAll(list);
			notifyDataSetChanged();
		} else {
			// An empty page does not advance currentPage.
			isAll = true;
			callBack.addEndView();
		}
	}

	public void clear() {
		currentPage = 1;
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Store getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = holder.view;
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		int count = getCount();
		// Fires only when the last row is bound, there is more than one row, and the count is an
		// exact multiple of the page size; a short final page breaks the multiple and stops
		// further requests.
		if (position > 0 && position == (count - 1) && (count % App.LIST_SIZE_INT == 0)) {// 到最后一条时请求数据
			callBack.loadMore(App.TYPE_STORE);
		}

		Store bean = list.get(position);
		ImageLoader.getInstance().displayImage(bean.getSpicurl(), holder.img);
		holder.name.setText(bean.getSname());
		holder.info.setText(bean.getSdescription());
		holder.praise.setText("" + bean.getPraiserate() + "%好评(" + bean.getPraisenum() + "人好评)");
		// The distance is computed from the host activity's current location each time the row is
		// bound.
		holder.distance.setText(bean.getDistance(((BaseActivity) context).getLatLng()));

		return convertView;
	}

	private class Holder {
		View view;
		ImageView img;
		TextView name, info, praise, distance;

		public Holder() {
			view = View.inflate(context, R.layout.adapter_store, null);
			img = (ImageView) view.findViewById(R.id.store_img);
			name = (TextView) view.findViewById(R.id.store_name);
			info = (TextView) view.findViewById(R.id.store_info);
			praise = (TextView) view.findViewById(R.id.store_praise);
			distance = (TextView) view.findViewById(R.id.store_distance);
		}
	}
}
