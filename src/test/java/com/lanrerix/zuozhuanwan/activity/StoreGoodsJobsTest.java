/*
 * Exercises the store page, the category screen, the banner carousel and the goods page under
 * Robolectric, against a server started once for the class. Each test builds an activity from an
 * Intent carrying an id extra, then polls with TestEnv.await until loaded views or adapters reach
 * the expected counts. It then clicks views and checks the next Intent, dialog, toast or popup.
 * Favourite clicks first lead to LoginActivity; after logIn the same click toggles the favourite.
 */
package com.lanrerix.zuozhuanwan.activity;

import static com.lanrerix.zuozhuanwan.TestEnv.follow;
import static com.lanrerix.zuozhuanwan.TestEnv.logIn;
import static com.lanrerix.zuozhuanwan.TestEnv.next;
import static com.lanrerix.zuozhuanwan.TestEnv.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.TestEnv;
import com.lanrerix.zuozhuanwan.bdnav.BNDemoGuideActivity;
import com.lanrerix.zuozhuanwan.bean.Banner;
import com.lanrerix.zuozhuanwan.util.BannersUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 13, jobs 6 to 8: a store's page, the category screen, a goods page. */
@RunWith(RobolectricTestRunner.class)
public class StoreGoodsJobsTest {

	@BeforeClass
	public static void server() {
		// Runs once before every test, since each test waits on data loaded from this server.
		TestEnv.startServer();
	}

	@Test
	public void storePage() {
		// 手机上有存储卡：导航引擎在其上的 zzw_navi 目录里工作
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent fromList = new Intent(RuntimeEnvironment.getApplication(), P6Activity.class).putExtra("storeid", "1");
		P6Activity p6 = Robolectric.buildActivity(P6Activity.class, fromList).setup().get();
		// Waits on both the goods adapter and the store name, so neither the header nor the list
		// assertions read unfilled views.
		TestEnv.await(() -> p6.adapter.getCount() == 10 && p6.name.getText().length() > 0);
		assertEquals("哈西果蔬店", p6.name.getText().toString());
		assertEquals("黑龙江省哈尔滨市南岗区西大直街88号", p6.addr.getText().toString());
		assertTrue(p6.distance.getText().toString().matches("\\d+m"));
		assertEquals(3, p6.util.getDataSize());

		// 排序：销量，最新，再点最新则取消排序
		p6.labelView2.performClick();
		TestEnv.await(() -> p6.adapter.getCount() == 10);
		assertEquals("海南香蕉", p6.adapter.getItem(1).getGname());
		p6.labelView4.performClick();
		// The count stays ten across re-sorts and would already be met by the old list, so the
		// first item's name is what shows the new order arrived.
		TestEnv.await(() -> p6.adapter.getCount() == 10 && "泰国山竹".equals(p6.adapter.getItem(0).getGname()));
		p6.labelView4.performClick();
		// Checked without waiting: the selection clears on the click itself, and the list then
		// falls back to the default order.
		assertFalse(p6.labelView4.isSelected());
		TestEnv.await(() -> p6.adapter.getCount() == 10 && "烟台红富士苹果".equals(p6.adapter.getItem(0).getGname()));

		// 一件商品
		ListView list = p6.listView.getRefreshableView();
		list.performItemClick(null, 2, 0);
		Intent goods = next(p6, P9Activity.class);
		assertEquals("1", goods.getStringExtra("goodsid"));
		// 从店铺打开的商品页，点店铺即回到店铺
		P9Activity p9 = Robolectric.buildActivity(P9Activity.class, goods).setup().get();
		View store = p9.findViewById(R.id.p9_layout_store);
		// The store row gets its listener only once the goods data loads, so clicking earlier
		// would do nothing.
		TestEnv.await(store::hasOnClickListeners);
		store.performClick();
		// Opened from a store, the goods page finishes back to it; goodsPage, opened with only
		// goodsid, expects a new P6Activity instead.
		assertTrue(p9.isFinishing());

		// 收藏：先登录
		p6.findViewById(R.id.p6_keep).performClick();
		// No user is logged in yet, so the first click must open LoginActivity; after logIn the
		// same click toggles the favourite.
		logIn(follow(p6, LoginActivity.class), TestEnv.USER_PHONE, TestEnv.PASSWORD);
		p6.findViewById(R.id.p6_keep).performClick();
		// Each click flips txtKeep's selection once the server answers, with a toast naming the
		// new state.
		TestEnv.await(() -> p6.txtKeep.isSelected());
		assertEquals("已添加", ShadowToast.getTextOfLatestToast());
		p6.findViewById(R.id.p6_keep).performClick();
		TestEnv.await(() -> !p6.txtKeep.isSelected());
		assertEquals("已取消", ShadowToast.getTextOfLatestToast());

		// 店铺分类，再到该分类的商品
		p6.labelView1.performClick();
		StoreSortActivity sort = follow(p6, StoreSortActivity.class);
		TestEnv.await(() -> sort.adapterLevel2.getCount() == 2);
		assertEquals("水果", sort.adapterLevel1.getItem(0).getSkname());
		assertEquals("进口水果", sort.adapterLevel2.getItem(1).getSkname());
		// Picking the second first-level category reloads level two: two entries for the first
		// category, one for this one.
		sort.listViewLevel1.performItemClick(null, 1, 0);
		TestEnv.await(() -> sort.adapterLevel2.getCount() == 1);
		assertEquals("坚果炒货", sort.adapterLevel2.getItem(0).getSkname());
		sort.gridViewLevel2.performItemClick(null, 0, 0);
		P8Activity p8 = follow(sort, P8Activity.class);
		TestEnv.await(() -> p8.adapter.getCount() == 4);
		assertEquals("东北大榛子", p8.adapter.getItem(0).getGname());

		// 导航：坐标经地图服务换算，规划路线后显示导航界面
		p6.findViewById(R.id.p6_route).performClick();
		// The route needs an asynchronous coordinate conversion first, so the test polls until an
		// activity start is pending.
		TestEnv.await(() -> shadowOf(p6).peekNextStartedActivity() != null);
		Intent guide = next(p6, BNDemoGuideActivity.class);
		BNRoutePlanNode start = (BNRoutePlanNode) guide.getSerializableExtra("routePlanNode");
		// Expected x is 126.64 × 20037508.34 / 180, about 14,097,500; the delta of 1 absorbs
		// rounding in the conversion.
		assertEquals(126.64 * 20037508.34 / 180, start.getX(), 1);
		BNDemoGuideActivity shown = Robolectric.buildActivity(BNDemoGuideActivity.class, guide).setup().get();
		// The label reads the start node's name, number 92, which differs from the store's own
		// address at number 88.
		assertEquals("起点：黑龙江省哈尔滨市南岗区西大直街92号",
				((TextView) shown.findViewById(R.id.bnguide_start)).getText().toString());
	}

