/*
 * Checks start-up with no saved login: the manifest's application is ZzwApplication, the home
 * screen's login label reads 登录, and the user id is -1.
 */
package com.lanrerix.zuozhuanwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: ZzwApplication from the manifest, then MainActivity for a new user. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@BeforeClass
	public static void server() {
		// Started once for the class, before the application is created.
		TestEnv.startServer();
	}

	@Test
	public void newUserSeesLogin() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof ZzwApplication);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("登录", ((TextView) main.findViewById(R.id.p1_txt_login)).getText().toString());
		assertEquals("-1", main.getApp().getUserid());
	}
}
