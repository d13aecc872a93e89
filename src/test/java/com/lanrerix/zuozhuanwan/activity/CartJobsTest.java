/*
 * Robolectric jobs cover the cart against a test server started once for the whole class: adding
 * from a goods page after a login redirect, selecting and counting in the cart, changing a
 * quantity, deleting, checking out, and buying now. A spec is picked through the latest popup
 * window, and two-button dialogs are read through their message view. The tall h1600dp screen lets
 * every cart row be laid out at once, since the row helpers only read the children the list has
 * laid out.
 */
package com.lanrerix.zuozhuanwan.activity;

import static com.lanrerix.zuozhuanwan.TestEnv.clickDialog;
import static com.lanrerix.zuozhuanwan.TestEnv.follow;
import static com.lanrerix.zuozhuanwan.TestEnv.logIn;
import static com.lanrerix.zuozhuanwan.TestEnv.next;
import static com.lanrerix.zuozhuanwan.TestEnv.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.TestEnv;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The cart: adding from a goods page, the cart screen, buying now. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CartJobsTest {

	@BeforeClass
	public static void server() {
		TestEnv.startServer();
	}

	private static P9Activity goodsPage(String goodsid) {
		P9Activity p9 = Robolectric.buildActivity(P9Activity.class,
				new Intent(RuntimeEnvironment.getApplication(), P9Activity.class).putExtra("goodsid", goodsid)).setup().get();
		// The page wires its cart button only after its data has arrived, so this wait makes the
		// taps that follow do something.
		TestEnv.await(() -> p9.findViewById(R.id.p9_shopcar).hasOnClickListeners());
		return p9;
	}

	/** Taps an option of the spec chooser (row = the spec, index = the option), then its OK. */
	private static void chooseSpec(int row, int index) {
		// The chooser must be the latest popup and still showing, or the taps would go to a stale
		// window.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		// Option groups sit at odd child indices (row 0 is child 1, row 1 is child 3), and index
		// picks the option within the group.
		ViewGroup specs = (ViewGroup) pop.getContentView().findViewById(R.id.pop_layout);
		((ViewGroup) specs.getChildAt(row * 2 + 1)).getChildAt(index).performClick();
		pop.getContentView().findViewById(R.id.p9_pop_ok).performClick();
	}

	/** The message of the latest two-button dialog; null while the latest dialog is the loading one. */
	private static String dialogMessage() {
		// The loading dialog has no view with this id, so findViewById returns null and so does
		// this method.
		TextView message = (TextView) ShadowDialog.getLatestDialog().getWindow().getDecorView()
				.findViewById(R.id.dialog_double_btn_message);
		return message == null ? null : message.getText().toString();
	}

	/** The cart as shown: "store" and "  goods spec ×n" lines. */
	private static String cartRows(P11Activity p11) {
		// A row is a store header when it has the store-name view; any other row is read as a
		// goods line.
		StringBuilder s = new StringBuilder();
		for (View row : rows(p11.listView)) {
			if (row.findViewById(R.id.adapter_p11_store_name) != null) {
				s.append(text(row, R.id.adapter_p11_store_name)).append("\n");
			} else {
				s.append("  ").append(text(row, R.id.adapter_p11_goods_name)).append(" ")
						.append(text(row, R.id.adapter_p11_goods_propty)).append(" ×")
						.append(text(row, R.id.adapter_p11_goods_num)).append("\n");
			}
		}
		return s.toString();
	}

	/** The list's rows as laid out now. */
	private static List<View> rows(ListView list) {
		// Idling the main looper for 50 ms lets pending layout and adapter updates run before the
		// children are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		List<View> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(list.getChildAt(i));
		}
		return rows;
	}

	@Test
	public void addToCartAfterLoginWithSpecAndQuantity() {
		P9Activity p9 = goodsPage("2");
		p9.findViewById(R.id.p9_shopcar).performClick();
		logIn(follow(p9, LoginActivity.class), TestEnv.USER_PHONE, TestEnv.PASSWORD);

		// The first press of plus shows a notice about freight for several items; after two
		// presses the count reads 3.
		p9.findViewById(R.id.p9_goods_add).performClick();
		assertEquals("购买多件商品时请与卖家协商降低运费", dialogMessage());
		p9.findViewById(R.id.p9_goods_add).performClick();
		assertEquals("3", text(p9, R.id.p9_goods_num));
		p9.findViewById(R.id.p9_shopcar).performClick();
		chooseSpec(0, 1);
		TestEnv.await(() -> "已添加购物车".equals(dialogMessage()));
		clickDialog("去结算");
		P11Activity p11 = follow(p9, P11Activity.class);
		TestEnv.await(() -> p11.adapter.getGroupCount() > 0);
		// (?s) lets .* cross newlines; the pattern requires the goods line under its store header,
		// with only indented goods lines between them.
		assertTrue(cartRows(p11), cartRows(p11).matches("(?s).*哈西果蔬店\\n(  [^\\n]*\\n)*  砀山酥梨 重量:2.5kg ×3\\n.*"));
	}

	/** The row of the cart that shows this name (a store or a goods item). */
	private static View row(P11Activity p11, String name) {
		// The first row whose store or goods name matches wins; a miss fails with the whole cart
		// as shown.
		for (View row : rows(p11.listView)) {
			TextView t = (TextView) (row.findViewById(R.id.adapter_p11_store_name) != null
					? row.findViewById(R.id.adapter_p11_store_name) : row.findViewById(R.id.adapter_p11_goods_name));
			if (name.equals(t.getText().toString())) {
				return row;
			}
		}
		throw new AssertionError("no row " + name + " in\n" + cartRows(p11));
	}

	private static String footer(P11Activity p11) {
		return text(p11, R.id.p11_allprice) + " " + text(p11, R.id.p11_allnum) + " " + text(p11, R.id.p11_btn);
	}

	@Test
	public void cartSelectCountDeleteAndCheckOut() {
		logIn(TestEnv.USER_PHONE);
		ActivityController<P11Activity> cart = Robolectric.buildActivity(P11Activity.class).setup();
		P11Activity p11 = cart.get();
		TestEnv.await(() -> p11.adapter.getGroupCount() == 2);
		p11.findViewById(R.id.head_right).performClick();
		assertEquals("请选择要删除的商品", ShadowToast.getTextOfLatestToast());
		p11.findViewById(R.id.p11_btn).performClick();
		assertEquals("请选择要购买的商品", ShadowToast.getTextOfLatestToast());

		// a whole store, then one more goods item of the other store
		row(p11, "南岗服饰坊").findViewById(R.id.adapter_p11_store_btn).performClick();
		// Selecting the whole store picks its single item at 89.00.
		assertEquals("总计： ￥89.00 共1件商品 去结算(1)", footer(p11));
		row(p11, "烟台红富士苹果").findViewById(R.id.adapter_p11_goods_btn).performClick();
		// The extra item adds 25.60 for two units (12.80 each), giving 114.60 and a count of 3.
		assertEquals("总计： ￥114.60 共3件商品 去结算(3)", footer(p11));
		assertTrue(row(p11, "南岗服饰坊").findViewById(R.id.adapter_p11_store_btn).isSelected());
		assertFalse(row(p11, "哈西果蔬店").findViewById(R.id.adapter_p11_store_btn).isSelected());

		// one more, tapped twice before the server answers: both ask for 3, the total follows what is saved
		View add = row(p11, "烟台红富士苹果").findViewById(R.id.adapter_p11_goods_add);
		// Each tap shows a loading dialog; both are kept so the wait can see that both requests
		// finished.
		add.performClick();
		Dialog first = ShadowDialog.getLatestDialog();
		add.performClick();
		Dialog second = ShadowDialog.getLatestDialog();
		TestEnv.await(() -> !first.isShowing() && !second.isShowing());
		// Two taps move the total by a single unit, 114.60 + 12.80 = 127.40, because both requests
		// ask for a quantity of 3.
		assertTrue(footer(p11), footer(p11).startsWith("总计： ￥127.40 共4件商品"));
		assertEquals("购买多件商品时请与卖家协商降低运费", dialogMessage());
		// Pausing and resuming reloads the cart, which shows the quantity the server saved.
		cart.pause().resume();
		TestEnv.await(() -> p11.adapter.getGroupCount() == 2);
		assertTrue(cartRows(p11), cartRows(p11).contains("  烟台红富士苹果 重量:1kg ×3\n"));

		View cherry = row(p11, "智利车厘子");
		p11.listView.performItemClick(cherry, p11.listView.getPositionForView(cherry), 0);
		assertEquals("3", shadowOf(p11).getNextStartedActivity().getStringExtra("goodsid"));

		// delete the selected goods
		row(p11, "智利车厘子").findViewById(R.id.adapter_p11_goods_btn).performClick();
		p11.findViewById(R.id.head_right).performClick();
		clickDialog("确定");
		// The count of stores stays 2 after the delete, so the toast is also needed to know that
		// the delete has finished.
		TestEnv.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && p11.adapter.getGroupCount() == 2);
		assertFalse(cartRows(p11), cartRows(p11).contains("智利车厘子"));
		// The footer drops to zero: after the delete nothing is selected.
		assertEquals("总计： ￥0.00 共0件商品 去结算(0)", footer(p11));

		// check out goods of both stores: an order per store
		row(p11, "南岗服饰坊").findViewById(R.id.adapter_p11_store_btn).performClick();
		row(p11, "烟台红富士苹果").findViewById(R.id.adapter_p11_goods_btn).performClick();
		assertEquals("总计： ￥127.40 共4件商品 去结算(4)", footer(p11));
		p11.findViewById(R.id.p11_btn).performClick();
		// The order is created by a request, so the checkout screen starts later.
		TestEnv.await(() -> shadowOf(p11).peekNextStartedActivity() != null);
		Intent checkout = next(p11, P14Activity.class);
		// Goods from two stores give two order ids joined by a comma.
		assertTrue(checkout.getStringExtra("orderid").matches("\\d+,\\d+"));
		P14Activity p14 = Robolectric.buildActivity(P14Activity.class, checkout).setup().get();
		TestEnv.await(() -> p14.adapter.getCount() == 2);
		assertEquals("总计： ￥142.40", text(p14, R.id.p14_allprice));
	}

	@Test
	public void buyNowWithSpec() {
		logIn(TestEnv.USER_PHONE);
		P9Activity p9 = goodsPage("1");
		// Buy now opens the spec chooser; the spec picked is shown on the page before checkout
		// starts.
		p9.findViewById(R.id.p9_buy).performClick();
		chooseSpec(0, 2);
		assertEquals("重量:2.5kg", text(p9, R.id.p9_fstandardNames));
		TestEnv.await(() -> shadowOf(p9).peekNextStartedActivity() != null);
		P14Activity p14 = follow(p9, P14Activity.class);
		TestEnv.await(() -> p14.adapter.getCount() == 1);
		assertEquals("烟台红富士苹果", p14.adapter.getItem(0).getOrderGoodsTos().get(0).getGname());
		assertEquals("总计： ￥17.80", text(p14, R.id.p14_allprice));
	}
}
