/*
 * Drives the personal centre and profile screens under Robolectric against the test server, which
 * TestEnv starts once for the class. The helpers centre and profile log a phone in, reach the
 * personal centre through the home screen's avatar and then open the profile, so every test starts
 * from a fresh login. The tests check what each screen shows and which screen each row opens, for
 * both a buyer and a seller. They also cover the birthday picker, an avatar taken from the album
 * or camera then cropped and uploaded, the version check, changes to nickname, sex and password,
 * and feedback. The password test logs in with its own phone, so what it saves is never read by
 * the tests that use TestEnv.USER_PHONE.
 */
package com.lanrerix.zuozhuanwan.activity;

import static com.lanrerix.zuozhuanwan.TestEnv.app;
import static com.lanrerix.zuozhuanwan.TestEnv.follow;
import static com.lanrerix.zuozhuanwan.TestEnv.logIn;
import static com.lanrerix.zuozhuanwan.TestEnv.next;
import static com.lanrerix.zuozhuanwan.TestEnv.open;
import static com.lanrerix.zuozhuanwan.TestEnv.text;
import static com.lanrerix.zuozhuanwan.TestEnv.toast;
import static com.lanrerix.zuozhuanwan.TestEnv.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Calendar;

import javax.imageio.ImageIO;

/** The personal centre, the profile and the screens it opens (nickname, sex, password, feedback, about). */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
	/**
	 * Used only by nicknameSexAndPassword; the nickname, sex and password it saves belong to this
	 * phone and not to the one the other tests log in with.
	 */
	private static final String THIRD_PHONE = "13700000003";

	@BeforeClass
	public static void server() {
		// Runs once before any test of the class, and every test below talks to this server.
		TestEnv.startServer();
	}

	/** Logs in, then opens the personal centre by the home screen's avatar. */
	private static P13Activity centre(String phone) {
		// Logging in must come first: the home screen built next, and the centre opened from its
		// avatar, load the logged-in user.
		logIn(phone);
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.p0_img_avatar).performClick();
		P13Activity centre = follow(home, P13Activity.class);
		// The name is filled in after the server answers, so waiting for a non-empty name keeps
		// callers' asserts from running before the data arrives.
		TestEnv.await(() -> text(centre, R.id.p13_txt_name).length() > 0);
		return centre;
	}

	/**
	 * Returns the controller rather than the activity, so a test can pause and resume the profile
	 * to make it read the user again.
	 */
	private static ActivityController<P27Activity> profile(String phone) {
		P13Activity centre = centre(phone);
		centre.findViewById(R.id.p13_layout_config).performClick();
		return open(centre, P27Activity.class);
	}

	@Test
	public void personalCentre() {
		P13Activity centre = centre(TestEnv.USER_PHONE);
		assertEquals("测试用户", text(centre, R.id.p13_txt_name));
		assertEquals("积分:120", text(centre, R.id.p13_txt_points));
		// A buyer sees the row to become a seller and no sold-orders row; the seller checked below
		// gets the opposite.
		assertEquals(View.VISIBLE, centre.findViewById(R.id.p13_layout_sale).getVisibility());
		assertEquals(View.GONE, centre.findViewById(R.id.p13_layout_orders_sale).getVisibility());
		ImageView avatar = (ImageView) centre.findViewById(R.id.p13_img_avatar);
		// Waits until the avatar's drawable no longer comes from icon_main, which happens once the
		// user's picture has loaded.
		TestEnv.await(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.icon_main);
		// Each pair is a centre row and the activity its click must start; next is given the
		// expected class for the intent each click started.
		Object[][] entries = { { R.id.p13_layout_config, P27Activity.class }, { R.id.p13_layout_coupon, P26Activity.class },
				{ R.id.p13_layout_message, P24Activity.class }, { R.id.p13_layout_mycarts, P11Activity.class },
				{ R.id.p13_layout_myorders, P37Activity.class }, { R.id.p13_layout_run, P20Activity.class },
				{ R.id.p13_layout_keep, P39Activity.class }, { R.id.p13_layout_sale, BecomeSaleActivity.class } };
		for (Object[] entry : entries) {
			centre.findViewById((Integer) entry[0]).performClick();
			next(centre, (Class<?>) entry[1]);
		}
		// 已在个人中心时，菜单“我的”不再打开一个
		centre.findViewById(R.id.head_right).performClick();
		// The head_right menu is a PopupWindow, found as the latest one the application shadow
		// recorded.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.head_pop_my).performClick();
		assertNull(shadowOf(centre).getNextStartedActivity());

		P13Activity seller = centre(TestEnv.SELLER_PHONE);
		assertEquals("果蔬店老板", text(seller, R.id.p13_txt_name));
		assertEquals(View.GONE, seller.findViewById(R.id.p13_layout_sale).getVisibility());
		assertEquals(View.VISIBLE, seller.findViewById(R.id.p13_layout_orders_sale).getVisibility());
		// With the server's data, the seller's sold-orders badge shows 2 and is visible.
		assertEquals("2", text(seller, R.id.p13_txt_sale_orders_num));
		assertEquals(View.VISIBLE, seller.findViewById(R.id.p13_txt_sale_orders_num).getVisibility());
		seller.findViewById(R.id.p13_layout_orders_sale).performClick();
		next(seller, P37SaleActivity.class);
	}

	@Test
	public void profileAndBirthday() {
		P27Activity profile = profile(TestEnv.USER_PHONE).get();
		assertEquals(TestEnv.USER_PHONE, text(profile, R.id.p27_username));
		assertEquals("测试用户", text(profile, R.id.p27_txt_nick));
		assertEquals("男", text(profile, R.id.p27_txt_sex));
		assertEquals("1990-01-01", text(profile, R.id.p27_txt_birth));

		// Picking a date in the current year is refused with the toast asking the user to choose
		// the birth date carefully.
		profile.findViewById(R.id.p27_birth).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(Calendar.getInstance().get(Calendar.YEAR), 0, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestEnv.await(() -> "请认真选择出生日期".equals(toast()));

		profile.findViewById(R.id.p27_birth).performClick();
		picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so month 1 here is February, and the field shows
		// 2000-02-09.
		picker.updateDate(2000, 1, 9);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestEnv.await(() -> "修改成功".equals(toast()));
		assertEquals("2000-02-09", text(profile, R.id.p27_txt_birth));
		// Clearing the cached user and calling getUserinfo makes the screen reload from the
		// server, so the second check shows the date was saved there and not only displayed.
		app().setUserInfo(null);
		profile.getUserinfo();
		TestEnv.await(() -> app().getUserInfo() != null);
		assertEquals("2000-02-09", text(profile, R.id.p27_txt_birth));
	}

	/** Writes a JPEG of the given size, as a camera or the album would hold it. */
	private static void writeJpeg(File file, int width, int height) throws Exception {
		// mkdirs creates a missing folder, such as the crop output's; ImageIO writes a black RGB
		// image of exactly the given size.
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
	}

	/**
	 * Opens the avatar popup, taps the given entry and returns the intent started for a result, so
	 * the caller can answer it with receiveResult as the album or camera app would.
	 */
	private static ShadowActivity.IntentForResult avatarMenu(P27Activity profile, int entry) {
		profile.findViewById(R.id.p27_avatar).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(entry).performClick();
		return shadowOf(profile).getNextStartedActivityForResult();
	}

	@Test
	public void avatarFromAlbumIsUploadedAndShown() throws Exception {
		P27Activity profile = profile(TestEnv.USER_PHONE).get();
		ShadowActivity.IntentForResult pick = avatarMenu(profile, R.id.btn_pick_photo);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.jpg");
		writeJpeg(photo, 640, 480);
		// Answers the pick intent as the album would, with the file Uri of the 640x480 photo.
		shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

		// the crop app: the picked photo cut to 300x300, written where the screen asks
		ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
		// The picked photo goes straight to the crop action, with its own Uri as the data.
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(Uri.fromFile(photo), crop.intent.getData());
		// The screen names the crop's destination in EXTRA_OUTPUT; the test writes a 300x300 image
		// there and hands the same Uri back.
		Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File cropped = new File(out.getPath());
		writeJpeg(cropped, 300, 300);
		shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, out));

		ImageView avatar = (ImageView) profile.findViewById(R.id.p27_img_avatar);
		// A width of 300 shows that the avatar now holds the cropped file and not the 640-wide
		// album photo.
		assertEquals(300, avatar.getDrawable().getIntrinsicWidth());
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("是否上传头像?", text(ask, R.id.dialog_double_btn_message));
		ask.findViewById(R.id.dialog_double_btn_positive).performClick();
		TestEnv.await(() -> "上传成功".equals(toast()));
		// The user's picture URL then points at the server's upload path; reading it back and
		// comparing it byte for byte shows the uploaded body is exactly the cropped file.
		TestEnv.await(() -> app().getUserInfo().getUserpic().contains("/turnleft/upload/"));
		byte[] uploaded;
		try (InputStream in = new URL(app().getUserInfo().getUserpic()).openStream()) {
			uploaded = in.readAllBytes();
		}
		assertTrue(java.util.Arrays.equals(Files.readAllBytes(cropped.toPath()), uploaded));

		// a picture the server refuses shows its message, not a success
		Files.write(cropped.toPath(), new byte[0]);
		shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, out));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_double_btn_positive).performClick();
		TestEnv.await(() -> "上传失败".equals(toast()));
	}

	/** The phone's media scanner, which Android asks for a Uri of the file a camera Intent names: the file's own. */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			// Returning true reports the provider as loaded; the other operations below do
			// nothing, because the test only needs call.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void photoFromCameraIsTurnedUpright() throws Exception {
		// Registers MediaScanner under the MediaStore authority for this test only.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		P27Activity profile = profile(TestEnv.USER_PHONE).get();
		ShadowActivity.IntentForResult take = avatarMenu(profile, R.id.btn_take_photo);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.intent.getAction());
		File shot = new File(((Uri) take.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// The shot is 640x320 but tagged as rotated 90 degrees, so the screen has to turn it
		// upright before cropping it.
		writeJpeg(shot, 640, 320);
		android.media.ExifInterface exif = new android.media.ExifInterface(shot.getAbsolutePath());
		exif.setAttribute(android.media.ExifInterface.TAG_ORIENTATION,
				String.valueOf(android.media.ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		// The camera answers with no data Intent, so the screen must read the photo from the
		// EXTRA_OUTPUT file it named itself.
		shadowOf(profile).receiveResult(take.intent, Activity.RESULT_OK, null);

		ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
		BufferedImage upright = ImageIO.read(new File(crop.intent.getData().getPath()));
		// Turned upright, the 640x320 shot becomes 320 wide by 640 tall; the expected 80x160 keeps
		// that 1:2 ratio at a quarter of each side, so the file handed to the crop is both rotated
		// and scaled down.
		assertEquals(80, upright.getWidth());
		assertEquals(160, upright.getHeight());
	}

	@Test
	public void versionRowFindsTheServersNewVersion() throws Exception {
		P27Activity profile = profile(TestEnv.USER_PHONE).get();
		// Raising the server's version makes the version row find an update; the finally block
		// sets it back to 1 for the other tests.
		TestEnv.server.setVersion(2);
		try {
			profile.findViewById(R.id.p27_version).performClick();
			Dialog[] notice = new Dialog[1];
			// Other dialogs may still be recorded, so only a showing dialog whose context wraps
			// this profile counts; the loop keeps the last match it finds.
			TestEnv.await(() -> {
				for (Dialog d : ShadowDialog.getShownDialogs()) {
					if (d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == profile) {
						notice[0] = d;
					}
				}
				return notice[0] != null;
			});
			assertEquals("发现新版本，是否下载更新？", text(notice[0], R.id.dialog_double_btn_message));
			notice[0].findViewById(R.id.dialog_double_btn_positive).performClick();
			// The download runs in the background, so the install intent is awaited before it is
			// taken.
			TestEnv.await(() -> shadowOf(profile).peekNextStartedActivity() != null);
			Intent install = shadowOf(profile).getNextStartedActivity();
			// The install intent has the APK MIME type and a file Uri whose content is the body
			// the server serves for version 2.
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertEquals("stand-in package, version 2", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
		} finally {
			TestEnv.server.setVersion(1);
		}
	}

	@Test
	public void nicknameSexAndPassword() {
		ActivityController<P27Activity> screen = profile(THIRD_PHONE);
		P27Activity profile = screen.get();
		profile.findViewById(R.id.p27_nick).performClick();
		P28Activity nick = follow(profile, P28Activity.class);
		// Saving with an empty field gives the toast saying the nickname cannot be empty.
		nick.findViewById(R.id.p28_btn).performClick();
		TestEnv.await(() -> "昵称不能为空".equals(toast()));
		// The padded value is saved trimmed: the profile later shows 新昵称 without the spaces.
		type(nick, R.id.p28_edt, " 新昵称 ");
		nick.findViewById(R.id.p28_btn).performClick();
		TestEnv.await(nick::isFinishing);

		profile.findViewById(R.id.p27_sex).performClick();
		P29Activity sex = follow(profile, P29Activity.class);
		RadioButton man = (RadioButton) sex.findViewById(R.id.p29_man);
		((RadioGroup) man.getParent()).getChildAt(1).performClick();
		sex.findViewById(R.id.p29_btn).performClick();
		TestEnv.await(sex::isFinishing);

		// Pausing and resuming makes the profile read the user again, which is how it comes to
		// show the new nickname and sex.
		screen.pause().resume();
		assertEquals("新昵称", text(profile, R.id.p27_txt_nick));
		assertEquals("女", text(profile, R.id.p27_txt_sex));

		profile.findViewById(R.id.p27_pwd).performClick();
		P30Activity pwd = follow(profile, P30Activity.class);
		// Each row holds the old, new and repeated password and the toast expected. The checks run
		// in order, so an old password of two characters ("12") fails before the empty new one is
		// looked at, and "ab" fails on length before the empty repeat is checked.
		String[][] steps = { { "", "", "", "请输入密码" }, { "12", "", "", "原密码格式不正确" },
				{ "123456", "", "", "请输入密码" }, { "123456", "ab", "", "请输入4-18位数字、字母或组合的密码" },
				{ "123456", "abc123", "abc124", "两次输入的密码不一致" } };
		for (String[] step : steps) {
			type(pwd, R.id.p30_old, step[0]);
			type(pwd, R.id.p30_new, step[1]);
			type(pwd, R.id.p30_renew, step[2]);
			pwd.findViewById(R.id.p30_btn).performClick();
			// These checks answer at once, so the toast is read without waiting.
			assertEquals(step[3], toast());
		}
		// Only the old and repeat fields are typed here; the new field still holds abc123 from the
		// last row.
		type(pwd, R.id.p30_old, "654321");
		type(pwd, R.id.p30_renew, "abc123");
		pwd.findViewById(R.id.p30_btn).performClick();
		// A well-formed but wrong old password passes the local checks and is refused by the
		// server.
		TestEnv.await(() -> "原密码错误".equals(toast()));
		type(pwd, R.id.p30_old, TestEnv.PASSWORD);
		pwd.findViewById(R.id.p30_btn).performClick();
		TestEnv.await(pwd::isFinishing);
		// A successful change stores the new password in DataStore under user_pass.
		assertEquals("abc123", DataStore.getString("user_pass"));
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Logging in again from a fresh LoginActivity with the new password brings back the new
		// nickname and sex, showing the server kept all three.
		logIn(again, THIRD_PHONE, "abc123");
		assertEquals("新昵称", app().getUserInfo().getName());
		assertEquals("女", app().getUserInfo().getSexStr());
	}

	@Test
	public void feedbackAndAbout() {
		P27Activity profile = profile(TestEnv.USER_PHONE).get();
		profile.findViewById(R.id.p27_feedback).performClick();
		P22Activity feedback = follow(profile, P22Activity.class);
		feedback.findViewById(R.id.p22_btn).performClick();
		// The feedback checks answer without waiting, and a feedback that has been sent clears the
		// field.
		assertEquals("请输入反馈内容", toast());
		type(feedback, R.id.p22_edt, "送货很快");
		feedback.findViewById(R.id.p22_btn).performClick();
		assertEquals("提交成功", toast());
		assertEquals("", text(feedback, R.id.p22_edt));

		profile.findViewById(R.id.p27_about).performClick();
		P23Activity about = follow(profile, P23Activity.class);
		// About only has to open and show its header's right button.
		assertNotNull(about.findViewById(R.id.head_right));
	}
}
