/*
 * Tests the seller's sold-order screens against the test server: the list in P37SaleActivity with
 * the filters of its sort panel, an order's detail in P19SaleActivity, and the delivery log with
 * its map in OrderLogActivity. openSoldOrders logs in as the seller and reaches the list from the
 * centre's sold-orders row. orders waits until the list holds a given number of rows and returns
 * their order ids in list order. pickDate sets a date through the panel's date pickers. Each
 * filter is applied by opening the panel, making a choice and tapping the confirm button, and the
 * expected ids follow from the server's data.
 */
package com.lanrerix.zuozhuanwan.activity;

import static com.lanrerix.zuozhuanwan.TestEnv.follow;
import static com.lanrerix.zuozhuanwan.TestEnv.logIn;
import static com.lanrerix.zuozhuanwan.TestEnv.open;
import static com.lanrerix.zuozhuanwan.TestEnv.text;
import static com.lanrerix.zuozhuanwan.activity.AddressJobsTest.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.os.Looper;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.TestEnv;
import com.lanrerix.zuozhuanwan.bean.Saleorder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The seller's sold orders: P37SaleActivity with its filters, P19SaleActivity and OrderLogActivity. */
@RunWith(RobolectricTestRunner.class)
public class SellerJobsTest {

	@BeforeClass
	public static void server() {
		TestEnv.startServer();
	}

	/** The sold orders' numbers as listed, once the list holds count rows. */
	private static List<String> orders(P37SaleActivity sale, int count) {
		ListView list = ((PullToRefreshListView) sale.findViewById(R.id.saleorder_listview)).getRefreshableView();
		// Counts only the adapter's rows, leaving out header and footer views, and waits because
		// the list loads from the server.
		TestEnv.await(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count);
		List<String> ids = new ArrayList<>();
		// Positions start after the headers, so each one addresses an order row through
		// getItemAtPosition.
		for (int i = list.getHeaderViewsCount(); i < list.getHeaderViewsCount() + count; i++) {
			ids.add(((Saleorder) list.getItemAtPosition(i)).getOrderid());
		}
		return ids;
	}

	private static P37SaleActivity openSoldOrders() {
		logIn(TestEnv.SELLER_PHONE);
		ActivityController<P13Activity> p13c = Robolectric.buildActivity(P13Activity.class).setup();
		View soldOrders = p13c.get().findViewById(R.id.p13_layout_orders_sale);
		// The sold-orders row is clicked only once it is visible, after the seller's data has
		// loaded.
		TestEnv.await(() -> soldOrders.getVisibility() == View.VISIBLE);
		soldOrders.performClick();
		return follow(p13c.get(), P37SaleActivity.class);
	}

