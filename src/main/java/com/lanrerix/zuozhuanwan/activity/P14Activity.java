/*
 * Runs checkout for the orders named in the "orderid" extra. onCreate builds a list with a header
 * for the delivery address and a footer for payment type, coupon and freight, then requests the
 * default address and the order lines. The user can change address and payment type through
 * screens started for a result, which update areaid and payType. Paying first confirms the order
 * on the server and only then checks the amount. It then branches on payType: Alipay goes through
 * AlipayUtil, while WeChat and cash on delivery go straight to finishPay.
 */
package com.lanrerix.zuozhuanwan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.base.LogCat;
import com.bm.base.interfaces.ShowData;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.adapter.OrderAdapter;
import com.lanrerix.zuozhuanwan.base.BaseActivity;
import com.lanrerix.zuozhuanwan.bean.Area;
import com.lanrerix.zuozhuanwan.bean.BaseBean;
import com.lanrerix.zuozhuanwan.bean.DefaultAreaBean;
import com.lanrerix.zuozhuanwan.bean.OrderBean;
import com.lanrerix.zuozhuanwan.util.AlipayUtil;
import com.lanrerix.zuozhuanwan.util.App;
import com.lanrerix.zuozhuanwan.util.DialogUtil;
import com.lanrerix.zuozhuanwan.util.HttpUtil;
import com.lanrerix.zuozhuanwan.util.InterfaceUtil;
import com.lanrerix.zuozhuanwan.util.ToolUtil;

/**
 * <p>
 * 结算
 * 
 */
