/*
 * Starts the application and MainActivity under Robolectric, then prints what the home screen
 * shows: the visible non-empty texts in view-tree order, the labels the P1_Bg wheel draws, and the
 * user id and location city held by the application.
 */
package com.lanrerix.zuozhuanwan;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrerix.zuozhuanwan.view.P1_Bg;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

/**
 * The start command (README): starts the stand-in server, points the app at it, then starts the app
 * as Android would (ZzwApplication from the manifest, then MainActivity) and prints its home screen.
 * Run it with {@code mvn -q test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@BeforeClass
	public static void server() {
		// Runs before Robolectric creates the application, so the server settings are already in
		// place when the app reads them.
		System.out.println("stand-in server: " + TestEnv.startServer().baseUrl());
	}

	@Test
	public void start() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A condition that is already true makes await idle the main looper once, running whatever
		// start-up posted.
		TestEnv.await(() -> true);
		System.out.println("== " + main.getString(R.string.app_name) + ": home screen (MainActivity) ==");
		printTexts(main.getWindow().getDecorView());
		P1_Bg wheel = (P1_Bg) main.findViewById(R.id.main_bg);
		// An unlaid-out wheel has width or height 0, so a 652-pixel side is used instead; the
		// bitmap only gives draw a target.
		Canvas canvas = new Canvas(Bitmap.createBitmap(wheel.getWidth() > 0 ? wheel.getWidth() : 652,
				wheel.getHeight() > 0 ? wheel.getHeight() : 652, Bitmap.Config.ARGB_8888));
		wheel.draw(canvas);
		// The shadow canvas records drawText calls, so the wheel's labels are read back in drawing
		// order.
		ShadowCanvas shadow = shadowOf(canvas);
		StringBuilder items = new StringBuilder("wheel:");
		for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
			items.append(' ').append(shadow.getDrawnTextEvent(i).text);
		}
		System.out.println(items);
		System.out.println("user: " + main.getApp().getUserid() + ", location: "
				+ (main.getApp().bdLocation == null ? "none" : main.getApp().bdLocation.getCity()));
	}

	private static void printTexts(View view) {
		// An invisible or gone view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