	@Test
	public void soldOrders_filterThenDetailWithCodeAndLog_andAParcelsTracking() {
		P37SaleActivity sale = openSoldOrders();
		// All seven sold orders, in the order the server lists them.
		assertEquals(List.of("1009", "1004", "1002", "1003", "1006", "1008", "1007"), orders(sale, 7));

		sale.findViewById(R.id.saleorder_sort).performClick();
		// State 3 keeps two orders, and confirming closes the panel.
		sale.findViewById(R.id.saleorder_state_3).performClick();
		sale.findViewById(R.id.saleorder_sure).performClick();
		assertEquals(View.GONE, sale.findViewById(R.id.saleorder_layout_sort).getVisibility());
		assertEquals(List.of("1004", "1003"), orders(sale, 2));

		ListView list = ((PullToRefreshListView) sale.findViewById(R.id.saleorder_listview)).getRefreshableView();
		laidOut(list).performItemClick(list.getChildAt(2), 2, 2);
		P19SaleActivity detail = follow(sale, P19SaleActivity.class);
		TextView info = (TextView) detail.findViewById(R.id.p19_orderinfo);
		TestEnv.await(() -> info.getText().toString().contains("配送中"));
		// Pulls the six-digit delivery code out of the detail text; the log screen must show the
		// same code.
		String code = info.getText().toString().replaceAll("(?s).*配送验证： (\\d+).*", "$1");
		assertTrue(code, code.matches("\\d{6}"));

		TextView sendDetail = (TextView) detail.findViewById(R.id.p19_senddetail);
		assertEquals("查看配送详情", sendDetail.getText().toString());
		sendDetail.performClick();
		ActivityController<OrderLogActivity> logc = open(detail, OrderLogActivity.class);
		OrderLogActivity log = logc.get();
		TextView lines = (TextView) log.findViewById(R.id.orderlog_info);
		TestEnv.await(() -> lines.getText().toString().contains("配送员已取货，正在配送"));
		TextView top = (TextView) log.findViewById(R.id.orderlog_top);
		TestEnv.await(() -> top.getText().toString().contains(code));
		MapView map = (MapView) log.findViewById(R.id.orderlog_mapview);
		assertEquals(View.VISIBLE, map.getVisibility());
		TestEnv.await(() -> map.getMap().getMyLocationData() != null);
		// The map's location data carries latitude 45.7585, matched to within 1e-9.
		assertEquals(45.7585, map.getMap().getMyLocationData().latitude, 1e-9);
		// The log screen is torn down before the test goes back to the list.
		logc.pause().stop().destroy();

		// the other order of the list goes by express: its parcel tracking
		laidOut(list).performItemClick(list.getChildAt(3), 3, 3);
		P19SaleActivity parcel = follow(sale, P19SaleActivity.class);
		TestEnv.await(() -> ((TextView) parcel.findViewById(R.id.p19_orderinfo)).getText().length() > 0);
		OrderJobsTest.openTracking(parcel);
		TextView trace = (TextView) parcel.findViewById(R.id.p19_sendinfo_webview);
		assertTrue(trace.getText().toString().contains("正在派件"));
		assertEquals(View.VISIBLE, parcel.findViewById(R.id.p19_layout_sendinfo).getVisibility());
		parcel.findViewById(R.id.p19_layout_sendinfo).performClick();
		OrderJobsTest.trackingSiteFails(parcel);
	}

	private static void pickDate(P37SaleActivity sale, int button, int year, int month, int day) {
		sale.findViewById(button).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month argument is 1-based and becomes the picker's 0-based month; idling the main
		// looper lets the date handler run before the toast or the text is read.
		picker.updateDate(year, month - 1, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void soldOrderFilters_sendPayDatePriceAndTheirChecks() {
		P37SaleActivity sale = openSoldOrders();
		orders(sale, 7);
		sale.findViewById(R.id.saleorder_sort).performClick();
		sale.findViewById(R.id.saleorder_sendtype_2).performClick();
		sale.findViewById(R.id.saleorder_sure).performClick();
		// Send type 2 keeps orders 1009 and 1003.
		assertEquals(List.of("1009", "1003"), orders(sale, 2));

		sale.findViewById(R.id.saleorder_sort).performClick();
		// Clearing drops the previous filter, so only pay type 2 and the minimum price of 20
		// apply.
		sale.findViewById(R.id.saleorder_clear).performClick();
		sale.findViewById(R.id.saleorder_paytype_2).performClick();
		((EditText) sale.findViewById(R.id.saleorder_price_from)).setText("20");
		sale.findViewById(R.id.saleorder_sure).performClick();
		assertEquals(List.of("1009", "1002"), orders(sale, 2));

		// dates: no start after today, no end before the start; the end day counts whole
		sale.findViewById(R.id.saleorder_sort).performClick();
		sale.findViewById(R.id.saleorder_clear).performClick();
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		// Tomorrow as the start date is refused with a toast.
		pickDate(sale, R.id.saleorder_time_from, tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH) + 1,
				tomorrow.get(Calendar.DATE));
		assertEquals("起始时间不能大于当前时间", ShadowToast.getTextOfLatestToast());
		pickDate(sale, R.id.saleorder_time_from, 2016, 5, 15);
		// An end of 14 May, before the 15 May start, is refused; 19 May is accepted and shown
		// unpadded as 2016-5-19.
		pickDate(sale, R.id.saleorder_time_to, 2016, 5, 14);
		assertEquals("截止时间不能小于起始时间", ShadowToast.getTextOfLatestToast());
		pickDate(sale, R.id.saleorder_time_to, 2016, 5, 19);
		assertEquals("2016-5-19", text(sale.findViewById(R.id.saleorder_layout_sort), R.id.saleorder_time_to));
		sale.findViewById(R.id.saleorder_sure).performClick();
		// The range from 15 to 19 May 2016 keeps orders 1002 and 1003.
		assertEquals(List.of("1002", "1003"), orders(sale, 2));
	}
}