	@Test
	public void storeWithoutCoordinates() {
		// 店铺没有标出位置：距离空着，其余信息照常显示，联系商家可用
		Intent fromList = new Intent(RuntimeEnvironment.getApplication(), P6Activity.class).putExtra("storeid", "16");
		P6Activity p6 = Robolectric.buildActivity(P6Activity.class, fromList).setup().get();
		TestEnv.await(() -> p6.name.getText().length() > 0);
		// Store 16 has no coordinates, so the distance stays empty instead of showing a number.
		assertEquals("", p6.distance.getText().toString());
		assertEquals("黑龙江省大庆市萨尔图区中央大街1号", p6.addr.getText().toString());
		p6.findViewById(R.id.p6_call).performClick();
		// The contact button opens a two-button dialog; its message is read by id from the latest
		// dialog.
		assertEquals("商家QQ:10016", text(ShadowDialog.getLatestDialog(), R.id.dialog_double_btn_message));
	}

	@Test
	public void categoryScreen() {
		P12Activity p12 = Robolectric.buildActivity(P12Activity.class).setup().get();
		RadioGroup dots = (RadioGroup) p12.findViewById(R.id.p12_radiogroup);
		// Level-two entries and banner dots are awaited together; four dots match the four banners
		// util reports.
		TestEnv.await(() -> p12.adapterLevel2.getCount() == 4 && dots.getChildCount() == 4);
		assertEquals(4, p12.adapterLevel1.getCount());
		assertEquals("水果", p12.adapterLevel2.getItem(0).getAkname());
		assertEquals(4, p12.util.getDataSize());

		// 换一个一级分类：它的二级分类，广告也换成它的
		ViewPager pager = (ViewPager) p12.findViewById(R.id.p12_viewpager);
		// Kept so the test can show below that switching categories detaches the old banner from
		// the pager.
		View oldBanner = pager.getChildAt(0);
		p12.listViewLevel1.performItemClick(null, 1, 0);
		TestEnv.await(() -> p12.adapterLevel2.getCount() == 2 && dots.getChildCount() == 2);
		assertEquals("女装", p12.adapterLevel2.getItem(1).getAkname());
		// Three pages for two dots: the adapter holds one page more than there are banners, the
		// copy of the first that bannerCopyPage checks.
		assertEquals(3, pager.getAdapter().getCount());
		// A null parent proves the old banner view was removed, not left behind the new ones.
		assertEquals(null, oldBanner.getParent());
	}

	@Test
	public void bannerCopyPage() {
		// 轮播末页是首张的副本：点它即点首张
		Activity page = Robolectric.buildActivity(Activity.class).setup().get();
		ViewPager pager = new ViewPager(page);
		List<Integer> tapped = new ArrayList<Integer>();
		new BannersUtil(page, pager, new RadioGroup(page), tapped::add).start(Arrays.asList(new Banner(1, ""), new Banner(2, "")));
		// Pages 0, 1 and 2 come straight from the adapter; page 2 copies page 0, so the recorded
		// indices are 0, 1, 0.
		for (int i = 0; i < 3; i++) {
			((View) pager.getAdapter().instantiateItem(pager, i)).performClick();
		}
		assertEquals(Arrays.asList(0, 1, 0), tapped);
	}

