/*
 * Robolectric jobs drive the delivery-address screens against a test server that is restarted
 * before each job: managing the list (default marking, set-default reordering, swipe delete),
 * adding with field checks and the three-level area chooser, editing, and choosing an address for
 * checkout. Screens started for a result are built by hand from the recorded intent, and their
 * result is passed back with receiveResult. The helpers work in a fixed order: wait for the
 * adapter count, then lay the ListView out so getChildAt returns rows, then send synthetic touches
 * to those rows.
 */
package com.lanrerix.zuozhuanwan.activity;

import static com.lanrerix.zuozhuanwan.TestEnv.follow;
import static com.lanrerix.zuozhuanwan.TestEnv.logIn;
import static com.lanrerix.zuozhuanwan.TestEnv.text;
import static com.lanrerix.zuozhuanwan.TestEnv.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.TestEnv;
import com.lanrerix.zuozhuanwan.bean.PCD;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Delivery addresses: manage them in P15, add and edit in P16 with ChooseAreaActivity, choose one for an order. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {

	/** Each job starts from the seed data: the jobs change the same user's addresses. */
	@Before
	public void server() {
		TestEnv.startServer();
	}

	/** The address list of P15 as shown, once it has count rows. */
	static ListView rows(P15Activity p15, int count) {
		// Waiting on the count first matters: a layout done before the data arrives would create
		// fewer child rows than the test later indexes.
		TestEnv.await(() -> p15.adapter.getCount() == count);
		return laidOut(p15.listView);
	}

	/** Lays the list out on a phone-sized area so its rows are there as the user sees them. */
	static ListView laidOut(ListView list) {
		// Both specs are EXACTLY, so the list is 720 by 1200 px whatever its parent says; a
		// ListView only creates child views during layout, so getChildAt gives null without this
		// pass.
		list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 720, 1200);
		return list;
	}

	/** A finger's tap on the row: the swipe row takes it and hands it on as the list's item click. */
	static void tap(View row) {
		// Both events share the down time t and the up comes 50 ms later, so the row sees a short
		// press at (100, 10) in its own coordinates rather than a long press.
		long t = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 10, 0));
	}

	/** A finger's drag to the left across the row, far enough to open its swipe row. */
	static void swipeLeft(View row) {
		// The finger goes down at x 700 and makes eight moves from 650 to 300 in 50 px steps, 400
		// px to the left in all; y stays at half the row height so the drag has no vertical part.
		long t = SystemClock.uptimeMillis();
		float y = row.getHeight() / 2f;
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 700, y, 0));
		for (int x = 650; x >= 300; x -= 50) {
			row.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, y, 0));
	}

	@Test
	public void manageAddresses_listSetDefaultAndSwipeDelete() {
		logIn(TestEnv.USER_PHONE);
		P27Activity p27 = Robolectric.buildActivity(P27Activity.class).setup().get();
		p27.findViewById(R.id.p27_addr).performClick();
		P15Activity p15 = follow(p27, P15Activity.class);

		// The seeded user has two addresses, and the default one is listed first.
		ListView list = rows(p15, 2);
		View first = list.getChildAt(0);
		View second = list.getChildAt(1);
		assertEquals("张三", text(first, R.id.adapter_p15_name));
		assertEquals("默认地址", text(first, R.id.adapter_p15_state));
		assertEquals("黑龙江省哈尔滨市道里区中央大街100号", text(second, R.id.adapter_p15_area));
		assertEquals("设为默认", text(second, R.id.adapter_p15_state));
		tap(second); // managing, not choosing: a tap returns nothing
		assertFalse(p15.isFinishing());

		// Setting the second row as default moves it to the top, so the test waits on the
		// consignee of item 0 rather than on the count, which stays 2.
		second.findViewById(R.id.adapter_p15_sel).performClick();
		TestEnv.await(() -> "李四".equals(p15.adapter.getItem(0).getConsignee()));
		// Rows are fetched again after the reorder, because the old child views may now be bound
		// to other positions.
		list = rows(p15, 2);
		assertEquals("默认地址", text(list.getChildAt(0), R.id.adapter_p15_state));
		assertEquals("设为默认", text(list.getChildAt(1), R.id.adapter_p15_state));

		// 张三 is now the second row: swipe it open, then tap the revealed 删除
		View row = list.getChildAt(1);
		View delete = row.findViewById(R.id.adapter_p15_layout_cancel);
		assertEquals(View.INVISIBLE, delete.getVisibility());
		swipeLeft(row);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		TestEnv.await(() -> p15.adapter.getCount() == 1);
		assertEquals("李四", p15.adapter.getItem(0).getConsignee());

		// the server kept it: a new visit lists one address
		P15Activity again = Robolectric.buildActivity(P15Activity.class).setup().get();
		assertEquals("李四", text(rows(again, 1).getChildAt(0), R.id.adapter_p15_name));
	}

	@Test
	public void manageAddresses_deleteTwoBeforeTheServerAnswers() {
		logIn(TestEnv.USER_PHONE);
		P15Activity p15 = Robolectric.buildActivity(P15Activity.class).setup().get();
		ListView list = rows(p15, 2);
		// Nothing is awaited between the two deletes, so the second is sent while the first
		// request is still pending; the count must still reach zero.
		for (int i = 0; i < 2; i++) {
			swipeLeft(list.getChildAt(i));
			list.getChildAt(i).findViewById(R.id.adapter_p15_layout_cancel).performClick();
		}
		TestEnv.await(() -> p15.adapter.getCount() == 0);
	}

	/**
	 * This only works for checks that toast at once on the tap, before any request is made.
	 */
	private static void saveExpecting(P16Activity p16, String toast) {
		p16.findViewById(R.id.p16_btn).performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addAddress_areaFromServerChecksAndListed() {
		// This user has a single seeded address, so the new one becomes the second row.
		logIn("13700000003");
		ActivityController<P15Activity> p15c = Robolectric.buildActivity(P15Activity.class).setup();
		P15Activity p15 = p15c.get();
		rows(p15, 1);
		p15.findViewById(R.id.p15_btn).performClick();
		P16Activity p16 = follow(p15, P16Activity.class);
		assertEquals("新增地址", ((TextView) p16.findViewById(R.id.head_title)).getText().toString());

		// the screen's checks, in order
		saveExpecting(p16, "请输入收货人姓名");
		// The checks run one field at a time: each save below fails on the first field still
		// wrong, so a field is fixed and the next check is reached.
		type(p16, R.id.p16_name, "赵六");
		// Ten digits is one short of a mobile number, so the phone check fails.
		type(p16, R.id.p16_phone, "1370000000");
		saveExpecting(p16, "请输入正确的联系人手机号");
		type(p16, R.id.p16_phone, "13700000004");
		// Five digits fails the zip code check; six passes.
		type(p16, R.id.p16_zipcode, "13000");
		saveExpecting(p16, "请输入6位数邮编");
		type(p16, R.id.p16_zipcode, "130000");
		type(p16, R.id.p16_addr, "人民大街");
		saveExpecting(p16, "请输入详细送货地址");
		type(p16, R.id.p16_addr, "人民大街5号");
		saveExpecting(p16, "请选择省、市、区");

		// province, then its cities, then their districts
		p16.findViewById(R.id.p16_layout_area).performClick();
		// Robolectric records the area chooser's intent but does not start it, so the test builds
		// ChooseAreaActivity from that intent.
		Intent pick = shadowOf(p16).getNextStartedActivityForResult().intent;
		ChooseAreaActivity choose = Robolectric.buildActivity(ChooseAreaActivity.class, pick).setup().get();
		ListView areas = (ListView) choose.findViewById(R.id.choosearea_listview);
		TestEnv.await(() -> areas.getAdapter().getCount() == 3);
		clickArea(areas, "吉林省");
		TestEnv.await(() -> areas.getAdapter().getCount() == 2);
		clickArea(areas, "长春市");
		// Cities and districts both come to two rows, so the name of row 1 shows that the district
		// list has replaced the city list.
		TestEnv.await(() -> areas.getAdapter().getCount() == 2
				&& "南关区".equals(((PCD) areas.getAdapter().getItem(1)).getAreaName()));
		assertEquals("吉林省长春市", ((TextView) choose.findViewById(R.id.area_txt)).getText().toString());
		clickArea(areas, "南关区");
		assertTrue(choose.isFinishing());
		// The chooser's result code and intent are delivered to P16 by hand, as the system would
		// do on return.
		shadowOf(p16).receiveResult(pick, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
		assertEquals("吉林省", ((TextView) p16.findViewById(R.id.p16_province)).getText().toString());
		assertEquals("南关区", ((TextView) p16.findViewById(R.id.p16_district)).getText().toString());

		p16.findViewById(R.id.p16_btn).performClick();
		TestEnv.await(p16::isFinishing);

		// Pausing and resuming P15 is what makes it load the list again after the add.
		p15c.pause().resume();
		ListView list = rows(p15, 2);
		assertEquals("吉林省长春市南关区人民大街5号", text(list.getChildAt(1), R.id.adapter_p15_area));
		assertEquals("13700000004", text(list.getChildAt(1), R.id.adapter_p15_phone));
	}

	/**
	 * Rows are found by area name rather than by position; an item click with a null view is
	 * enough for the chooser, and a missing name fails the test.
	 */
	private static void clickArea(ListView areas, String name) {
		for (int i = 0; i < areas.getAdapter().getCount(); i++) {
			if (name.equals(((PCD) areas.getAdapter().getItem(i)).getAreaName())) {
				areas.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(name + " not listed");
	}

	@Test
	public void editAddress_fieldsShowItAndChangeIsListed() {
		logIn(TestEnv.USER_PHONE);
		ActivityController<P15Activity> p15c = Robolectric.buildActivity(P15Activity.class).setup();
		P15Activity p15 = p15c.get();
		// The edit button of the second row opens P16 in edit mode, filled from that address.
		rows(p15, 2).getChildAt(1).findViewById(R.id.adapter_p15_edit).performClick();
		P16Activity p16 = follow(p15, P16Activity.class);
		assertEquals("编辑地址", ((TextView) p16.findViewById(R.id.head_title)).getText().toString());
		assertEquals("李四", p16.mname.getText().toString());
		assertEquals("13800000009", p16.mphone.getText().toString());
		assertEquals("哈尔滨市", p16.city.getText().toString());
		assertEquals("道里区", p16.district.getText().toString());
		assertEquals("中央大街100号", p16.maddr.getText().toString());
		assertEquals("150010", p16.editTextZipcode.getText().toString());

		type(p16, R.id.p16_addr, "中央大街108号");
		p16.findViewById(R.id.p16_btn).performClick();
		TestEnv.await(p16::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		p15c.pause().resume();
		// The count stays 2 after an edit, so the wait is on the changed street of item 1.
		TestEnv.await(() -> "中央大街108号".equals(p15.adapter.getItem(1).getAddr()));
		assertEquals("黑龙江省哈尔滨市道里区中央大街108号", text(rows(p15, 2).getChildAt(1), R.id.adapter_p15_area));
	}

	@Test
	public void chooseAddressForOrder_rowReturnsItToCheckout() {
		logIn(TestEnv.USER_PHONE);
		// Checkout needs an orderid extra; once the order loads, P14 shows the default address.
		Intent checkout = new Intent(RuntimeEnvironment.getApplication(), P14Activity.class).putExtra("orderid", "1001");
		P14Activity p14 = Robolectric.buildActivity(P14Activity.class, checkout).setup().get();
		TextView area = (TextView) p14.findViewById(R.id.p14_area);
		TestEnv.await(() -> "黑龙江省哈尔滨市南岗区西大直街92号".equals(area.getText().toString()));

		// Tapping the header starts P15 for a result, which puts it in choosing mode with its own
		// title.
		p14.findViewById(R.id.p14_header).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(p14).getNextStartedActivityForResult();
		P15Activity p15 = Robolectric.buildActivity(P15Activity.class, pick.intent).setup().get();
		assertEquals("地址选择", ((TextView) p15.findViewById(R.id.head_title)).getText().toString());
		ListView list = rows(p15, 2);
		// In choosing mode a tap on a row finishes P15 with that address, unlike the managing
		// case, where the same tap leaves it open.
		tap(list.getChildAt(1));
		assertTrue(p15.isFinishing());

		shadowOf(p14).receiveResult(pick.intent, shadowOf(p15).getResultCode(), shadowOf(p15).getResultIntent());
		assertEquals("黑龙江省哈尔滨市道里区中央大街100号", area.getText().toString());
		// The name and phone share one TextView, separated by seven spaces.
		assertEquals("李四       13800000009", ((TextView) p14.findViewById(R.id.p14_name)).getText().toString());
	}
}
