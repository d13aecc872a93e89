/*
 * A popup that lets the user pick one value for each first-level spec of a goods item. The
 * constructor adds a label and a clickable list of values for each spec, and a click stores the
 * index in both the adapter and the model object. The OK button builds a "name:value" text from
 * those stored indexes and passes it to the activity. It then dismisses the popup and continues to
 * buy or to the cart, depending on the type set earlier through setType.
 */
package com.lanrerix.zuozhuanwan.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.activity.P9Activity;
import com.lanrerix.zuozhuanwan.adapter.P9PopAdapter;
import com.lanrerix.zuozhuanwan.bean.Fstandard;
import com.lanrerix.zuozhuanwan.bean.GoodsDetail;
import com.lanrerix.zuozhuanwan.util.App;

public class PopGoodsDetail extends PopupWindow implements View.OnClickListener {

	private View view;
	private P9Activity activity;
	private GoodsDetail goods;
	private boolean isChooseed = false;
	/**
	 * Stays 0 until setType is called; when it matches neither App.TYPE_BUY nor App.TYPE_SHOPCAR,
	 * OK only records the choice and closes.
	 */
	private int type;

	/**
	 * 商品规格选择
	 * 
	 * @param activity
	 * @param goods
	 */
	public PopGoodsDetail(P9Activity activity, GoodsDetail goods) {
		super(activity);

		this.activity = activity;
		this.goods = goods;
		// 获取LayoutInflater实例
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// 把指定的layout转换成View对象
		this.view = inflater.inflate(R.layout.pop_choose_propty, null);
		// 一级标准外间距
		int px22 = (int) activity.getResources().getDimension(R.dimen.px22);
		LinearLayout pop_layout = (LinearLayout) view
				.findViewById(R.id.pop_layout);
		for (final Fstandard fstandard : goods.getFstandardlist()) {
			// 一级标准
			TextView textView = new TextView(activity);
			textView.setTextColor(Color.BLACK);
			textView.setText(fstandard.getSname());
			pop_layout.addView(textView);
			LinearLayout linearLayout=new LinearLayout(activity);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// Top margin separates each value list from the spec label added just before it.
			layoutParams.setMargins(0, px22, 0, 0);
			final CustomListView cl=new CustomListView(activity, null);
			cl.setDividerHeight(px22);
			cl.setDividerWidth(px22);
			cl.setLayoutParams(layoutParams);
			final P9PopAdapter adapter=new P9PopAdapter(activity,
					fstandard.getCstandardlist());
			cl.setAdapter(adapter);
			cl.setOnItemClickListener(new OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// The adapter holds the highlight and the Fstandard keeps the index that
					// getCstandard and setPropty read later.
					adapter.setSelectId(position);
					fstandard.setSelectId(position);
				}
			});
			pop_layout.addView(cl);
		}
		view.findViewById(R.id.p9_pop_ok).setOnClickListener(this);
		// 设置弹出窗体的View
		this.setContentView(view);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 点击规格区域上方时关闭弹出窗体
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int top = view.findViewById(R.id.p9_pop_scrollview).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < top) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the root view, whether or not it leads to
				// a dismiss.
				return true;
			}
		});
	}

	// 实现View.OnClickListener接口，重写onClick方法
	@Override
	public void onClick(View v) {
		// 监听按钮点击事件
		switch (v.getId()) {
		case R.id.p9_pop_ok:
			clickOkBtn();
			break;
		default:
			break;
		}
	}

	// 确定
	private void clickOkBtn() {
		// Set before setPropty, so it is true even when the spec list is empty and nothing is sent
		// to the activity.
		isChooseed = true;
		// Must run before dismiss and the follow-up calls, so the activity has the chosen text
		// when clickBuy or clickShopcar runs.
		setPropty();
		dismiss();
		if (type == App.TYPE_BUY) {
			activity.clickBuy();
		} else if (type == App.TYPE_SHOPCAR) {
			activity.clickShopcar();
		}
	}

	// 一级属性
	public String getFstandard() {
		StringBuilder s = new StringBuilder();
		for (Fstandard obj : goods.getFstandardlist()) {
			s.append(obj.getSname()).append(",");
		}
		// Drops the trailing comma: specs "A" and "B" give "A,B"; with no specs the result is "".
		return s.length() > 1 ? s.substring(0, s.length() - 1) : "";
	}

	// 二级属性
	public String getCstandard() {
		StringBuilder s = new StringBuilder();
		for (Fstandard obj : goods.getFstandardlist()) {
			// Each spec's selectId must be a valid index into its value list, or get throws.
			s.append(obj.getCstandardlist().get(obj.getSelectId()).getSname())
					.append(",");
		}
		return s.length() > 1 ? s.substring(0, s.length() - 1) : "";
	}

	// 设置属性
	public void setPropty() {
		StringBuilder s = new StringBuilder();
		for (Fstandard obj : goods.getFstandardlist()) {
			s.append(obj.getSname()).append(":")
					.append(obj.getCstandardlist().get(obj.getSelectId())
							.getSname()).append("、");
		}
		// Drops the trailing separator: spec "A" with value "x" gives "A:x"; with no specs nothing
		// is sent.
		if (s.length() > 1) {
			isChooseed = true;
			activity.setPropty(s.substring(0, s.length() - 1));
		}
	}

	public boolean isChooseed() {
		return isChooseed;
	}

	public void setType(int type) {
		this.type = type;
	}

}