	@Test
	public void goodsPage() {
		Intent fromList = new Intent(RuntimeEnvironment.getApplication(), P9Activity.class).putExtra("goodsid", "1");
		P9Activity p9 = Robolectric.buildActivity(P9Activity.class, fromList).setup().get();
		TextView spec = (TextView) p9.findViewById(R.id.p9_fstandardNames);
		// spec becomes clickable only after the goods data arrives, so it is the load signal for
		// the checks below.
		TestEnv.await(() -> spec.isClickable());
		assertEquals("烟台红富士苹果", text(p9, R.id.p9_name));
		assertEquals("￥12.80", text(p9, R.id.p9_price));
		assertEquals("产地直发", text(p9, R.id.p9_label3));
		assertEquals(View.VISIBLE, p9.findViewById(R.id.p9_label3).getVisibility());
		assertEquals(View.GONE, p9.findViewById(R.id.p9_label4).getVisibility());
		assertEquals(3, p9.util.getDataSize());

		// 图文、参数、评价三个页签，各自从服务器取数据
		WebView web = (WebView) p9.findViewById(R.id.imginfo_webview);
		// The picture-and-text tab fills the WebView through loadDataWithBaseURL, which the shadow
		// records.
		TestEnv.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("脆甜多汁"));
		p9.findViewById(R.id.p9_label_propty_top).performClick();
		// The parameter view exists only while its tab is shown, so it is null-checked before its
		// text is read.
		TestEnv.await(() -> p9.findViewById(R.id.propty_info) != null && text(p9, R.id.propty_info).length() > 0);
		// Each parameter is one line ending in a newline, the last one included.
		assertEquals("产地：山东烟台\n保质期：15天\n储存：冷藏\n", text(p9, R.id.propty_info));
		p9.findViewById(R.id.p9_label_comment_top).performClick();
		TestEnv.await(() -> p9.findViewById(R.id.comment_listview) != null
				&& ((ListView) p9.findViewById(R.id.comment_listview)).getAdapter().getCount() == 3);
		// 下方那排页签同样切换
		p9.findViewById(R.id.p9_label_imginfo).performClick();
		// Going back removes the comment list and restores the WebView, so tab contents are
		// swapped, not hidden.
		TestEnv.await(() -> p9.findViewById(R.id.comment_listview) == null && p9.findViewById(R.id.imginfo_webview) != null);
		assertTrue(p9.findViewById(R.id.p9_label_imginfo).isSelected());

		// 规格：弹出选择，选 1kg，确定后写回页面
		spec.performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		// Child 1 of pop_layout is the option row; its child 1 is the 1kg option.
		ViewGroup options = (ViewGroup) ((ViewGroup) pop.getContentView().findViewById(R.id.pop_layout)).getChildAt(1);
		options.getChildAt(1).performClick();
		pop.getContentView().findViewById(R.id.p9_pop_ok).performClick();
		assertFalse(pop.isShowing());
		// Confirming closes the popup and writes the choice as name:value into spec.
		assertEquals("重量:1kg", spec.getText().toString());

		// 数量：加到 2 时提示与卖家协商运费；不能少于 1
		p9.findViewById(R.id.p9_goods_add).performClick();
		assertEquals("2", text(p9, R.id.p9_goods_num));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Reaching 2 opens the freight dialog, which is dismissed before the count is lowered.
		ShadowDialog.getLatestDialog().dismiss();
		p9.findViewById(R.id.p9_goods_del).performClick();
		// From 2, the first decrement reaches 1; the second is refused with a toast and leaves 1.
		p9.findViewById(R.id.p9_goods_del).performClick();
		assertEquals("1", text(p9, R.id.p9_goods_num));
		assertEquals("不能再少了", ShadowToast.getTextOfLatestToast());

		// 收藏：先登录，再收藏、取消
		View keep = p9.findViewById(R.id.p9_keep);
		keep.performClick();
		logIn(follow(p9, LoginActivity.class), TestEnv.USER_PHONE, TestEnv.PASSWORD);
		keep.performClick();
		TestEnv.await(keep::isSelected);
		assertEquals("已添加", ShadowToast.getTextOfLatestToast());
		keep.performClick();
		TestEnv.await(() -> !keep.isSelected());
		assertEquals("已取消", ShadowToast.getTextOfLatestToast());

		// 进店
		p9.findViewById(R.id.p9_layout_store).performClick();
		// Opened with only goodsid, the store row starts P6Activity with storeid 1 instead of
		// finishing.
		assertEquals("1", next(p9, P6Activity.class).getStringExtra("storeid"));
	}
}
