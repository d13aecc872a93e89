package com.lanrerix.zuozhuanwan.activity;

import static com.lanrerix.zuozhuanwan.TestEnv.app;
import static com.lanrerix.zuozhuanwan.TestEnv.follow;
import static com.lanrerix.zuozhuanwan.TestEnv.logIn;
import static com.lanrerix.zuozhuanwan.TestEnv.text;
import static com.lanrerix.zuozhuanwan.TestEnv.toast;
import static com.lanrerix.zuozhuanwan.TestEnv.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bm.base.DataStore;
import com.lanrerix.zuozhuanwan.MainActivity;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.TestEnv;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Log in, log out, register, and the header menu of every screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	@BeforeClass
	public static void server() {
		TestEnv.startServer();
	}

	@Test
	public void logInFromHome() {
		// The controller is kept so the home screen can be paused and resumed after login.
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		TextView state = (TextView) home.get().findViewById(R.id.p1_txt_login);
		ImageView avatar = (ImageView) home.get().findViewById(R.id.p0_img_avatar);
		state.performClick();
		LoginActivity login = follow(home.get(), LoginActivity.class);

		type(login, R.id.p40_phone, TestEnv.USER_PHONE);
		type(login, R.id.p40_pwd, "654321");
		login.findViewById(R.id.p40_login).performClick();
		// The server rejects the wrong password with a toast, and the user id stays -1.
		TestEnv.await(() -> "密码错误".equals(toast()));
		assertEquals("-1", app().getUserid());

		logIn(login, TestEnv.USER_PHONE, TestEnv.PASSWORD);
		// A successful login saves phone and password in DataStore, which logOutFromHome relies on
		// for the automatic login at start.
		assertEquals(TestEnv.USER_PHONE, DataStore.getString("user_phone"));
		assertEquals(TestEnv.PASSWORD, DataStore.getString("user_pass"));
		assertEquals("1", app().getUserid());
		assertEquals("测试用户", app().getUserInfo().getName());

		// The label is checked after a pause and resume; the avatar loads later, so the test waits
		// until it is no longer icon_main.
		home.pause().resume();
		assertEquals("退出", state.getText().toString());
		TestEnv.await(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.icon_main);
	}

	@Test
	public void loginAndRegisterChecksSendNothing() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.p40_login).performClick();
		assertEquals("请填写手机号或者用户名", toast());
		type(login, R.id.p40_phone, TestEnv.USER_PHONE);
		type(login, R.id.p40_pwd, "12");
		login.findViewById(R.id.p40_login).performClick();
		assertEquals("请填写正确的密码", toast());

		login.findViewById(R.id.p40_regist).performClick();
		P41Activity reg = follow(login, P41Activity.class);
		type(reg, R.id.p41_phone, "1380000");
		reg.findViewById(R.id.p41_btn_verify).performClick();
		assertEquals("请输入正确的手机号", toast());
		// A rejected number leaves the code button enabled, unlike the valid number in
		// registerThenLogIn.
		assertTrue(reg.findViewById(R.id.p41_btn_verify).isEnabled());
		// Each row fills one field and taps submit, and the expected toast names the next check
		// that fails, so the rows must stay in this order; ab_12 fails the password rule, and
		// abc12 still differs from abc123.
		Object[][] steps = { // 依次填上一项，得到下一项的提示
				{ R.id.p41_phone, "1380000", "请输入正确的手机号" },
				{ R.id.p41_phone, "13600000005", "请输入验证码" },
				{ R.id.p41_verify, "123456", "请输入昵称" },
				{ R.id.p41_nick, "新用户", "请输入4-18位数字、字母或组合的密码" },
				{ R.id.p41_pwd, "ab_12", "请输入4-18位数字、字母或组合的密码" },
				{ R.id.p41_pwd, "abc123", "两次输入的密码不一致" },
				{ R.id.p41_repwd, "abc12", "两次输入的密码不一致" } };
		for (Object[] step : steps) {
			type(reg, (Integer) step[0], (String) step[1]);
			reg.findViewById(R.id.p41_btn_sure).performClick();
			assertEquals(step[2], toast());
		}
		TestEnv.await(() -> true);
		// Requests go out with a progress dialog shown, so having no dialog at all proves that
		// none of the checks sent anything.
		assertNull("no request was sent", ShadowDialog.getLatestDialog());
		assertEquals("-1", app().getUserid());
	}

	@Test
	public void registerThenLogIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.p40_regist).performClick();
		P41Activity reg = follow(login, P41Activity.class);
		String phone = "13600000006";
		type(reg, R.id.p41_phone, phone);
		Button verify = (Button) reg.findViewById(R.id.p41_btn_verify);
		verify.performClick();
		// A valid number disables the button while the code request is out.
		assertFalse(verify.isEnabled());
		TestEnv.await(() -> "验证码已发送，请注意查收".equals(toast()));
		String code = TestEnv.server.codeFor(phone);

		// Picks a code that surely differs from the real one: 222222 if the real code is 111111,
		// otherwise 111111.
		type(reg, R.id.p41_verify, code.equals("111111") ? "222222" : "111111");
		type(reg, R.id.p41_nick, "新用户");
		type(reg, R.id.p41_pwd, "abc123");
		type(reg, R.id.p41_repwd, "abc123");
		reg.findViewById(R.id.p41_btn_sure).performClick();
		TestEnv.await(() -> "验证码错误".equals(toast()));
		assertFalse(reg.isFinishing());

		type(reg, R.id.p41_verify, code);
		reg.findViewById(R.id.p41_btn_sure).performClick();
		TestEnv.await(reg::isFinishing);
		assertEquals("注册成功", toast());

		// The same login screen is reused after the register screen finishes.
		logIn(login, phone, "abc123");
		assertEquals("新用户", app().getUserInfo().getName());
		assertNotEquals("-1", app().getUserid());
	}

	@Test
	public void logOutFromHome() {
		// Saved credentials make the home screen log in by itself, and the await waits for its
		// label to switch to 退出.
		DataStore.put("user_phone", TestEnv.USER_PHONE);
		DataStore.put("user_pass", TestEnv.PASSWORD);
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView state = (TextView) home.findViewById(R.id.p1_txt_login);
		TestEnv.await(() -> "退出".equals(state.getText().toString()));

		state.performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("是否确认退出？", text(confirm, R.id.dialog_double_btn_message));
		// Tapping negative keeps the user logged in.
		confirm.findViewById(R.id.dialog_double_btn_negative).performClick();
		assertEquals("退出", state.getText().toString());

		state.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_double_btn_positive).performClick();
		assertEquals("登录", state.getText().toString());
		assertEquals("-1", app().getUserid());

		// 下次启动不再自动登录
		MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestEnv.await(() -> true);
		assertEquals("登录", text(next, R.id.p1_txt_login));
		// Logging out clears the saved password, so the new home screen stays logged out.
		assertEquals("", DataStore.getString("user_pass"));
	}

	/** Opens the header menu of the page, taps an entry and returns the screen it starts. */
	static String menu(Activity page, int entry) {
		page.findViewById(R.id.head_right).performClick();
		// The latest pop-up comes from the application's shadow; it must be showing before the tap
		// and closed after it.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		pop.getContentView().findViewById(entry).performClick();
		assertFalse(pop.isShowing());
		Intent next = shadowOf(page).getNextStartedActivity();
		// Returns null when the entry starts no screen; the short name is relative to the app
		// package, hence the leading dot.
		return next == null ? null : next.getComponent().getShortClassName();
	}

	@Test
	public void headerMenu() {
		Activity about = Robolectric.buildActivity(P23Activity.class).setup().get();
		// The goods screen is started with a goodsid extra.
		Activity goods = Robolectric.buildActivity(P9Activity.class,
				new Intent(app(), P9Activity.class).putExtra("goodsid", "1")).setup().get();
		// Logged out, my and shopping cart both lead to login, while scan and messages open their
		// own screens.
		for (Activity page : new Activity[] { about, goods }) {
			assertEquals(".activity.LoginActivity", menu(page, R.id.head_pop_my));
			assertEquals(".activity.LoginActivity", menu(page, R.id.head_pop_shopcar));
			assertEquals(".activity.QrActivity", menu(page, R.id.head_pop_sao));
			assertEquals(".activity.P24Activity", menu(page, R.id.head_pop_msg));
		}
		// Login happens on a separate login screen while both pages stay open, and the same pages
		// are then checked again.
		logIn(TestEnv.USER_PHONE);
		for (Activity page : new Activity[] { about, goods }) {
			assertEquals(".activity.P13Activity", menu(page, R.id.head_pop_my));
			assertEquals(".activity.P11Activity", menu(page, R.id.head_pop_shopcar));
			// The page stays open after my and cart, and only the home entry finishes it.
			assertFalse(page.isFinishing());
			assertEquals(".MainActivity", menu(page, R.id.head_pop_home));
			assertTrue(page.isFinishing());
		}
	}
}
