/*
 * Backs an expandable shopping-cart list where each group row is a ShopcarStore with a select-all
 * toggle and each child row is one ShopcarGoods with its own toggle and plus/minus buttons.
 * Toggles change the model objects directly, redraw, and then call updateShopcarInfo, which sums
 * the selected goods and hands the totals to the ShopcarCallBack. Count changes are sent to the
 * server first, and the model changes only in the reply. The host reads the selection back through
 * getSelectedShopcarIds. The context is cast to Activity for requests, so it must be one.
 */
package com.lanrerix.zuozhuanwan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.base.interfaces.ShowData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.bean.BaseBean;
import com.lanrerix.zuozhuanwan.bean.ShopcarGoods;
import com.lanrerix.zuozhuanwan.bean.ShopcarStore;
import com.lanrerix.zuozhuanwan.util.DialogUtil;
import com.lanrerix.zuozhuanwan.util.HttpUtil;
import com.lanrerix.zuozhuanwan.util.InterfaceUtil;
import com.lanrerix.zuozhuanwan.util.ToolUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车列表的适配器
 */
public class ShopcarAdapter extends BaseExpandableListAdapter {
	/**
	 * Used for inflating rows, dialogs, toasts and starting the chat intent, and cast to Activity
	 * in changeCount.
	 */
	private Context context;
	/**
	 * Owned by the adapter; addList copies elements into it, so the caller's list object is not
	 * kept.
	 */
	private List<ShopcarStore> list;
	private InterfaceUtil.ShopcarCallBack callBack;

	public ShopcarAdapter(Context context, InterfaceUtil.ShopcarCallBack callBack) {
		list = new ArrayList<ShopcarStore>();
		this.context = context;
		this.callBack = callBack;
	}

