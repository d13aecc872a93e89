package com.lanrerix.zuozhuanwan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrerix.zuozhuanwan.activity.LoginActivity;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * The app's surroundings for tests and the start command: the stand-in server on this machine and
 * the settings that point the app at it, the location stand-in placed in the seed data's city;
 * and the steps the job tests share (typing, reading views, following the next screen, logging in).
 */
public final class TestEnv {
	public static final String USER_PHONE = "13800000001";
	public static final String SELLER_PHONE = "13900000002";
	public static final String PASSWORD = "123456";

	/** HttpUtil reads zzw.server once per class loader, so one port serves the whole run. */
	private static int port;
	public static StubServer server;

	private TestEnv() {
	}

	/** Starts the server with fresh seed data; call before the application is created (@BeforeClass). */
	public static StubServer startServer() {
		try {
			// A second call stops the old server first, so each test class gets fresh seed data on
			// the same port.
			if (server != null) {
				server.stop();
			}
			// The port is chosen once: ServerSocket(0) takes a free one and closes it. Later
			// starts reuse it, so the zzw.server value HttpUtil already read stays correct.
			if (port == 0) {
				try (ServerSocket s = new ServerSocket(0)) {
					port = s.getLocalPort();
				}
			}
			server = StubServer.start(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		String host = "127.0.0.1:" + port;
		System.setProperty("zzw.server", "http://" + host);
		System.setProperty("zzw.mapapi", host);
		System.setProperty("zzw.express", host);
		System.setProperty("zzw.lat", "45.7580");
		System.setProperty("zzw.lng", "126.6400");
		System.setProperty("zzw.city", "哈尔滨市");
		System.setProperty("zzw.citycode", "48");
		System.setProperty("zzw.district", "南岗区");
		System.setProperty("zzw.addr", "黑龙江省哈尔滨市南岗区西大直街92号");
		return server;
	}

	/** Runs the main looper until the condition holds: the server's replies arrive on other threads. */
	public static void await(BooleanSupplier condition) {
		// The wait is 15 s in total, idling the looper and then sleeping 20 ms between checks so
		// other threads can deliver replies.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public static ZzwApplication app() {
		return (ZzwApplication) RuntimeEnvironment.getApplication();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public static void type(Activity page, int id, String text) {
		((EditText) page.findViewById(id)).setText(text);
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	public static String text(Activity page, int id) {
		return text(page.getWindow().getDecorView(), id);
	}

	public static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** The Intent the page started last; it must be for this screen. */
	public static Intent next(Activity from, Class<?> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// It also fails when the page started nothing, since next is then null.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Builds the screen the page started last, with that very Intent. */
	public static <T extends Activity> ActivityController<T> open(Activity from, Class<T> screen) {
		// Using the same Intent carries its extras into the new screen.
		return Robolectric.buildActivity(screen, next(from, screen)).setup();
	}

	public static <T extends Activity> T follow(Activity from, Class<T> screen) {
		return open(from, screen).get();
	}

	/** Logs in on this login screen as the user does; waits until it closes. */
	public static void logIn(LoginActivity login, String phone, String pass) {
		type(login, R.id.p40_phone, phone);
		type(login, R.id.p40_pwd, pass);
		login.findViewById(R.id.p40_login).performClick();
		// A failed login never finishes the screen, so this times out after 15 s.
		await(login::isFinishing);
	}

	/** Logs in with the seed password on a login screen of its own. */
	public static void logIn(String phone) {
		logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone, PASSWORD);
	}

	/** Taps the positive button of the latest two-button dialog, which must read so. */
	public static void clickDialog(String button) {
		TextView b = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_double_btn_positive);
		// Checking the label first makes sure the tap lands on the intended dialog.
		assertEquals(button, b.getText().toString());
		b.performClick();
	}
}
