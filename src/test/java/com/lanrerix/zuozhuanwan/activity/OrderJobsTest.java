/*
 * Tests checkout in P14 with its address and pay-type pickers, the order list P37, order detail
 * P19 with its delivery log and parcel tracking, and the rating screen P38. All of them run
 * against a server started once for the class. Child screens are built from intents captured on
 * their launcher, and their results are fed back by hand. Payment outcomes are steered with
 * PayTask.setAnswerPaid and observed through log lines under LogCat.TAG. Tracking is checked to
 * run off the main thread through a ProxySelector hook. The h1600dp qualifier gives a tall screen,
 * so more list rows are laid out for getChildAt.
 */
package com.lanrerix.zuozhuanwan.activity;

import static com.lanrerix.zuozhuanwan.TestEnv.clickDialog;
import static com.lanrerix.zuozhuanwan.TestEnv.logIn;
import static com.lanrerix.zuozhuanwan.TestEnv.next;
import static com.lanrerix.zuozhuanwan.TestEnv.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.baidu.mapapi.map.MapView;
import com.bm.base.LogCat;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.TestEnv;
import com.lanrerix.zuozhuanwan.adapter.P37_Sale_Adapter;
import com.lanrerix.zuozhuanwan.bean.OrderList;
import com.lanrerix.zuozhuanwan.view.DoubleBtnDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Checkout and payment, my orders, an order's detail and delivery, reviews. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class OrderJobsTest {

	@BeforeClass
	public static void server() {
		// This runs once for the class, so an order paid, deleted or rated in one test stays that
		// way for the tests that run after it.
		TestEnv.startServer();
	}

	/**
	 * Checks that the captured intent really targets the class about to be built, so a wrong
	 * launch fails here instead of building the activity from an unrelated intent.
	 */
	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static Intent intent(Class<?> type, String orderid) {
		return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("orderid", orderid);
	}

	private static P14Activity checkout(String orderids) {
		P14Activity p14 = start(P14Activity.class, intent(P14Activity.class, orderids));
		// Checkout counts as ready once the goods adapter has rows and the name line no longer
		// shows "-", meaning the address has arrived.
		TestEnv.await(() -> p14.adapter.getCount() > 0 && !"-".equals(text(p14, R.id.p14_name)));
		return p14;
	}

	private static P14Activity noAddress() {
		P14Activity p14 = start(P14Activity.class, intent(P14Activity.class, "1014"));
		// For a user with no saved address, P14 opens a DoubleBtnDialog whose message is checked.
		// The caller decides which button to press.
		TestEnv.await(() -> ShadowDialog.getLatestDialog() instanceof DoubleBtnDialog);
		assertEquals("请先新建收货地址", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_double_btn_message));
		return p14;
	}

	/** P18 as the pay-type row starts it; taps the option and OK, hands the result back. */
	private static P18Activity choosePayType(P14Activity p14, String option) {
		p14.findViewById(R.id.p14_paytype).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(p14).getNextStartedActivityForResult();
		// Starting for a result is also recorded as a plain started activity. Draining that entry
		// here means later checks of getNextStartedActivity see only what happens afterwards.
		shadowOf(p14).getNextStartedActivity();
		P18Activity p18 = start(P18Activity.class, pick.intent);
		if (option != null) {
			// Options are the TextView siblings of p18_zhi, matched by their exact label. With
			// option null, P18 is only returned for inspection and nothing is handed back to P14.
			ViewGroup group = (ViewGroup) p18.findViewById(R.id.p18_zhi).getParent();
			for (int i = 0; i < group.getChildCount(); i++) {
				if (option.equals(((TextView) group.getChildAt(i)).getText().toString())) {
					group.getChildAt(i).performClick();
				}
			}
			p18.findViewById(R.id.p18_btn).performClick();
			assertTrue(p18.isFinishing());
			shadowOf(p14).receiveResult(pick.intent, shadowOf(p18).getResultCode(), shadowOf(p18).getResultIntent());
		}
		return p18;
	}

	private static void awaitLog(String msg) {
		// Matches the exact message among the captured log lines of LogCat.TAG. A failed payment
		// ends with neither a toast nor a finish, so this line is the only sign that it is done.
		TestEnv.await(() -> ShadowLog.getLogsForTag(LogCat.TAG).stream().anyMatch(l -> msg.equals(l.msg)));
	}

	@Test
	public void checkoutTwoStores_alipayPaysOnlyWhenTheStandInSaysPaid() {
		logIn(TestEnv.USER_PHONE);
		P14Activity p14 = checkout("1010,1011");
		assertEquals("张三       13800000001", text(p14, R.id.p14_name));
		assertEquals("总计： ￥186.00", text(p14, R.id.p14_allprice));
		assertEquals("共3件商品", text(p14, R.id.p14_allnum));
		assertEquals("运费：￥13.00", text(p14, R.id.p14_freight));
		ListView list = (ListView) p14.findViewById(R.id.p14_listview);
		// Idling the main looper for 50 ms lays out the rows. Child 0 is not a store row, so the
		// two stores are children 1 and 2.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		View store1 = list.getChildAt(1), store2 = list.getChildAt(2);
		assertEquals("老街零食铺", text(store1, R.id.adapter_order_store_name));
		assertEquals("南岗服饰坊", text(store2, R.id.adapter_order_store_name));
		EditText remark1 = (EditText) store1.findViewById(R.id.adapter_order_remark);
		remark1.setText("饼干别压碎");
		((EditText) store2.findViewById(R.id.adapter_order_remark)).setText("周末送");
		// the first row reused for the second store shows its remark, and typing there changes only that one
		p14.adapter.getView(1, store1, list);
		assertEquals("周末送", remark1.getText().toString());
		remark1.setText("周末送货");
		assertEquals("饼干别压碎", p14.adapter.getItem(0).getRemark());
		p14.adapter.getView(0, store1, list);
		assertEquals("饼干别压碎", remark1.getText().toString());

		p14.findViewById(R.id.p14_coupon).performClick();
		next(p14, P26Activity.class);
		// one of the stores takes no cash on delivery
		P18Activity p18 = choosePayType(p14, null);
		assertEquals(View.GONE, p18.findViewById(R.id.p18_after).getVisibility());

		// Alipay: the payment stand-in answers "not paid", the screen stays
		p14.findViewById(R.id.p14_btn).performClick();
		awaitLog("failed");
		assertFalse(p14.isFinishing());
		assertEquals(null, shadowOf(p14).getNextStartedActivity());
		// the orders stay unpaid, with the remark of each store sent on confirming
		P14Activity again = checkout("1010,1011");
		assertEquals("饼干别压碎", again.adapter.getItem(0).getRemark());
		assertEquals("周末送货", again.adapter.getItem(1).getRemark());

		// only the test's own call makes the stand-in answer paid
		try {
			// setAnswerPaid is static, so finally resets it; a failure here then cannot make later
			// payments succeed.
			PayTask.setAnswerPaid(true);
			p14.findViewById(R.id.p14_btn).performClick();
			TestEnv.await(p14::isFinishing);
		} finally {
			PayTask.setAnswerPaid(false);
		}
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		// A successful payment finishes P14 with a toast and starts the order list.
		next(p14, P37Activity.class);
	}

	@Test
	public void cashOnDeliveryToChosenAddress_andWechat() {
		// a user without addresses: add one, or leave
		logIn("13500000004");
		P14Activity add = noAddress();
		clickDialog("添加地址");
		// The add button starts an activity for a result with area_isselect true. On the second
		// dialog, the negative button finishes P14.
		assertTrue(shadowOf(add).getNextStartedActivityForResult().intent.getBooleanExtra("area_isselect", false));
		P14Activity leave = noAddress();
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_double_btn_negative)).performClick();
		assertTrue(leave.isFinishing());

		logIn(TestEnv.USER_PHONE);
		P14Activity p14 = checkout("1013");
		p14.findViewById(R.id.p14_header).performClick();
		// Tapping the header starts P15 for a result. The extra start entry is drained as in
		// choosePayType, and picking row 1 hands back the second address.
		ShadowActivity.IntentForResult pick = shadowOf(p14).getNextStartedActivityForResult();
		shadowOf(p14).getNextStartedActivity();
		P15Activity p15 = start(P15Activity.class, pick.intent);
		TestEnv.await(() -> p15.adapter.getCount() == 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		p15.listView.performItemClick(p15.listView.getChildAt(1), 1, 1);
		shadowOf(p14).receiveResult(pick.intent, shadowOf(p15).getResultCode(), shadowOf(p15).getResultIntent());
		assertEquals("李四       13800000009", text(p14, R.id.p14_name));

		// For single-store order 1013 the cash-on-delivery option is visible. Choosing it relabels
		// both the pay row and the button, and submitting finishes P14 without a payment step.
		P18Activity p18 = choosePayType(p14, "货到付款");
		assertEquals(View.VISIBLE, p18.findViewById(R.id.p18_after).getVisibility());
		assertEquals("支付方式：货到付款", text(p14, R.id.p14_paytype));
		assertEquals("提交", text(p14, R.id.p14_btn));
		p14.findViewById(R.id.p14_btn).performClick();
		TestEnv.await(p14::isFinishing);
		assertEquals("订单提交成功", ShadowToast.getTextOfLatestToast());
		next(p14, P37Activity.class);
		// The detail of 1013 then shows the chosen address and the unassigned state.
		P19Activity p19 = start(P19Activity.class, intent(P19Activity.class, "1013"));
		TestEnv.await(() -> text(p19, R.id.p19_orderinfo).contains("订单状态"));
		assertTrue(text(p19, R.id.p19_orderinfo), text(p19, R.id.p19_orderinfo).endsWith("订单状态： 未分配"));
		assertEquals("姓名：李四       13800000009", text(p19, R.id.p19_name_phone));

		// WeChat: the stand-in's notify call answers "not paid", the screen stays as after a failed Alipay payment
		P14Activity wx = checkout("1011");
		choosePayType(wx, "微信支付");
		assertEquals("去支付", text(wx, R.id.p14_btn));
		wx.findViewById(R.id.p14_btn).performClick();
		awaitLog("failed");
		assertFalse(wx.isFinishing());
	}

	/** The row of my orders that shows this order (scrolled into view). */
	private static View orderRow(ListView list, String orderid) {
		// Walks adapter positions looking for an OrderList with this id. setSelection scrolls it
		// into view and the 50 ms idle lays it out, so its child index is the position minus the
		// first visible position. The method returns null when no item matches, which is how the
		// tests check deletions.
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item instanceof OrderList && orderid.equals(((OrderList) item).getOrderid())) {
				list.setSelection(i);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				return list.getChildAt(i - list.getFirstVisiblePosition());
			}
		}
		return null;
	}

	@Test
	public void myOrders_payDeleteAndConfirmReceipt() {
		logIn(TestEnv.USER_PHONE);
		ActivityController<P37Activity> orders = Robolectric.buildActivity(P37Activity.class).setup();
		P37Activity p37 = orders.get();
		ListView list = (ListView) p37.findViewById(R.id.p37_listview);
		// The list counts as loaded once order 1006 has a row.
		TestEnv.await(() -> orderRow(list, "1006") != null);

		View unpaid = orderRow(list, "1001");
		assertEquals("去支付", text(unpaid, R.id.adapter_p37_state));
		unpaid.findViewById(R.id.adapter_p37_state).performClick();
		Intent pay = shadowOf(p37).getNextStartedActivity();
		assertEquals(P14Activity.class.getName(), pay.getComponent().getClassName());
		assertEquals("1001", pay.getStringExtra("orderid"));

		View sameCity = orderRow(list, "1004");
		assertEquals("配送中", text(sameCity, R.id.adapter_p37_state));
		// A same-city order in delivery shows its state on a disabled button. A finished order's
		// link starts P38 with assest_review true.
		assertFalse(sameCity.findViewById(R.id.adapter_p37_state).isEnabled());
		View done = orderRow(list, "1006");
		assertEquals("已完成", text(done, R.id.adapter_p37_state));
		done.findViewById(R.id.adapter_p37_review_assest).performClick();
		Intent review = shadowOf(p37).getNextStartedActivity();
		assertEquals(P38Activity.class.getName(), review.getComponent().getClassName());
		assertTrue(review.getBooleanExtra("assest_review", false));

		// confirm receipt of a parcel
		orderRow(list, "1012").findViewById(R.id.adapter_p37_state).performClick();
		// Confirming receipt finishes asynchronously. The row is looked up again after the wait,
		// and its button now starts the rating screen for 1012.
		TestEnv.await(() -> "评价".equals(text(orderRow(list, "1012"), R.id.adapter_p37_state)));
		orderRow(list, "1012").findViewById(R.id.adapter_p37_state).performClick();
		assertEquals("1012", shadowOf(p37).getNextStartedActivity().getStringExtra("orderid"));

		// delete an unpaid order
		orderRow(list, "1001").findViewById(R.id.adapter_p37_del).performClick();
		clickDialog("确定");
		TestEnv.await(() -> "已删除".equals(ShadowToast.getTextOfLatestToast()));
		// The deleted order must be absent both at once and after pause and resume, once 1006 is
		// listed again.
		assertEquals(null, orderRow(list, "1001"));
		orders.pause().resume();
		TestEnv.await(() -> orderRow(list, "1006") != null);
		assertEquals(null, orderRow(list, "1001"));

		// a row opens the order's detail
		View row = orderRow(list, "1004");
		// getPositionForView supplies the row's own adapter position, and the click opens P19 for
		// 1004.
		list.performItemClick(row, list.getPositionForView(row), 0);
		Intent detail = shadowOf(p37).getNextStartedActivity();
		assertEquals(P19Activity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1004", detail.getStringExtra("orderid"));
	}

	/**
	 * Ids of the six goods images of a P37 row, in display order. sixThenThree checks indexes 3 to
	 * 5.
	 */
	private static final int[] PICTURES = { R.id.adapter_p37_goods_img, R.id.adapter_p37_goods_img2, R.id.adapter_p37_goods_img3,
			R.id.adapter_p37_goods_img4, R.id.adapter_p37_goods_img5, R.id.adapter_p37_goods_img6 };

	/** Binds a row of six pictures, once they show, to an order of three: the last three show the placeholder. */
	private static void sixThenThree(BaseAdapter adapter, int six, int three, ListView parent) {
		View row = adapter.getView(six, null, parent);
		TestEnv.await(() -> Arrays.stream(PICTURES).allMatch(id -> ((ImageView) row.findViewById(id)).getDrawable() instanceof BitmapDrawable));
		// Binding into the row whose bitmaps have already loaded, not a fresh one, is what shows
		// that leftover pictures are replaced.
		adapter.getView(three, row, parent);
		for (int i = 3; i < 6; i++) {
			assertTrue(((ImageView) row.findViewById(PICTURES[i])).getDrawable() instanceof GradientDrawable);
		}
	}

	@Test
	public void myOrders_reusedRowsAndAnOrderWithoutPictures_twoQuickDeletes() {
		logIn("13700000003");
		P37Activity p37 = Robolectric.buildActivity(P37Activity.class).setup().get();
		ListView list = (ListView) p37.findViewById(R.id.p37_listview);
		TestEnv.await(() -> orderRow(list, "1007") != null);
		assertEquals("去支付", text(orderRow(list, "1017"), R.id.adapter_p37_state));
		List<OrderList> shown = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			shown.add((OrderList) list.getItemAtPosition(i));
		}
		assertEquals("1016", shown.get(1).getOrderid());
		// getAdapter returns the HeaderViewListAdapter wrapper, so the wrapped adapter is taken to
		// call getView directly. Positions 0 and 1 are the first two orders, 1016 being the
		// second.
		sixThenThree((BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter(), 0, 1, list);
		// the sold orders' adapter, on the same orders
		P37_Sale_Adapter sale = new P37_Sale_Adapter(p37, p37);
		sale.addList(shown);
		sixThenThree(sale, 0, 1, list);
		sale.getView(2, null, list);

		// delete two unpaid orders before the server answers the first
		View first = orderRow(list, "1015"), second = orderRow(list, "1016");
		first.findViewById(R.id.adapter_p37_del).performClick();
		clickDialog("确定");
		second.findViewById(R.id.adapter_p37_del).performClick();
		clickDialog("确定");
		TestEnv.await(() -> orderRow(list, "1015") == null && orderRow(list, "1016") == null);
		assertTrue(orderRow(list, "1017") != null);
	}

	@Test
	public void orderDetail_payNowDeliveryLogAndParcelTracking() {
		logIn(TestEnv.USER_PHONE);
		P19Activity unpaid = start(P19Activity.class, intent(P19Activity.class, "1011"));
		// An unpaid order's detail offers immediate payment. This starts checkout with the id and
		// finishes P19.
		TestEnv.await(() -> text(unpaid, R.id.p19_orderinfo).endsWith("订单状态： 未支付"));
		assertEquals("立即支付", text(unpaid, R.id.p19_senddetail));
		unpaid.findViewById(R.id.p19_senddetail).performClick();
		assertEquals("1011", shadowOf(unpaid).getNextStartedActivity().getStringExtra("orderid"));
		assertTrue(unpaid.isFinishing());

		// same-city delivery: goods, price, state and code; the log with the courier on the map
		P19Activity p19 = start(P19Activity.class, intent(P19Activity.class, "1004"));
		TestEnv.await(() -> text(p19, R.id.p19_orderinfo).contains("订单状态"));
		String info = text(p19, R.id.p19_orderinfo);
		// The info has three lines: id, a six-digit code and the state. "订单编号： 1004" is ten
		// characters and the newline makes eleven; the second label with its colon and space ends
		// at index 16, so substring(17, 23) is the code.
		assertTrue(info, info.matches("订单编号： 1004\\n配送验证： \\d{6}\\n订单状态： 配送中"));
		assertEquals("￥42.50", text(p19, R.id.p19_price));
		ListView goods = (ListView) p19.findViewById(R.id.p19_listview);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		assertEquals("海南香蕉", text(goods.getChildAt(2), R.id.adapter_order_goods_name));
		assertEquals("购买数量：3", text(goods.getChildAt(2), R.id.adapter_order_goods_num));
		goods.performItemClick(goods.getChildAt(2), 2, 2);
		assertEquals("10", shadowOf(p19).getNextStartedActivity().getStringExtra("goodsid"));
		p19.findViewById(R.id.p19_senddetail).performClick();
		ActivityController<OrderLogActivity> logc = Robolectric.buildActivity(
				OrderLogActivity.class, shadowOf(p19).getNextStartedActivity()).setup();
		OrderLogActivity log = logc.get();
		TestEnv.await(() -> text(log, R.id.orderlog_info).contains("配送员已取货，正在配送"));
		TestEnv.await(() -> text(log, R.id.orderlog_top).startsWith("订单编号"));
		// The log screen's header repeats the order number and the same delivery code read from
		// P19.
		assertEquals("订单编号：1004\n验证码：    " + info.substring(17, 23), text(log, R.id.orderlog_top));
		MapView map = (MapView) log.findViewById(R.id.orderlog_mapview);
		assertEquals(View.VISIBLE, map.getVisibility());
		TestEnv.await(() -> map.getMap().getMyLocationData() != null);
		assertEquals(45.7585, map.getMap().getMyLocationData().latitude, 1e-9);
		assertEquals(126.6410, map.getMap().getMyLocationData().longitude, 1e-9);
		logc.pause().stop().destroy();

		// an express parcel: the tracking page; then the tracking site answers an error page
		P19Activity parcel = start(P19Activity.class, intent(P19Activity.class, "1003"));
		TestEnv.await(() -> text(parcel, R.id.p19_orderinfo).contains("订单状态"));
		// openTracking also checks that the page was fetched off the main thread. The overlay
		// shows the page and hides when clicked.
		openTracking(parcel);
		View overlay = parcel.findViewById(R.id.p19_layout_sendinfo);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		assertTrue(text(parcel, R.id.p19_sendinfo_webview).contains("【哈尔滨南岗】正在派件，派件员：周师傅 13600000003"));
		overlay.performClick();
		assertEquals(View.GONE, overlay.getVisibility());
		trackingSiteFails(parcel);
	}

	/** Taps an express order's detail link and waits for its tracking page, read off the UI thread. */
	static void openTracking(Activity detail) {
		// Installs a default ProxySelector, which Java URL connections consult before connecting.
		// It records the thread of each request to wap_result.jsp and delegates every URI to the
		// previous selector.
		List<Thread> readers = new CopyOnWriteArrayList<Thread>();
		ProxySelector proxies = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				if (uri.getPath().endsWith("/wap_result.jsp")) {
					readers.add(Thread.currentThread());
				}
				return proxies.select(uri);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
				proxies.connectFailed(uri, address, e);
			}
		});
		try {
			detail.findViewById(R.id.p19_senddetail).performClick();
			// Either outcome ends the wait, the overlay shown or the failure toast, so
			// trackingSiteFails can reuse this helper.
			TestEnv.await(() -> detail.findViewById(R.id.p19_layout_sendinfo).getVisibility() == View.VISIBLE
					|| "获取物流信息失败".equals(TestEnv.toast()));
		} finally {
			// The previous selector is restored even when the wait fails, so other tests'
			// connections are not recorded.
			ProxySelector.setDefault(proxies);
		}
		// There must be exactly one fetch of the result page, on a thread other than the main
		// looper's.
		assertEquals(1, readers.size());
		assertFalse(readers.contains(Looper.getMainLooper().getThread()));
	}

	/** The tracking site answers an error page: a toast, and the screen stays. */
	static void trackingSiteFails(Activity detail) {
		// zzw.express holds the tracking site's base address. Appending /gone makes the request
		// hit a path that answers an error page, and the old value is restored in finally.
		String site = System.getProperty("zzw.express");
		System.setProperty("zzw.express", site + "/gone");
		try {
			openTracking(detail);
		} finally {
			System.setProperty("zzw.express", site);
		}
		assertEquals("获取物流信息失败", TestEnv.toast());
		assertEquals(View.GONE, detail.findViewById(R.id.p19_layout_sendinfo).getVisibility());
	}

	@Test
	public void reviewReceivedOrder_thenSeeIt() {
		logIn(TestEnv.USER_PHONE);
		P38Activity p38 = start(P38Activity.class, intent(P38Activity.class, "1005"));
		// The store text is checked before the delivery text, each with its own toast. Ratings are
		// set before the valid submit.
		p38.findViewById(R.id.p38_btn).performClick();
		assertEquals("请填写店铺评价内容", ShadowToast.getTextOfLatestToast());
		((EditText) p38.findViewById(R.id.p38_assess_store)).setText("键鼠好用");
		p38.findViewById(R.id.p38_btn).performClick();
		assertEquals("请填写配送评价内容", ShadowToast.getTextOfLatestToast());
		((EditText) p38.findViewById(R.id.p38_assess_send)).setText("快递很快");
		((RatingBar) p38.findViewById(R.id.p38_rating_store)).setRating(4);
		((RatingBar) p38.findViewById(R.id.p38_rating_send)).setRating(5);
		p38.findViewById(R.id.p38_btn).performClick();
		TestEnv.await(p38::isFinishing);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

		// With assest_review true, P38 shows the saved texts and both ratings and hides the submit
		// button.
		P38Activity seen = start(P38Activity.class, intent(P38Activity.class, "1005").putExtra("assest_review", true));
		TestEnv.await(() -> "键鼠好用".equals(text(seen, R.id.p38_assess_store)));
		assertEquals("快递很快", text(seen, R.id.p38_assess_send));
		assertEquals(4f, ((RatingBar) seen.findViewById(R.id.p38_rating_store)).getRating(), 0);
		assertEquals(5f, ((RatingBar) seen.findViewById(R.id.p38_rating_send)).getRating(), 0);
		assertEquals(View.GONE, seen.findViewById(R.id.p38_btn).getVisibility());
	}
}