	/**
	 * Appends rather than replaces, so a reload must call clear first; a null list is ignored
	 * without a redraw.
	 */
	public void addList(List<ShopcarStore> list) {
		if (list != null) {
			this.list.addAll(list);
			notifyDataSetChanged();
		}
	}

	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each store's getGoodslist must be non-null, because its size is read directly.
		return list.get(groupPosition).getGoodslist().size();
	}

	@Override
	public ShopcarStore getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public ShopcarGoods getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getGoodslist().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions and hasStableIds reports false, so the list view does not track
		// rows across data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		Group group;
		if (convertView == null) {
			group = new Group();
			convertView = group.view;
			convertView.setTag(group);
		} else {
			group = (Group) convertView.getTag();
		}

		final ShopcarStore store = list.get(groupPosition);
		group.txt.setText(store.getSname());
		// Set on every bind because group views are recycled and may carry another store's state.
		group.btn.setSelected(store.isSelect());
		// Replaced on every bind so the click acts on the store now shown in this row, not the one
		// bound earlier.
		group.btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean flag = v.isSelected();
				v.setSelected(!flag);
				// The store receives the new state; notifyDataSetChanged then rebinds the child
				// rows so they show whatever selectAll changed.
				store.selectAll(!flag);
				notifyDataSetChanged();
				updateShopcarInfo();
			}
		});
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		Child child;
		if (convertView == null) {
			child = new Child();
			convertView = child.view;
			convertView.setTag(child);
		} else {
			child = (Child) convertView.getTag();
		}

		final ShopcarGoods goods = getChild(groupPosition, childPosition);
		ImageLoader.getInstance().displayImage(goods.getGmainurl(), child.img);
		child.name.setText(goods.getGname());
		// Two decimals, so a price of 12.5 is shown as ￥12.50.
		child.price.setText("￥" + String.format("%.2f", goods.getPrice()));
		child.count.setText(String.valueOf(goods.getNum()));
		child.propty.setText(goods.getPropty());
		child.btn.setSelected(goods.isSelected());
		child.btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean flag = v.isSelected();
				v.setSelected(!flag);
				goods.setIsSelected(!flag);
				// 商品的选中状态改变, 还要检查所属商店信息的选中状态
				getGroup(groupPosition).checkSelect();
				notifyDataSetChanged();
				updateShopcarInfo();
			}
		});

		// The view holds a copy of the count; the model changes only after the server confirms, so
		// rapid taps may send the same target number twice, and each reply sets that number.
		child.add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap computes its target from the model's current count, not from the text
				// shown.
				changeCount(goods, true, groupPosition);
			}
		});

		child.del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeCount(goods, false, groupPosition);
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 更改商品数量
	 */
	private void changeCount(final ShopcarGoods goods, final boolean isIncrease, final int groupPosition) {
		// Computes the target count; a minus tap at 1 returns before any request, so this path
		// never sends a count below 1. Example: num 3 with isIncrease sends "4".
		int num = goods.getNum();
		if (isIncrease) {
			num++;
		} else {
			if (num <= 1) {
				return;
			} else {
				num--;
			}
		}
		final int finalNum = num;
		// The store is taken now: the list may be reloaded before the server replies.
		final ShopcarStore store = getGroup(groupPosition);
		// The server reply arrives later through showData; until then the row keeps showing the
		// old count.
		HttpUtil.shopcarCount(goods.getShopcarid(), String.valueOf(num), (Activity) context, new ShowData<BaseBean>() {

			@Override
			public void showData(BaseBean bean) {
				if (bean.isSuccess()) {
					// The count the server saved is set, not stepped: quick taps send the same
					// target number twice.
					goods.setNum(finalNum);
					notifyDataSetChanged();
					updateShopcarInfo();

					// 如果此时数量大于1, 弹出联系商家的对话框
					if (finalNum > 1 && store.isFirst()) {
						// Cleared before the dialog opens, so later increments on the same store
						// object don't open it again.
						store.setIsFirst(false);
						connectStore(store.getQqcode());
					}

				} else {
					// On failure the model and the display are left as they were.
					ToolUtil.ts(context, "操作失败");
				}

			}
		});
	}

	/**
	 * 弹出联系商家的对话
	 */
	private void connectStore(final String qqcode) {
		// TextUtils.isEmpty covers both null and "", so a store without a code gets no dialog.
		if (!TextUtils.isEmpty(qqcode)) {
			DialogUtil.showDialog(context, "联系商家", "取消", "购买多件商品时请与卖家协商降低运费", new InterfaceUtil.DialogCallBack() {

				@Override
				public void clickSureBtn() {
					// startActivity throws if no installed app handles the chat scheme, and the
					// catch turns that into a toast.
					try {
						String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqcode;
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

					} catch (Exception e) {
						ToolUtil.t(context, "请先安装QQ后再使用");
					}
				}
			});
		}
	}

	/**
	 * 更新脚部信息
	 */
	private void updateShopcarInfo() {
		// Sums over every store, counting only selected goods. Example: two units at 9.90 plus one
		// unit at 5.00 gives count "3" and price "24.80".
		double price = 0;
		int count = 0;
		List<ShopcarGoods> glist;
		for (ShopcarStore store : list) {
			glist = store.getGoodslist();
			for (ShopcarGoods goods : glist) {
				if (goods.isSelected()) {
					count += goods.getNum();
					price += (goods.getNum() * goods.getPrice());
				}
			}
		}
		callBack.updateShopcarInfo(String.format("%.2f", price), String.valueOf(count));
	}

	/**
	 * 获取被选中的商品的shopcarID
	 */
	public String getSelectedShopcarIds() {
		// Joins the ids with commas and trims the trailing one, so ids 7 and 9 give "7,9"; with
		// nothing selected the result is "".
		StringBuilder sb = new StringBuilder();
		List<ShopcarGoods> glist;
		for (ShopcarStore store : list) {
			glist = store.getGoodslist();
			for (ShopcarGoods goods : glist) {
				if (goods.isSelected()) {
					sb.append(goods.getShopcarid()).append(",");
				}
			}
		}
		return sb.length() > 1 ? sb.substring(0, sb.length() - 1) : "";
	}

	/**
	 * 批量管理partner_11的view(商家)
	 */
	private class Group {
		View view;
		ImageView btn;
		TextView txt;

		public Group() {
			view = View.inflate(context, R.layout.adapter_p11_store, null);
			btn = (ImageView) view.findViewById(R.id.adapter_p11_store_btn);
			txt = (TextView) view.findViewById(R.id.adapter_p11_store_name);
		}
	}

	/**
	 * 批量管理partner_11的view(商品)
	 */
	private class Child {
		View view;
		ImageView btn, img;
		TextView name, price, count, propty;
		Button del, add;

		public Child() {
			view = View.inflate(context, R.layout.adapter_p11_goods, null);
			btn = (ImageView) view.findViewById(R.id.adapter_p11_goods_btn);
			img = (ImageView) view.findViewById(R.id.adapter_p11_goods_img);
			name = (TextView) view.findViewById(R.id.adapter_p11_goods_name);
			price = (TextView) view.findViewById(R.id.adapter_p11_goods_price);
			count = (TextView) view.findViewById(R.id.adapter_p11_goods_num);
			propty = (TextView) view.findViewById(R.id.adapter_p11_goods_propty);

			del = (Button) view.findViewById(R.id.adapter_p11_goods_del);
			add = (Button) view.findViewById(R.id.adapter_p11_goods_add);
		}
	}
}
