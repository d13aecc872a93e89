/*
 * Drives the errand screens from start to end under Robolectric, against the server that TestEnv
 * starts before each test. One test logs in on P5, picks an address in P15 and posts an errand.
 * Another calls a courier from a popup list. The last opens one errand from P20 in P21 and checks
 * the courier's map position. Each child screen is built from the intent captured on its launcher,
 * and its result code and intent are handed back with receiveResult. The expected texts, counts
 * and coordinates are those of the server's seed data for TestEnv.USER_PHONE.
 */
package com.lanrerix.zuozhuanwan.activity;

import static com.lanrerix.zuozhuanwan.TestEnv.follow;
import static com.lanrerix.zuozhuanwan.TestEnv.logIn;
import static com.lanrerix.zuozhuanwan.TestEnv.next;
import static com.lanrerix.zuozhuanwan.TestEnv.open;
import static com.lanrerix.zuozhuanwan.TestEnv.text;
import static com.lanrerix.zuozhuanwan.TestEnv.type;
import static com.lanrerix.zuozhuanwan.activity.AddressJobsTest.laidOut;
import static com.lanrerix.zuozhuanwan.activity.AddressJobsTest.rows;
import static com.lanrerix.zuozhuanwan.activity.AddressJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.lanrerix.zuozhuanwan.MainActivity;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Errands ("快跑"): post one from P5, call a courier, list them in P20 and track one in P21. */
@RunWith(RobolectricTestRunner.class)
public class ErrandJobsTest {

	/** Each job starts from the seed data: posting adds to the same user's errands. */
	@Before
	public void server() {
		// This runs before every test, so the first test's three errands in P20 are the two seeded
		// ones that the last test counts, plus the one it posts itself.
		TestEnv.startServer();
	}

	@Test
	public void postErrand_loginFirstChooseAddressAndListed() {
		// Item 4 of the main screen leads to P5. A visitor sees the "-" address, and pressing send
		// first goes to the login screen.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.clickItem(4);
		P5Activity p5 = follow(main, P5Activity.class);
		assertEquals("-", text(p5, R.id.p5_addr));
		p5.findViewById(R.id.p5_send).performClick();
		next(p5, LoginActivity.class);
		logIn(TestEnv.USER_PHONE);

		// Once logged in, sending with an empty message is refused by a toast before any address
		// is asked for.
		p5.findViewById(R.id.p5_send).performClick();
		assertEquals("请填写快跑需求", ShadowToast.getTextOfLatestToast());
		type(p5, R.id.p5_msg, "帮忙取一下干洗的衣服");
		// no address yet on this screen: the dialog leads to choosing one
		p5.findViewById(R.id.p5_send).performClick();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_double_btn_positive).performClick();
		// The dialog's positive button starts P15 for a result with area_isselect true. The test
		// builds P15 from that same intent, taps its second address row and hands P15's result
		// back to P5, which then shows that address and its phone.
		ShadowActivity.IntentForResult pick = shadowOf(p5).getNextStartedActivityForResult();
		assertTrue(pick.intent.getBooleanExtra("area_isselect", false));
		P15Activity p15 = Robolectric.buildActivity(P15Activity.class, pick.intent).setup().get();
		ListView addresses = rows(p15, 2);
		tap(addresses.getChildAt(1));
		shadowOf(p5).receiveResult(pick.intent, shadowOf(p15).getResultCode(), shadowOf(p15).getResultIntent());
		assertEquals("黑龙江省哈尔滨市道里区中央大街100号", text(p5, R.id.p5_addr));
		assertEquals("13800000009", text(p5, R.id.p5_phone));

		p5.findViewById(R.id.p5_send).performClick();
		// Sending finishes asynchronously, so the success toast is awaited. The message field is
		// then empty, and P5 goes on to P20, where the new errand is the first of three rows.
		TestEnv.await(() -> "需求已发送".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", text(p5, R.id.p5_msg));
		P20Activity p20 = follow(p5, P20Activity.class);
		TestEnv.await(() -> p20.adapter.getCount() == 3);
		View first = laidOut(p20.listView).getChildAt(0);
		assertEquals("需求任务：帮忙取一下干洗的衣服", text(first, R.id.adapter_p20_remarks));
	}

	@Test
	public void callCourier_ofTheAddressCityDials() {
		// a visitor has no address, so no city to call in
		P5Activity visitor = Robolectric.buildActivity(P5Activity.class).setup().get();
		visitor.findViewById(R.id.p5_call).performClick();
		assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());

		logIn(TestEnv.USER_PHONE);
		P5Activity p5 = Robolectric.buildActivity(P5Activity.class).setup().get();
		// The logged-in user's default address arrives asynchronously and must be shown before
		// calling, or the visitor's toast would appear again.
		TestEnv.await(() -> "黑龙江省哈尔滨市南岗区西大直街92号".equals(text(p5, R.id.p5_addr)));
		assertEquals("13800000001", text(p5, R.id.p5_phone));
		p5.findViewById(R.id.p5_call).performClick();
		// The courier popup opens asynchronously. Its third row is disabled with the "not open"
		// label, while the second row's button starts ACTION_CALL with that courier's tel: URI.
		TestEnv.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		ListView couriers = laidOut((ListView) pop.getContentView().findViewById(R.id.onekeycall_listview));
		assertEquals(3, couriers.getAdapter().getCount());
		Button none = (Button) couriers.getChildAt(2).findViewById(R.id.adapter_onekeycall_btn);
		assertEquals("香坊同城速递", text(couriers.getChildAt(2), R.id.adapter_onekeycall_txt));
		assertEquals("未开通", none.getText().toString());
		assertFalse(none.isEnabled());

		couriers.getChildAt(1).findViewById(R.id.adapter_onekeycall_btn).performClick();
		Intent call = shadowOf(p5).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13600000002", call.getDataString());
	}

	@Test
	public void myErrands_trackOneWithCourierOnTheMap() {
		logIn(TestEnv.USER_PHONE);
		P20Activity p20 = Robolectric.buildActivity(P20Activity.class).setup().get();
		TestEnv.await(() -> p20.adapter.getCount() == 2);
		ListView list = laidOut(p20.listView);
		assertEquals("订单编号：2002", text(list.getChildAt(0), R.id.adapter_p20_order));
		// Clicking row 1 opens P21 for the second errand. Sender, time and map location load
		// asynchronously, and the activity is paused, stopped and destroyed after the checks.
		list.performItemClick(list.getChildAt(1), 1, 1);
		ActivityController<P21Activity> p21c = open(p20, P21Activity.class);
		P21Activity p21 = p21c.get();
		TextView sender = (TextView) p21.findViewById(R.id.p21_sender_info);
		TestEnv.await(() -> sender.getText().toString().contains("刘师傅"));
		assertTrue(sender.getText().toString().contains("13600000002"));
		assertTrue(text(p21, R.id.p21_time_info).contains("2016-05-20 10:40:00"));
		BaiduMap map = ((MapView) p21.findViewById(R.id.p21_mapview)).getMap();
		assertEquals(45.7570, map.getMyLocationData().latitude, 1e-9);
		assertEquals(126.6395, map.getMyLocationData().longitude, 1e-9);
		p21c.pause().stop().destroy();
	}
}
