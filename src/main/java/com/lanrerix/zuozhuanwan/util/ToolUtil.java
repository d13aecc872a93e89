/*
 * Static helpers with no shared state: toasts, regex checks for passwords and phone numbers, a
 * blocking HTTP fetch, and steps for photos. For a photo, decodeFile shrinks the image file,
 * readPictureDegree reads its EXIF orientation, and rotaingImageView turns the bitmap by that
 * angle.
 */
package com.lanrerix.zuozhuanwan.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工具类：提示、输入校验、网页内容、拍照图片的解码与旋转
 */
public class ToolUtil {

	/**
	 * 短提示
	 */
	public static void ts(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 长提示
	 */
	public static void t(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * 提示，显示 duration 毫秒后关闭（不超过长提示的时长）
	 */
	public static void t(Context context, String msg, int duration) {
		// Shown with the long duration so it stays up until the delayed cancel cuts it short after
		// duration ms.
		final Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		toast.show();
		// Posting to the main looper runs cancel on the UI thread whichever thread called.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				toast.cancel();
			}
		}, duration);
	}

	/**
	 * 密码：4-18位数字、字母或组合
	 */
	public static boolean isPassword(String pass) {
		// matches must cover the whole string, so "abc1" passes, while "abc" (3 chars) and "abc_1"
		// (underscore) fail.
		return pass.matches("[0-9a-zA-Z]{4,18}");
	}

	/**
	 * 手机号：1开头的11位数字
	 */
	public static boolean isPhonenum(String phone) {
		// A 1 followed by exactly ten digits is needed, so "10000000000" passes and a twelve-digit
		// string fails.
		return phone.matches("1[0-9]{10}");
	}

	/**
	 * 取网页内容（同步），失败返回空字符串
	 */
	public static String getWebCon(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// A timeout surfaces as an IOException and so yields "".
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			String charset = "UTF-8";
			String type = conn.getContentType();
			if (type != null) {
				// "text/html; charset=GBK" gives GBK; without a charset parameter the text decodes
				// as UTF-8.
				Matcher m = Pattern.compile("charset=([\\w-]+)", Pattern.CASE_INSENSITIVE).matcher(type);
				if (m.find()) {
					charset = m.group(1);
				}
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			in.close();
			// An unknown charset name throws UnsupportedEncodingException, an IOException, which
			// also returns "".
			return out.toString(charset);
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			// Runs on both the success and the failure path.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 按2的倍数缩小解码，宽高都不超过 size
	 */
	public static Bitmap decodeFile(File file, int size) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		// Reads only outWidth and outHeight and allocates no pixels.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), o);
		int scale = 1;
		// For 3000x2000 and size 800, scale goes 1, 2, 4 and stops at 4, where 750x500 fits.
		while (o.outWidth / scale > size || o.outHeight / scale > size) {
			scale *= 2;
		}
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		return BitmapFactory.decodeFile(file.getAbsolutePath(), o2);
	}

	/**
	 * 读取图片的旋转角度（EXIF）
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Normal, flipped or unknown orientations leave the degree at 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 旋转图片
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		// Returns a new bitmap with filtering on; for 90 or 270 its width and height swap.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
