package com.lanrerix.zuozhuanwan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bluemobi.db.DbManager;
import com.bluemobi.db.DbUtils;
import com.bluemobi.db.sqlite.Selector;
import com.bm.base.DataStore;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrerix.zuozhuanwan.MainActivity;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.TestEnv;
import com.lanrerix.zuozhuanwan.adapter.P3CityAdapter;
import com.lanrerix.zuozhuanwan.bean.HistoricalRecord;
import com.lanrerix.zuozhuanwan.bean.P3_City;
import com.lanrerix.zuozhuanwan.view.ListBottomView;
import com.lanrerix.zuozhuanwan.view.P1_Bg;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.simonvt.menudrawer.MenuDrawer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** Browsing: the home wheel, stores near me (P1), same city (P2), another city (P3 and its city picker). */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

	@BeforeClass
	public static void server() {
		// This starts once for the class; the jobs here only read the seed data from the server.
		TestEnv.startServer();
	}

	// ------------------------------------------------------------------ the wheel

	private static void touch(View v, int action, double x, double y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, (float) x, (float) y, 0));
	}

	/** A quick tap on the wheel (652 px square) at an angle clockwise from three o'clock. */
	private static void tapWheel(P1_Bg wheel, int degrees) {
		// The wheel's centre is (326, 326), and 250 px is the radius of the tap. Screen y grows
		// downward, so angles go clockwise. For example, 90° taps (326, 576), below the centre.
		double x = 326 + 250 * Math.cos(Math.toRadians(degrees)), y = 326 + 250 * Math.sin(Math.toRadians(degrees));
		touch(wheel, MotionEvent.ACTION_DOWN, x, y);
		touch(wheel, MotionEvent.ACTION_UP, x, y);
	}

	private static Class<?> next(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		return i == null ? null : shadowOf(i).getIntentClass();
	}

	@Test
	public void homeWheel() throws InterruptedException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		P1_Bg wheel = (P1_Bg) main.findViewById(R.id.main_bg);
		// turn it about 50 degrees clockwise, slowly (a touch under 250 ms is a tap): it rests a sixth on
		touch(wheel, MotionEvent.ACTION_DOWN, 576, 326);
		for (int d = 10; d <= 50; d += 20) {
			touch(wheel, MotionEvent.ACTION_MOVE, 326 + 250 * Math.cos(Math.toRadians(d)), 326 + 250 * Math.sin(Math.toRadians(d)));
		}
		// This is longer than the 250 ms below which a touch counts as a tap.
		Thread.sleep(300);
		touch(wheel, MotionEvent.ACTION_UP, 486, 518);
		assertNull(next(main));
		assertEquals(60f, DataStore.getFloat("p0_angel"), 0.01);
		// the sectors as drawn clockwise from three o'clock (同城购物, 附近商铺, 随便看看, 精彩生活, 快跑, 异地购物), turned by 60
		Class<?>[] sections = { P2Activity.class, P1Activity.class, P4Activity.class, P35Activity.class,
				P5Activity.class, P3Activity.class };
		for (int i = 0; i < 6; i++) {
			// Sector i is drawn at i × 60°. After the 60° turn it sits at 60 + i × 60. For i = 5
			// that is 360°, which is the same as 0°.
			tapWheel(wheel, 60 + i * 60);
			assertEquals(sections[i], next(main));
		}
		// a drag onto the centre turns nothing
		touch(wheel, MotionEvent.ACTION_DOWN, 576, 326);
		// A drag ending on the centre gives no angle to turn by.
		touch(wheel, MotionEvent.ACTION_MOVE, 326, 326);
		Thread.sleep(300);
		touch(wheel, MotionEvent.ACTION_UP, 326, 326);
		assertEquals(60f, DataStore.getFloat("p0_angel"), 0.01);
		// the angle is remembered
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With the remembered 60° turn, 0° holds the sixth sector. Landing on P3 shows the angle
		// was read back.
		tapWheel((P1_Bg) again.findViewById(R.id.main_bg), 0);
		assertEquals(P3Activity.class, next(again));
	}

	// ------------------------------------------------------------------ helpers for the list screens

	static <T> T find(View v, Class<T> type) {
		// This is a depth-first search that returns the first view of the type. It returns null
		// when no view matches.
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** The text of the view with this id (0: the row itself) in each row on screen. */
	static List<String> texts(ViewGroup list, int id) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			// Id 0 is for grid cells that are themselves TextViews. Only rows laid out on screen
			// are children. Ten loaded stores may therefore give just two names.
			View t = id == 0 ? list.getChildAt(i) : list.getChildAt(i).findViewById(id);
			if (t != null && t.isShown()) {
				out.add(((TextView) t).getText().toString());
			}
		}
		return out;
	}

	/** Whether the list ends with the end-of-list footer. */
	static boolean ended(ListView list) {
		// This builds the view for the last adapter position afresh (no view to reuse) and checks
		// its type.
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list) instanceof ListBottomView;
	}

	/** P1 and P2 wait on a one-second timer for the located city: it fires before the screen shows. */
	static <T extends Activity> T open(Class<T> type, Predicate<T> fired) {
		// The activity is only created at first. Waiting on the predicate lets the timer fire
		// before start, resume and visible.
		ActivityController<T> c = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).create();
		TestEnv.await(() -> fired.test(c.get()));
		return c.start().resume().visible().get();
	}

	/**
	 * Waits until the count stays the same for a second. The timer can fire twice when the first
	 * run of the test machine keeps the main thread busy for a second, which a phone does not.
	 */
	static void settle(java.util.function.IntSupplier count) {
		int last = -1;
		long since = System.currentTimeMillis();
		// This returns only after the count has held still for a second and is above zero. If the
		// list stays empty, it never returns.
		while (System.currentTimeMillis() - since < 1000 || last <= 0) {
			TestEnv.await(() -> true);
			if (count.getAsInt() != last) {
				last = count.getAsInt();
				since = System.currentTimeMillis();
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	static void pull(View v) {
		// The drag goes from y = 20 to 420 in seven 60 px moves, a 400 px pull down.
		touch(v, MotionEvent.ACTION_DOWN, 100, 20);
		for (int y = 60; y <= 420; y += 60) {
			touch(v, MotionEvent.ACTION_MOVE, 100, y);
		}
		touch(v, MotionEvent.ACTION_UP, 100, 420);
	}

	/** In the category drawer: a first-level kind, then a second-level one in its popup. */
	static void chooseKind(Activity a, int one, int two) {
		ListView kinds = (ListView) find(a.getWindow().getDecorView(), MenuDrawer.class).getMenuView();
		TestEnv.await(() -> kinds.getAdapter().getCount() == 4);
		// The popup from an earlier choice is kept. The wait can then tell when a new popup has
		// opened.
		PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		kinds.performItemClick(kinds.getChildAt(one), one, one);
		TestEnv.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) pop.getContentView()).performItemClick(null, two, two);
	}

	static void tapRow(AdapterView<?> list, int position) {
		// No view is passed; position and id are both the list position, which counts any header
		// rows.
		list.performItemClick(null, position, position);
	}

	// ------------------------------------------------------------------ the jobs

	@Test
	public void storesNearMe() {
		// The predicate is met once the header shows the located city.
		P1Activity p1 = open(P1Activity.class, a -> "哈尔滨市".equals(((TextView) a.head.findViewById(R.id.head_area_txt)).getText().toString()));
		assertEquals(3, ((ViewGroup) p1.header.findViewById(R.id.p1_radiogroup)).getChildCount());
		PullToRefreshListView ptr = (PullToRefreshListView) p1.findViewById(R.id.p1_listview);
		ListView list = ptr.getRefreshableView();
		// A late second timer load could land after the pull and undo it. Waiting for the count to
		// settle keeps the pull last.
		settle(() -> p1.adapter.getCount());
		// pull to refresh: the first page of the city's twelve stores, nearest first
		pull(ptr);
		// Ten is the first page of twelve, and the second page brings the last two.
		TestEnv.await(() -> p1.adapter.getCount() == 10);
		assertEquals("[哈西果蔬店, 南岗服饰坊]", texts(list, R.id.store_name).toString());
		assertEquals("[193m, 482m]", texts(list, R.id.store_distance).toString());
		// scrolling to the last row loads the second page, the last
		list.setSelection(11);
		TestEnv.await(() -> p1.adapter.getCount() == 12);
		assertTrue(ended(list));
		// 食品 / 零食: a new list, even after the last page
		chooseKind(p1, 0, 1);
		// A new kind starts a new list of three stores, even though the last page had been
		// reached.
		TestEnv.await(() -> p1.adapter.getCount() == 3);
		assertEquals("老街零食铺", p1.adapter.getItem(1).getSname());
		assertEquals("秋林食品", p1.adapter.getItem(2).getSname());
		tapRow(list, 3);
		Intent store = shadowOf(p1).getNextStartedActivity();
		assertEquals(P6Activity.class, shadowOf(store).getIntentClass());
		assertEquals("4", store.getStringExtra("storeid"));
	}

	@Test
	public void sameCity() {
		// The goods tab being selected shows that the timer has fired and loaded the screen.
		P2Activity p2 = open(P2Activity.class, a -> a.labelViewGoods.isSelected());
		assertEquals(3, ((ViewGroup) p2.findViewById(R.id.p2_radiogroup)).getChildCount());
		ListView list = p2.listView.getRefreshableView();
		TestEnv.await(() -> p2.adapterGoods.getCount() == 10);
		assertEquals("[烟台红富士苹果]", texts(list, R.id.goods_name).toString());
		assertEquals("[￥12.80]", texts(list, R.id.goods_price).toString());
		p2.labelViewStore.performClick();
		TestEnv.await(() -> p2.adapterStore.getCount() == 10);
		assertEquals("[哈西果蔬店]", texts(list, R.id.store_name).toString());
		// The first two list positions are not items. With one goods item listed (below), position
		// 2 is that item.
		tapRow(list, 2);
		assertEquals("1", shadowOf(p2).getNextStartedActivity().getStringExtra("storeid"));
		p2.labelViewGoods.performClick();
		TestEnv.await(() -> p2.adapterGoods.getCount() == 10);
		// 数码 / 手机
		chooseKind(p2, 2, 0);
		TestEnv.await(() -> p2.adapterGoods.getCount() == 1);
		assertEquals("[智能手机 4G]", texts(list, R.id.goods_name).toString());
		tapRow(list, 2);
		Intent goods = shadowOf(p2).getNextStartedActivity();
		assertEquals(P9Activity.class, shadowOf(goods).getIntentClass());
		assertEquals("15", goods.getStringExtra("goodsid"));
	}

	@Test
	public void sameCity_leftBeforeTheCityIsKnown() throws InterruptedException {
		// no fix yet: the pending one is dropped
		assertNull(TestEnv.app().bdLocation);
		// The location client is stopped so that no fix arrives while the screen is up. Only the
		// loading dialog shows.
		TestEnv.app().mLocationClient.stop();
		ActivityController<P2Activity> p2 = Robolectric.buildActivity(P2Activity.class).setup();
		TestEnv.await(() -> ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count() == 1);
		p2.pause().stop().destroy();
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
		// a fix that comes later does not load the screen that was left
		TestEnv.app().configLocation();
		// This is longer than the screen's one-second timer, so a timer still pending would have
		// fired by now.
		Thread.sleep(1100);
		TestEnv.await(() -> TestEnv.app().bdLocation != null);
		assertFalse(p2.get().labelViewGoods.isSelected());
	}

	/** Scrolls the list to the row at this position and gives its view. */
	static View row(ListView list, int position) {
		list.setSelection(position);
		// getChildAt counts from the first visible row, hence the subtraction.
		TestEnv.await(() -> list.getFirstVisiblePosition() <= position && position <= list.getLastVisiblePosition());
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Lets the province rows come on screen one by one, so each loads its cities. */
	private static P3CityActivity picker(Intent intent) {
		P3CityActivity city = Robolectric.buildActivity(P3CityActivity.class, intent).setup().get();
		ListView provinces = (ListView) city.findViewById(R.id.p3city_listview);
		GridView hot = (GridView) city.findViewById(R.id.p3city_hotcity);
		// Position 0 is the header with the hot and recent cities. The adapter's 4 rows are that
		// header and three provinces.
		TestEnv.await(() -> hot.getAdapter().getCount() == 3 && provinces.getAdapter().getCount() == 4);
		for (int i = 1; i <= 3; i++) {
			GridView cities = (GridView) row(provinces, i).findViewById(R.id.adapter_p3city_gridview);
			TestEnv.await(() -> cities.getAdapter().getCount() > 0);
		}
		return city;
	}

	private static List<String> search(P3CityActivity city, String key) {
		((TextView) city.findViewById(R.id.p3city_searchkey)).setText(key);
		city.findViewById(R.id.p3city_search).performClick();
		ListView provinces = (ListView) city.findViewById(R.id.p3city_listview);
		TestEnv.await(() -> true);
		List<String> shown = new ArrayList<String>();
		for (int i = 1; i < provinces.getAdapter().getCount(); i++) {
			View row = row(provinces, i);
			shown.add(((TextView) row.findViewById(R.id.adapter_p3city_province)).getText()
					+ texts((GridView) row.findViewById(R.id.adapter_p3city_gridview), 0).toString());
		}
		return shown;
	}

	@Test
	public void anotherCity() {
		P3Activity p3 = Robolectric.buildActivity(P3Activity.class).setup().get();
		IntentForResult pick = shadowOf(p3).getNextStartedActivityForResult();
		// P3 opens the city picker for a result as soon as it is set up.
		assertEquals(301, pick.requestCode);
		TestEnv.await(() -> p3.adapterGoods.getCount() == 10);

		P3CityActivity city = picker(pick.intent);
		View header = row((ListView) city.findViewById(R.id.p3city_listview), 0);
		// The recent cities stay hidden until a city has been chosen.
		assertEquals(View.GONE, header.findViewById(R.id.p3city_layout_history).getVisibility());
		assertEquals("[哈尔滨市, 长春市, 北京市]", texts((GridView) header.findViewById(R.id.p3city_hotcity), 0).toString());
		assertEquals("[吉林省[长春市]]", search(city, "C").toString());
		ListView provinces = (ListView) city.findViewById(R.id.p3city_listview);
		// After the search, row 1 is the only province shown, and its first city is 长春市.
		tapRow((GridView) row(provinces, 1).findViewById(R.id.adapter_p3city_gridview), 0);
		assertTrue(city.isFinishing());
		shadowOf(p3).receiveResult(pick.intent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());

		// the chosen city's goods, then its stores
		assertEquals("长春市", ((TextView) p3.findViewById(R.id.head_area_txt)).getText().toString());
		TestEnv.await(() -> p3.adapterGoods.getCount() == 2);
		assertEquals("朝鲜族辣白菜", p3.adapterGoods.getItem(1).getGname());
		p3.labelViewStore.performClick();
		TestEnv.await(() -> p3.adapterStore.getCount() == 2);
		ListView list = p3.listView.getRefreshableView();
		assertEquals("[长春一汽特产店]", texts(list, R.id.store_name).toString());
		tapRow(list, 3);
		assertEquals("14", shadowOf(p3).getNextStartedActivity().getStringExtra("storeid"));

		// the city is now among the recent ones
		p3.findViewById(R.id.head_area).performClick();
		P3CityActivity again = Robolectric.buildActivity(P3CityActivity.class, shadowOf(p3).getNextStartedActivityForResult().intent).setup().get();
		assertEquals("[长春市]", texts((GridView) again.findViewById(R.id.p3city_history), 0).toString());
	}

	@Test
	public void cityPicker_rowReusedBeforeItsCitiesArrive() {
		// only created: no layout binds the rows, the test binds them as a scrolled list does
		P3CityActivity city = Robolectric.buildActivity(P3CityActivity.class).create().get();
		ListView list = (ListView) city.findViewById(R.id.p3city_listview);
		TestEnv.await(() -> list.getAdapter().getCount() == 4);
		P3CityAdapter provinces = (P3CityAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		provinces.getView(1, null, list);
		TestEnv.await(() -> provinces.getItem(1).isLoaded());
		View row = provinces.getView(0, null, list);
		provinces.getView(1, row, list);
		TestEnv.await(() -> provinces.getItem(0).isLoaded());
		assertEquals("吉林省", ((TextView) row.findViewById(R.id.adapter_p3city_province)).getText().toString());
		GridView cities = (GridView) row.findViewById(R.id.adapter_p3city_gridview);
		assertEquals("长春市", ((P3_City) cities.getAdapter().getItem(0)).getCname());
	}

	@Test
	public void cityPickerSearchAndRecentCities() throws Exception {
		// a search before the provinces have come in shows none; they come in after
		P3CityActivity early = Robolectric.buildActivity(P3CityActivity.class).create().get();
		early.findViewById(R.id.p3city_search).performClick();
		ListView none = (ListView) early.findViewById(R.id.p3city_listview);
		// A count of 1 means only the header row.
		assertEquals(1, none.getAdapter().getCount());
		TestEnv.await(() -> none.getAdapter().getCount() == 4);

		P3CityActivity city = picker(new Intent());
		// by pinyin, by name (also the cities added by name only), then all again
		assertEquals("[黑龙江省[齐齐哈尔市]]", search(city, "qiqi").toString());
		assertEquals("[黑龙江省[尚志市]]", search(city, "尚志").toString());
		// An empty key shows all three provinces again.
		assertEquals(3, search(city, "").size());

		// recent cities: a city chosen again is not saved twice, and only the last four are kept
		for (String c : new String[] { "北京市", "长春市", "吉林市", "长春市", "牡丹江市", "哈尔滨市" }) {
			city.checkHistory(c);
		}
		P3CityActivity again = Robolectric.buildActivity(P3CityActivity.class).setup().get();
		assertEquals("[哈尔滨市, 牡丹江市, 吉林市, 长春市]", texts((GridView) again.findViewById(R.id.p3city_history), 0).toString());
		DbUtils db = DbManager.getInstance(again).getDefaultDbUtils();
		// Type 203 marks recent cities, and 201 marks goods searches.
		assertEquals(4, db.findAll(Selector.from(HistoricalRecord.class).where("type", "=", 203)).size());
		// goods searches saved since do not cut the recent cities
		for (String key : new String[] { "苹果", "香蕉", "牛奶" }) {
			HistoricalRecord search = new HistoricalRecord();
			search.setRecord(key);
			search.setType(201);
			db.saveBindingId(search);
		}
		db.close();
		// 北京市 had dropped out, so it comes back as new. 长春市, then the oldest, drops out. Only
		// type-203 rows count against the four.
		again.checkHistory("北京市");
		P3CityActivity third = Robolectric.buildActivity(P3CityActivity.class).setup().get();
		assertEquals("[北京市, 哈尔滨市, 牡丹江市, 吉林市]", texts((GridView) third.findViewById(R.id.p3city_history), 0).toString());

		// leaving the picker without a city closes 异地购物 when it has none yet
		P3Activity p3 = Robolectric.buildActivity(P3Activity.class).setup().get();
		// A cancelled result with no data closes P3, which still has no city.
		shadowOf(p3).receiveResult(shadowOf(p3).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertTrue(p3.isFinishing());
	}
}
