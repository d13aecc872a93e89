package com.lanrerix.zuozhuanwan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * The app's surroundings for tests and the start command: the stand-in server on this machine and
 * the settings that point the app at it, the location stand-in placed in the seed data's city.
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
			if (server != null) {
				server.stop();
			}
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
}
