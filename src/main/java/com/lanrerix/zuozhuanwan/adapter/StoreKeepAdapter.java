/*
 * Shows the user's kept stores in swipeable rows whose revealed panel cancels the keep. The swipe
 * interface methods all delegate to mItemManger, which records which positions are open and
 * rebinds that state as views are recycled. A cancel sends the store id and the user id to the
 * server, and only a successful reply removes the store, closes its row and redraws. addList
 * appends non-empty pages and advances currentPage but, unlike StoreAdapter, never marks an end.
 * The context is cast to both BaseActivity and Activity.
 */
package com.lanrerix.zuozhuanwan.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.base.interfaces.ShowData;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.implments.SwipeItemAdapterMangerImpl;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;
import com.daimajia.swipe.util.Attributes;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.base.BaseActivity;
import com.lanrerix.zuozhuanwan.bean.BaseBean;
import com.lanrerix.zuozhuanwan.bean.Store;
import com.lanrerix.zuozhuanwan.util.HttpUtil;
import com.lanrerix.zuozhuanwan.util.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class StoreKeepAdapter extends BaseAdapter implements SwipeItemMangerInterface, SwipeAdapterInterface {
	private Context context;
	private List<Store> list;
	/**
	 * Next page to request; it starts at 1, advances only on non-empty pages, and returns to 1 in
	 * clear.
	 */
	public int currentPage = 1;

	/**
	 * Created with this adapter so it can look up each row's SwipeLayout through
	 * getSwipeLayoutResourceId.
	 */
	private SwipeItemAdapterMangerImpl mItemManger = new SwipeItemAdapterMangerImpl(this);

	public StoreKeepAdapter(Context context) {
		list = new ArrayList<Store>();
		this.context = context;
	}

	public void addList(List<Store> list) {
		if (list != null && list.size() > 0) {
			currentPage++;
			this.list.addAll(list);
			notifyDataSetChanged();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = holder.view;
			convertView.setTag(holder);
			// A new view is registered with the manager; a recycled one is updated so its open or
			// closed state follows the position, not the view.
			mItemManger.initialize(convertView, position);
		} else {
			holder = (Holder) convertView.getTag();
			mItemManger.updateConvertView(convertView, position);
		}

		final Store store = list.get(position);
		ImageLoader.getInstance().displayImage(store.getSpicurl(), holder.img);
		holder.name.setText(store.getSname());
		holder.info.setText(store.getSdescription());
		holder.praise.setText("" + store.getPraiserate() + "%好评(" + store.getPraisenum() + "人好评)");
		holder.distance.setText(store.getDistance(((BaseActivity) context).getLatLng()));

		// The position is captured at bind time; the list may shift before the server replies, so
		// the reply removes the bound store itself.
		holder.layoutDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The user id comes from the activity's app object, so the host must be a
				// BaseActivity.
				HttpUtil.cancelKeepStore(store.getStoreid(), ((BaseActivity) context).getApp().getUserid(),
						(Activity) context, new ShowData<BaseBean>() {

							@Override
							public void showData(BaseBean baseBean) {
								if (baseBean.isSuccess()) {
									// Removal is by object, so the store is found even if rows
									// moved.
									list.remove(store);
									// Clears the open state the manager recorded for the position
									// bound when the click listener was set.
									closeItem(position);
									notifyDataSetChanged();
								} else {
									// On failure the store stays in the list and the row stays as
									// it is.
									ToolUtil.ts(context, "删除失败, 请稍后再试");
								}
							}
						});
			}
		});

		return convertView;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		// Every row uses the same id, which must name the SwipeLayout inside adapter_store_keep.
		return R.id.adapter_store_keep_layout;
	}

	// 批量管理ListView Item滑动状态
	@Override
	public void openItem(int position) {
		mItemManger.openItem(position);
	}

	@Override
	public void closeItem(int position) {
		mItemManger.closeItem(position);
	}

	@Override
	public void closeAllExcept(SwipeLayout layout) {
		mItemManger.closeAllExcept(layout);
	}

	@Override
	public void closeAllItems() {
		mItemManger.closeAllItems();
	}

	@Override
	public List<Integer> getOpenItems() {
		return mItemManger.getOpenItems();
	}

	@Override
	public List<SwipeLayout> getOpenLayouts() {
		return mItemManger.getOpenLayouts();
	}

	@Override
	public void removeShownLayouts(SwipeLayout layout) {
		mItemManger.removeShownLayouts(layout);
	}

	@Override
	public boolean isOpen(int position) {
		return mItemManger.isOpen(position);
	}

	@Override
	public Attributes.Mode getMode() {
		return mItemManger.getMode();
	}

	@Override
	public void setMode(Attributes.Mode mode) {
		// The mode decides whether one or several rows may stay open at once.
		mItemManger.setMode(mode);
	}

	/**
	 * Inflated once per row view and kept as its tag; layoutDel is the panel revealed by swiping.
	 */
	private class Holder {
		View view;
		ImageView img;
		TextView name, info, praise, distance;
		RelativeLayout layoutDel;

		public Holder() {
			view = View.inflate(context, R.layout.adapter_store_keep, null);
			img = (ImageView) view.findViewById(R.id.store_img);
			name = (TextView) view.findViewById(R.id.store_name);
			info = (TextView) view.findViewById(R.id.store_info);
			praise = (TextView) view.findViewById(R.id.store_praise);
			distance = (TextView) view.findViewById(R.id.store_distance);
			layoutDel = (RelativeLayout) view.findViewById(R.id.adapter_store_keep_layout_cancel);
		}
	}
}