public class P14Activity extends BaseActivity implements View.OnClickListener {
	public ListView listView;
	public View header, footer;
	public OrderAdapter adapter;
	private TextView textViewNamePhone, textViewAddr, textViewPrice,
			textViewNum, textViewPaytype, buttonPay;
	/**
	 * setPaytype runs only after the picker returns, so until then the footer shows the layout's
	 * own text while Alipay is used.
	 */
	private int payType = App.TYPE_ALIPAY;
	/**
	 * "0" is rejected by startPay, and the order reply replaces it with the real total.
	 */
	private String money = "0", orderids;
	/**
	 * Stays null until an address is loaded or chosen, and confirmOrder sends it as it stands.
	 */
	private String areaid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_p14);
		orderids = getIntent().getStringExtra("orderid");
		listView = (ListView) findViewById(R.id.p14_listview);
		header = View.inflate(this, R.layout.layout_p14_header, null);
		initFooter();
		// Header and footer are added before setAdapter, as older ListView versions require.
		listView.addHeaderView(header);
		listView.addFooterView(footer);
		adapter = new OrderAdapter(this, App.TYPE_ORDER_GOODS_HIDE_ARROW);
		listView.setAdapter(adapter);

		textViewNamePhone = (TextView) findViewById(R.id.p14_name);
		textViewAddr = (TextView) findViewById(R.id.p14_area);
		textViewPrice = (TextView) findViewById(R.id.p14_allprice);
		textViewNum = (TextView) findViewById(R.id.p14_allnum);
		buttonPay = (TextView) findViewById(R.id.p14_btn);

		// onClick matches the header by the p14_header id, so the header layout's root must carry
		// that id for the address picker to open.
		header.setOnClickListener(this);
		buttonPay.setOnClickListener(this);
		getData();
	}

	private void initFooter() {
		footer = View.inflate(this, R.layout.layout_p14_footer, null);
		textViewPaytype = (TextView) footer.findViewById(R.id.p14_paytype);
		textViewPaytype.setOnClickListener(this);
		footer.findViewById(R.id.p14_coupon).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.p14_header:
			clickChooseArea();
			break;
		case R.id.p14_paytype:
			// The adapter decides from the order lines whether cash on delivery may be offered,
			// and the picker receives that flag.
			boolean isAllowAfterPay = adapter.isAllowAfterPay();
			startActivityForResult(new Intent(this, P18Activity.class)
					.putExtra("paytype_allow_after_pay", isAllowAfterPay),
					App.INTENT_REQCODE_PAYTYPE);
			break;
		case R.id.p14_coupon:
			startActivity(new Intent(this, P26Activity.class));
			break;
		case R.id.p14_btn:
			clickPay();
			break;
		}
	}

	private void clickChooseArea() {
		startActivityForResult(new Intent(this, P15Activity.class)
				.putExtra("area_isselect", true), App.INTENT_REQCODE_CHOOSEAREA);
	}

	private void getData() {
		getAreaData();
		getOrderData();
	}

	private void getAreaData() {
		HttpUtil.defaultArea(getApp().getUserid(), this,
				new ShowData<DefaultAreaBean>() {

					@Override
					public void showData(DefaultAreaBean bean) {
						// With no default address, both lines show "-" and a dialog offers to add
						// one. Cancelling leaves checkout altogether.
						if (bean.getData() != null) {
							showAreaData(bean.getData());
						} else {
							textViewNamePhone.setText("-");
							textViewAddr.setText("-");
							DialogUtil.showDialog(instance, "添加地址", "取消",
									"请先新建收货地址",
									new InterfaceUtil.DialogCancelCallBack() {

										@Override
										public void clickSureBtn() {
											clickChooseArea();
										}

										@Override
										public void clickCancelBtn() {
											back();
										}
									});
						}
					}
				});
	}

	private void getOrderData() {
		HttpUtil.orderData(getApp().getUserid(), orderids, this,
				new ShowData<OrderBean>() {

					@Override
					public void showData(OrderBean bean) {
						// On failure nothing is filled in and money stays "0", so a later pay
						// attempt is refused in startPay.
						if (bean.isSuccess() && bean.getData() != null) {
							adapter.setList(bean.getData().getOrderItems());
							textViewPrice.setText("总计： ￥"
									+ bean.getData().getAllprice());
							textViewNum.setText("共" + bean.getData().getTotalnum()
									+ "件商品");
							((TextView) footer.findViewById(R.id.p14_freight))
									.setText("运费：￥"
											+ String.format("%.2f", adapter
													.getAllFreight()));
							money = bean.getData().getAllprice();
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker, or one that returns no data, leaves the current payment type and
		// address untouched.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			case App.INTENT_REQCODE_PAYTYPE:
				// A result without the extra falls back to Alipay.
				payType = data.getIntExtra("paytype", App.TYPE_ALIPAY);
				setPaytype();
				break;
			case App.INTENT_REQCODE_CHOOSEAREA:
				Area bean = (Area) data.getSerializableExtra("addr");
				if (bean != null) {
					showAreaData(bean);
				}
				break;
			}
		}
	}

	private void setPaytype() {
		String payTypeStr = "";
		// An unknown payType leaves the label empty after "支付方式：" and does not change the button
		// text.
		switch (payType) {
		case App.TYPE_ALIPAY:// 支付宝
			payTypeStr = "支付宝";
			buttonPay.setText("去支付");
			break;
		case App.TYPE_WECHAT:// 微信
			payTypeStr = "微信支付";
			buttonPay.setText("去支付");
			break;
		case App.TYPE_AFTER:// 货到付款
			payTypeStr = "货到付款";
			buttonPay.setText("提交");
			break;
		}
		textViewPaytype.setText("支付方式：" + payTypeStr);
	}

	private void showAreaData(Area data) {
		// The id kept here is what confirmOrder later submits as the delivery address.
		areaid = data.getUaddressid();
		textViewNamePhone.setText(data.getConsignee() + "       "
				+ data.getPhone());
		textViewAddr.setText(data.getFulladdress());
	}

	private void clickPay() {
		confirmOrder();
	}

	class AlipayListener implements AlipayUtil.AlipayStausListener {

		@Override
		public void checkResult(boolean success) {
			LogCat.i("check");
		}

		@Override
		public void payOk() {
			// Only a successful Alipay payment finishes checkout; the other states just log and
			// the user stays here. Passing null works because the Alipay branch of finishPay never
			// reads orderids.
			finishPay(null);
		}

		@Override
		public void payFailed() {
			LogCat.i("failed");
		}

		@Override
		public void paying() {
			LogCat.i("paying");
		}

	}

	private void payAliay(String billId, String money) {
		AlipayUtil alipayUtil = new AlipayUtil(new AlipayListener(), this);
		alipayUtil.pay(getString(R.string.app_name) + "--" + billId,
				getString(R.string.app_name), money, billId);

	}

	private void confirmOrder() {
		// This local hides the field read from the intent. The server is sent the adapter's ids,
		// while payment later uses getOrderidsForPay.
		final String orderids = adapter.getOrderidsForOther();
		// payType is sent as its decimal text, built by concatenating it with an empty string.
		HttpUtil.confirmOrder(getApp().getUserid(), orderids, payType + "",
				adapter.getRemarks(), areaid, this,
				new ShowData<BaseBean>() {

					@Override
					public void showData(BaseBean bean) {
						if (bean.isSuccess()) {
							startPay(adapter.getOrderidsForPay());
						} else {
							ToolUtil.ts(instance, "支付失败，请稍候再试");
						}
					}
				});
	}

	private void startPay(String orderids) {
		// An empty or "0" amount means the order total never arrived, so no payment starts even
		// though the server has already accepted the confirmation.
		if (!TextUtils.isEmpty(money) && !money.equals("0")) {
			if (payType == App.TYPE_ALIPAY) {
				payAliay(orderids, money);
			} else {
				// WeChat and cash on delivery both arrive here with the pay ids, but only the
				// WeChat branch of finishPay sends them on.
				finishPay(orderids);
			}
		} else {
			ToolUtil.ts(this, "支付失败，请稍候再试");
		}
	}

	private void finishPay(String orderids) {
		// Every branch opens the order list (P37Activity) and then leaves checkout; WeChat does so
		// only after the server reports success, and otherwise stays, as after a failed Alipay
		// payment.
		if (payType == App.TYPE_ALIPAY) {
			ToolUtil.ts(instance, "支付成功");
			startActivity(new Intent(instance, P37Activity.class));
			back();
		} else if (payType == App.TYPE_WECHAT) {
			HttpUtil.wechat(orderids, new ShowData<BaseBean>() {
				@Override
				public void showData(BaseBean baseBean) {
					if (baseBean.isSuccess()) {
						ToolUtil.ts(instance, "支付成功");
						startActivity(new Intent(instance, P37Activity.class));
						back();
					} else {
						LogCat.i("failed");
					}
				}
			});
		} else if (payType == App.TYPE_AFTER) {
			ToolUtil.ts(instance, "订单提交成功");
			startActivity(new Intent(instance, P37Activity.class));
			back();
		}

	}
}
