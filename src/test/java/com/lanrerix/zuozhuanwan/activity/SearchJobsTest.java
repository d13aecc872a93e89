/*
 * Exercises the search page P7Activity and the results lists it opens, against the test server.
 * search types a keyword into the header and taps its right button; history reads the keywords the
 * page lists; type switches between goods and store search through the header popup; withText
 * finds a view by its exact label. The tests follow the city or store id as each intent carries it
 * from screen to screen. They check that history is kept separately for each search type, newest
 * first with at most ten entries, and that the results lists filter by kind.
 */
package com.lanrerix.zuozhuanwan.activity;

import static com.lanrerix.zuozhuanwan.TestEnv.follow;
import static com.lanrerix.zuozhuanwan.TestEnv.next;
import static com.lanrerix.zuozhuanwan.TestEnv.open;
import static com.lanrerix.zuozhuanwan.activity.BrowseJobsTest.chooseKind;
import static com.lanrerix.zuozhuanwan.activity.BrowseJobsTest.row;
import static com.lanrerix.zuozhuanwan.activity.BrowseJobsTest.tapRow;
import static com.lanrerix.zuozhuanwan.activity.BrowseJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.TestEnv;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Search (P7Activity) with its history; goods results (P8Activity), store results (StoreListActivity). */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

	@BeforeClass
	public static void server() {
		TestEnv.startServer();
	}

	private static void search(P7Activity p7, String key) {
		((TextView) p7.findViewById(R.id.head_search)).setText(key);
		p7.findViewById(R.id.head_right).performClick();
	}

	private static List<String> history(P7Activity p7) {
		// Reads the keywords from the adapter rather than from drawn rows, so rows off screen are
		// counted too.
		ListView list = (ListView) p7.findViewById(R.id.p7_listview);
		List<String> keys = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			keys.add((String) list.getAdapter().getItem(i));
		}
		return keys;
	}

	/** 商品 or 商铺 from the type menu. */
	private static void type(P7Activity p7, int id) {
		p7.findViewById(R.id.head_type).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
	}

	private static View withText(View v, String text) {
		// Depth-first: returns the first TextView whose text equals the label exactly, or null
		// when there is none.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = withText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void searchGoodsAndStores() {
		// the header search of 同城购物
		P2Activity p2 = Robolectric.buildActivity(P2Activity.class).setup().get();
		p2.findViewById(R.id.head_search).performClick();
		ActivityController<P7Activity> search = open(p2, P7Activity.class);
		P7Activity p7 = search.get();
		// With no history yet, the clear button is hidden.
		assertEquals(View.GONE, p7.findViewById(R.id.p7_btn).getVisibility());

		// goods named 果 in the city
		search(p7, "果");
		Intent goods = next(p7, P8Activity.class);
		// P7 passes the city on to the goods results in the intent.
		assertEquals("哈尔滨市", goods.getStringExtra("city"));
		P8Activity p8 = Robolectric.buildActivity(P8Activity.class, goods).setup().get();
		TestEnv.await(() -> p8.adapter.getCount() == 4);
		ListView list = p8.listView.getRefreshableView();
		assertEquals("[烟台红富士苹果, 新西兰奇异果]", texts(list, R.id.goods_name).toString());
		View top = p8.findViewById(R.id.p8_back_top);
		// Scrolling to row 4 shows the back-to-top button; clicking it scrolls back until the
		// first visible position is at most 1 and the button is hidden.
		row(list, 4);
		assertTrue(top.isShown());
		top.performClick();
		TestEnv.await(() -> list.getFirstVisiblePosition() <= 1 && !top.isShown());
		// 食品 / 零食
		chooseKind(p8, 0, 1);
		TestEnv.await(() -> p8.adapter.getCount() == 2);
		assertEquals("[开心果, 碧根果]", texts(list, R.id.goods_name).toString());
		tapRow(list, 1);
		// Tapping the second row opens P9 for goods 7.
		assertEquals("7", next(p8, P9Activity.class).getStringExtra("goodsid"));
		// search again: back to the search page for the city, this list closes; the history has the keyword, a tap searches it again
		withText(p8.getWindow().getDecorView(), "搜索商品").performClick();
		// The search label finishes the results list and starts a new search page.
		assertTrue(p8.isFinishing());
		search = open(p8, P7Activity.class);
		P7Activity again = search.get();
		assertEquals("[果]", history(again).toString());
		// Tapping the history row runs the search again, with its keyword and the same city.
		tapRow((ListView) again.findViewById(R.id.p7_listview), 0);
		goods = next(again, P8Activity.class);
		assertEquals("果", goods.getStringExtra("key"));
		assertEquals("哈尔滨市", goods.getStringExtra("city"));

		// stores named 哈 in the city
		type(again, R.id.pop_p7_store);
		assertEquals("商铺", ((TextView) again.findViewById(R.id.head_type)).getText().toString());
		// The store history starts empty even though the goods history holds 果.
		assertEquals("[]", history(again).toString());
		search(again, "哈");
		StoreListActivity stores = follow(again, StoreListActivity.class);
		ListView storeList = ((PullToRefreshListView) stores.findViewById(R.id.storelist_listview)).getRefreshableView();
		TestEnv.await(() -> texts(storeList, R.id.store_name).size() == 2);
		assertEquals("[哈西果蔬店, 哈一机超市]", texts(storeList, R.id.store_name).toString());
		// 食品 / 粮油
		chooseKind(stores, 0, 2);
		TestEnv.await(() -> texts(storeList, R.id.store_name).toString().equals("[哈一机超市]"));
		tapRow(storeList, 1);
		// The tapped row opens the shop page P6 for store 8.
		assertEquals("8", next(stores, P6Activity.class).getStringExtra("storeid"));
		withText(stores.getWindow().getDecorView(), "搜索商铺").performClick();
		assertEquals("哈尔滨市", next(stores, P7Activity.class).getStringExtra("city"));
		assertTrue(stores.isFinishing());

		// back on the search page: clearing empties the store history only
		search.pause().resume();
		assertEquals("[哈]", history(again).toString());
		again.findViewById(R.id.p7_btn).performClick();
		assertEquals("[]", history(again).toString());
		assertEquals(View.GONE, again.findViewById(R.id.p7_btn).getVisibility());
		// Switching back to goods after the clear shows that 果 is still there.
		type(again, R.id.pop_p7_goods);
		assertEquals("[果]", history(again).toString());
	}

	@Test
	public void searchHistory() {
		ActivityController<P7Activity> search = Robolectric.buildActivity(P7Activity.class,
				new Intent().putExtra("city", "哈尔滨市")).setup();
		P7Activity p7 = search.get();
		// A keyword made only of spaces is refused with a toast, and nothing is started.
		search(p7, "  ");
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(p7).getNextStartedActivity());
		// newest first, ten at most, a keyword searched again not saved twice; kept as typed
		for (int i = 1; i <= 12; i++) {
			search(p7, "k" + i);
		}
		search(p7, "k12");
		// The quotes and semicolons must come back from storage unchanged, as the expected list
		// shows.
		search(p7, "k3'); DROP TABLE HistoricalRecord; --");
		search.pause().resume();
		assertEquals("[k3'); DROP TABLE HistoricalRecord; --, k12, k11, k10, k9, k8, k7, k6, k5, k4]", history(p7).toString());
		assertEquals(View.VISIBLE, p7.findViewById(R.id.p7_btn).getVisibility());
		// the same word as a store search is a keyword of its own
		type(p7, R.id.pop_p7_store);
		// k12 searched as a store becomes the only store keyword, separate from the goods entry
		// with the same text.
		search(p7, "k12");
		search.pause().resume();
		assertEquals("[k12]", history(p7).toString());
	}

	@Test
	public void searchFromAStoreStaysInThatStore() {
		// When the search is opened from store 6's category page, P7 passes the store id to P8
		// instead of a city.
		StoreSortActivity sort = Robolectric.buildActivity(StoreSortActivity.class, new Intent().putExtra("storeid", "6")).setup().get();
		withText(sort.getWindow().getDecorView(), "搜索").performClick();
		P7Activity p7 = follow(sort, P7Activity.class);
		search(p7, "哈");
		Intent goods = next(p7, P8Activity.class);
		assertEquals("6", goods.getStringExtra("storeid"));
		P8Activity p8 = Robolectric.buildActivity(P8Activity.class, goods).setup().get();
		TestEnv.await(() -> p8.adapter.getCount() > 0);
		// Within store 6, the keyword 哈 matches a single good.
		assertEquals("[哈尔滨红肠]", texts(p8.listView.getRefreshableView(), R.id.goods_name).toString());

		// searching again from the goods of a store's category: the search page gets the city
		TestEnv.await(() -> sort.adapterLevel2.getCount() > 0);
		// Clicking the first level-2 category opens a P8 for it; the search started from there
		// carries the city.
		sort.gridViewLevel2.performItemClick(null, 0, 0);
		P8Activity kind = follow(sort, P8Activity.class);
		withText(kind.getWindow().getDecorView(), "搜索商品").performClick();
		assertEquals("哈尔滨市", next(kind, P7Activity.class).getStringExtra("city"));
	}
}
