/*
 * Covers the favourites screen P39, reached from the personal centre P13, and QR scanning from a
 * store page's header menu. The favourites tests load a goods tab and a stores tab that share one
 * ListView, open an item, and cancel favourites by swiping a row left to reveal its cancel button,
 * once at a time and twice in quick succession. The scan test writes real QR images with ZXing and
 * sets the zzw.camera system property to an image file before each scan. It then checks the URL
 * shown, the browser intent, copying by long press, and the toast for a failed scan.
 */
package com.lanrerix.zuozhuanwan.activity;

import static com.lanrerix.zuozhuanwan.TestEnv.follow;
import static com.lanrerix.zuozhuanwan.TestEnv.logIn;
import static com.lanrerix.zuozhuanwan.TestEnv.next;
import static com.lanrerix.zuozhuanwan.activity.AddressJobsTest.swipeLeft;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.TestEnv;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import zxing.MipcaActivityCapture;

/** Issue 13, jobs 9 and 10: favourites, scanning a QR code. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteScanJobsTest {

	@BeforeClass
	public static void server() {
		// This runs once for the class, so the two favourites tests share server state. They log
		// in as different users, which keeps the first test's cancels out of the second test's
		// counts.
		TestEnv.startServer();
	}

	/** 登录后的个人中心 */
	private static P13Activity personalCentre() {
		logIn(TestEnv.USER_PHONE);
		return Robolectric.buildActivity(P13Activity.class).setup().get();
	}

	/** 向左滑开一行，点露出的取消收藏 */
	private static void swipeAndCancel(ListView list, int row, int swipeId, int cancelId) {
		// The cancel view is looked up in the same row after the swipe and must be visible. A
		// swipe that does not reveal it fails here rather than at the click.
		swipeLeft(list.getChildAt(row).findViewById(swipeId));
		View cancel = list.getChildAt(row).findViewById(cancelId);
		assertEquals(View.VISIBLE, cancel.getVisibility());
		cancel.performClick();
	}

	@Test
	public void favourites() {
		P13Activity p13 = personalCentre();
		p13.findViewById(R.id.p13_layout_keep).performClick();
		P39Activity p39 = follow(p13, P39Activity.class);
		ListView list = p39.listView;

		// 收藏的商品：打开一件，滑开一件取消收藏
		TestEnv.await(() -> p39.adapterGoods.getCount() == 2);
		assertEquals("烟台红富士苹果", p39.adapterGoods.getItem(0).getGname());
		// Row 1 opens P9 with goodsid 13. Cancelling row 0 then leaves the other item as the only
		// one.
		shadowOf(list).performItemClick(1);
		assertEquals("13", next(p39, P9Activity.class).getStringExtra("goodsid"));
		swipeAndCancel(list, 0, R.id.adapter_goods_keey_layout, R.id.adapter_goods_keep_layout_cancel);
		TestEnv.await(() -> p39.adapterGoods.getCount() == 1);
		assertEquals("纯棉格子衬衫", p39.adapterGoods.getItem(0).getGname());

		// 收藏的店铺
		p39.labelViewStore.performClick();
		// The store tab reuses the same ListView, so its rows are read with the store layout ids.
		// Row 1 opens P6 with storeid 3.
		TestEnv.await(() -> p39.adapterStore.getCount() == 2);
		assertEquals("哈西果蔬店", p39.adapterStore.getItem(0).getSname());
		shadowOf(list).performItemClick(1);
		assertEquals("3", next(p39, P6Activity.class).getStringExtra("storeid"));
		swipeAndCancel(list, 0, R.id.adapter_store_keep_layout, R.id.adapter_store_keep_layout_cancel);
		TestEnv.await(() -> p39.adapterStore.getCount() == 1);
		assertEquals("学府数码城", p39.adapterStore.getItem(0).getSname());

		// 再回到商品页签，服务器上也已取消
		p39.labelViewGoods.performClick();
		TestEnv.await(() -> p39.adapterGoods.getCount() == 1);
		assertEquals("纯棉格子衬衫", p39.adapterGoods.getItem(0).getGname());
	}

	/** 把这段文字画成二维码图片 */
	private static void writeQr(String text, File file) throws Exception {
		// Encodes the text into a 200 by 200 matrix and copies it pixel by pixel: set modules
		// become 0 (black) and unset ones 0xffffff (white). ImageIO then writes the PNG, replacing
		// what the file held.
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 200; x++) {
			for (int y = 0; y < 200; y++) {
				img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
			}
		}
		ImageIO.write(img, "png", file);
	}

	@Test
	public void favourites_twoCancelledBeforeTheServerAnswers() {
		logIn("13300000005");
		P39Activity p39 = Robolectric.buildActivity(P39Activity.class).setup().get();
		ListView list = p39.listView;
		// Two rows are cancelled back to back with no wait between them. Starting from three
		// items, exactly one must remain, so both cancels must take effect.
		TestEnv.await(() -> p39.adapterGoods.getCount() == 3);
		swipeAndCancel(list, 0, R.id.adapter_goods_keey_layout, R.id.adapter_goods_keep_layout_cancel);
		swipeAndCancel(list, 1, R.id.adapter_goods_keey_layout, R.id.adapter_goods_keep_layout_cancel);
		TestEnv.await(() -> p39.adapterGoods.getCount() == 1);
		assertEquals("无线键鼠套装", p39.adapterGoods.getItem(0).getGname());

		p39.labelViewStore.performClick();
		TestEnv.await(() -> p39.adapterStore.getCount() == 3);
		swipeAndCancel(list, 0, R.id.adapter_store_keep_layout, R.id.adapter_store_keep_layout_cancel);
		swipeAndCancel(list, 1, R.id.adapter_store_keep_layout, R.id.adapter_store_keep_layout_cancel);
		TestEnv.await(() -> p39.adapterStore.getCount() == 1);
		assertEquals("红博书店", p39.adapterStore.getItem(0).getSname());
	}

	@Test
	public void scanQrCode() throws Exception {
		// The blank image is all black, because a new TYPE_INT_RGB image starts with every pixel
		// at zero. Both files and the property are removed in finally.
		File code = File.createTempFile("code", ".png");
		File blank = File.createTempFile("blank", ".png");
		try {
			writeQr("http://127.0.0.1/zzw", code);
			ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "png", blank);
			System.setProperty("zzw.camera", code.getPath());

			// 页头菜单里的扫一扫
			P6Activity p6 = Robolectric.buildActivity(P6Activity.class,
					new Intent(RuntimeEnvironment.getApplication(), P6Activity.class).putExtra("storeid", "1")).setup().get();
			p6.findViewById(R.id.head_right).performClick();
			PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			menu.getContentView().findViewById(R.id.head_pop_sao).performClick();
			QrActivity qr = follow(p6, QrActivity.class);
			// Each call takes the capture intent that QrActivity started for a result, builds
			// MipcaActivityCapture from it, and hands that activity's result back to QrActivity.
			// The zzw.camera value set just before the call decides which image is used.
			Supplier<Void> scan = () -> {
				Intent camera = shadowOf(qr).getNextStartedActivityForResult().intent;
				MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class, camera).setup().get();
				shadowOf(qr).receiveResult(camera, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
				return null;
			};

			// 读出网址：显示，并在浏览器里打开
			scan.get();
			TextView result = (TextView) qr.findViewById(R.id.qr_result);
			assertEquals("http://127.0.0.1/zzw", result.getText().toString());
			// A decoded http URL is both shown and opened with ACTION_VIEW.
			Intent browser = shadowOf(qr).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, browser.getAction());
			assertEquals("http://127.0.0.1/zzw", browser.getDataString());

			// 长按复制
			result.performLongClick();
			ClipboardManager cm = (ClipboardManager) qr.getSystemService(Context.CLIPBOARD_SERVICE);
			assertEquals("http://127.0.0.1/zzw", cm.getText().toString());
			assertEquals("已复制", ShadowToast.getTextOfLatestToast());

			// 再扫一张没有二维码的画面
			System.setProperty("zzw.camera", blank.getPath());
			// The failed scan toasts and keeps the previous result text.
			qr.findViewById(R.id.qr_btn).performClick();
			scan.get();
			assertEquals("扫描失败", ShadowToast.getTextOfLatestToast());
			assertEquals("http://127.0.0.1/zzw", result.getText().toString());

			// https 网址同样在浏览器里打开
			writeQr("https://127.0.0.1/zzw", code);
			System.setProperty("zzw.camera", code.getPath());
			qr.findViewById(R.id.qr_btn).performClick();
			scan.get();
			assertEquals("https://127.0.0.1/zzw", result.getText().toString());
			assertEquals("https://127.0.0.1/zzw", shadowOf(qr).getNextStartedActivity().getDataString());
		} finally {
			// Clearing the property keeps later code from reading these files after they are
			// deleted.
			System.clearProperty("zzw.camera");
			code.delete();
			blank.delete();
		}
	}
}
