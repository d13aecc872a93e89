/*
 * Shows the user's profile page: name, points, avatar and a set of rows that each open another
 * screen. Both sale rows and the seller order badge start hidden in onCreate and are set only once
 * the user record arrives. onResume reloads that record every time the screen comes to the front,
 * stores it in the app object and then redraws from the stored copy, so setUserinfo reads what
 * getUserinfo has just saved rather than the reply itself.
 */
package com.lanrerix.zuozhuanwan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.base.interfaces.ShowData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.base.BaseActivity;
import com.lanrerix.zuozhuanwan.bean.UserInfo;
import com.lanrerix.zuozhuanwan.bean.UserInfoBean;
import com.lanrerix.zuozhuanwan.util.HttpUtil;
import com.lanrerix.zuozhuanwan.view.CircleImageView;

/**
 * <p>
 * 个人主页
 * 
 */
public class P13Activity extends BaseActivity implements View.OnClickListener {
	public TextView name, points;
	public CircleImageView avatar;
	private LinearLayout layoutSale, layoutSaleOrders;
	private TextView textViewSaleOrderCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_p13);

		findViewById(R.id.head_right).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showPopView(v);
					}
				});

		name = (TextView) findViewById(R.id.p13_txt_name);
		points = (TextView) findViewById(R.id.p13_txt_points);

		textViewSaleOrderCount = (TextView) findViewById(R.id.p13_txt_sale_orders_num);
		// Stays hidden until a positive seller order count is known, so no number shows before the
		// first load.
		textViewSaleOrderCount.setVisibility(View.GONE);

		avatar = (CircleImageView) findViewById(R.id.p13_img_avatar);
		layoutSale = (LinearLayout) findViewById(R.id.p13_layout_sale);
		layoutSaleOrders = (LinearLayout) findViewById(R.id.p13_layout_orders_sale);
		// Neither sale row is shown until setUserinfo knows whether the user is a seller.
		layoutSale.setVisibility(View.GONE);
		layoutSaleOrders.setVisibility(View.GONE);
		findViewById(R.id.p13_layout_config).setOnClickListener(this);
		findViewById(R.id.p13_layout_coupon).setOnClickListener(this);
		findViewById(R.id.p13_layout_message).setOnClickListener(this);
		findViewById(R.id.p13_layout_myorders).setOnClickListener(this);
		findViewById(R.id.p13_layout_run).setOnClickListener(this);
		findViewById(R.id.p13_layout_keep).setOnClickListener(this);
		findViewById(R.id.p13_layout_mycarts).setOnClickListener(this);
		layoutSale.setOnClickListener(this);
		layoutSaleOrders.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume picks up changes made on the screens opened from here once the
		// user comes back.
		getUserinfo();
	}

	@Override
	public void onClick(View v) {
		// Each listed id opens one screen; any other id falls through and does nothing.
		switch (v.getId()) {
		case R.id.p13_layout_config:
			startActivity(new Intent(this, P27Activity.class));
			break;
		case R.id.p13_layout_coupon:
			startActivity(new Intent(this, P26Activity.class));
			break;
		case R.id.p13_layout_message:
			startActivity(new Intent(this, P24Activity.class));
			break;
		case R.id.p13_layout_mycarts:
			startActivity(new Intent(this, P11Activity.class));
			break;
		case R.id.p13_layout_myorders:
			startActivity(new Intent(this, P37Activity.class));
			break;
		case R.id.p13_layout_run:
			startActivity(new Intent(this, P20Activity.class));
			break;
		case R.id.p13_layout_sale:
			startActivity(new Intent(this, BecomeSaleActivity.class));
			break;
		case R.id.p13_layout_orders_sale:
			startActivity(new Intent(this, P37SaleActivity.class));
			break;
		case R.id.p13_layout_keep:
			startActivity(new Intent(this, P39Activity.class));
			break;

		}
	}

	public void getUserinfo() {
		HttpUtil.userInfo(getApp().getUserid(), this,
				new ShowData<UserInfoBean>() {

					@Override
					public void showData(UserInfoBean bean) {
						// On failure the stored user info and the views stay as they were, and no
						// message is shown.
						if (bean.isSuccess()) {
							getApp().setUserInfo(bean.getData());
							setUserinfo();
						}
					}
				});
	}

	private void setUserinfo() {
		UserInfo userInfo = getApp().getUserInfo();
		// A null picture URL skips loading, so the avatar keeps whatever image it already had.
		if (userInfo.getUserpic() != null) {
			ImageLoader.getInstance().displayImage(userInfo.getUserpic(),
					avatar);
		}
		name.setText(userInfo.getName());
		points.setText(userInfo.getPoints());

		// Sellers see their orders row and not the become-seller row, everyone else the reverse.
		// Example: a seller with 3 orders sees the badge "3"; with 0 the badge is hidden.
		if (userInfo.isSale()) {
			layoutSale.setVisibility(View.GONE);
			layoutSaleOrders.setVisibility(View.VISIBLE);
			if (userInfo.getSaller_order_count() > 0) {
				textViewSaleOrderCount.setVisibility(View.VISIBLE);
				textViewSaleOrderCount.setText(String.valueOf(userInfo
						.getSaller_order_count()));
			} else {
				textViewSaleOrderCount.setVisibility(View.GONE);
			}
		} else {
			layoutSale.setVisibility(View.VISIBLE);
			layoutSaleOrders.setVisibility(View.GONE);
		}
	}
}
