/*
 * Checks for a newer build and installs it. checkUpdate fetches a small XML on a worker thread,
 * parses it into mHashMap and compares its version element with this package's versionCode; if it
 * is newer, it offers the update on the main thread. Confirming opens a progress dialog, and
 * downloadApk streams the file at the url element into a download folder on external storage.
 * Progress, and then either the install intent or a failure toast, are posted back through
 * mHandler. The download and getApkFile read mHashMap, so they depend on a finished check.
 */
package com.version;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;
import android.view.View;
import android.widget.ProgressBar;

import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.util.DialogUtil;
import com.lanrerix.zuozhuanwan.util.HttpUtil;
import com.lanrerix.zuozhuanwan.util.InterfaceUtil;
import com.lanrerix.zuozhuanwan.util.ToolUtil;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * 版本更新：读取服务器的 version.xml（version、url），版本号比本应用的 versionCode 新时提示更新，
 * 确认后下载 url 指向的安装包并交给系统安装
 */
public class UpdateManager {
	private Context mContext;
	/**
	 * Bound to the main looper: every dialog and view update coming from the worker threads is
	 * posted through it.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	/** version.xml 的内容：version、url */
	private HashMap<String, String> mHashMap;
	/** 下载保存的目录 */
	private String mSavePath;
	/**
	 * Written by the cancel button on the main thread and read by the download loop, hence
	 * volatile; nothing resets it, so once set, any later download on this instance ends at its
	 * first check.
	 */
	private volatile boolean cancelUpdate = false;
	private Dialog mDownloadDialog;
	private ProgressBar mProgress;

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	/**
	 * 检查更新：在后台线程读取版本信息，有新版本时在界面线程弹出提示
	 */
	public void checkUpdate() {
		new Thread() {
			@Override
			public void run() {
				try {
					// A failed fetch or parse is logged and ends the check with no dialog.
					mHashMap = parseXml(ToolUtil.getWebCon(HttpUtil.VERSION_URL));
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				// Example: versionCode 12 with server version " 13 " gives true; "12", "1.3" or a
				// missing version element gives false.
				if (isNewer(getVersionCode(mContext), mHashMap.get("version"))) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							showNoticeDialog();
						}
					});
				}
			}
		}.start();
	}

	/**
	 * 服务器的版本号是否比当前的 versionCode 大；不是整数（或没有）时不算新版本
	 */
	private static boolean isNewer(int versionCode, String serverVersion) {
		try {
			// A missing version arrives as null and fails with NullPointerException, and
			// non-integer text fails with NumberFormatException; the catch below turns both into
			// false.
			return Integer.parseInt(serverVersion.trim()) > versionCode;
		} catch (RuntimeException e) {
			return false;
		}
	}

	private int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// With 0, any positive server version counts as newer.
			return 0;
		}
	}

	/**
	 * 读取 version.xml 中各元素的文本，以元素名为键
	 */
	private HashMap<String, String> parseXml(String xml) throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(xml));
		// name holds the element that is currently open, so text is stored only between a start
		// tag and its end tag; text after an end tag is skipped, and a repeated element keeps the
		// last text read for it.
		String name = null;
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			if (event == XmlPullParser.START_TAG) {
				name = parser.getName();
			} else if (event == XmlPullParser.TEXT && name != null) {
				map.put(name, parser.getText().trim());
			} else if (event == XmlPullParser.END_TAG) {
				name = null;
			}
			event = parser.next();
		}
		return map;
	}

	private void showNoticeDialog() {
		DialogUtil.showDialog(mContext, "更新", "以后再说", "发现新版本，是否下载更新？",
				new InterfaceUtil.DialogCallBack() {
					@Override
					public void clickSureBtn() {
						showDownloadDialog();
					}
				});
	}

	private void showDownloadDialog() {
		View view = View.inflate(mContext, R.layout.dialog_update_progress, null);
		mProgress = (ProgressBar) view.findViewById(R.id.update_progress);
		view.findViewById(R.id.update_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes at once; the worker sees the flag at its next loop check, and
				// its final post then does nothing.
				mDownloadDialog.dismiss();
				cancelUpdate = true;
			}
		});
		mDownloadDialog = new Dialog(mContext, R.style.progress);
		mDownloadDialog.setContentView(view);
		// Back and outside touches are ignored, so the cancel button is the only way to stop the
		// download from this dialog.
		mDownloadDialog.setCancelable(false);
		mDownloadDialog.show();
		downloadApk();
	}

	/**
	 * 在后台线程下载安装包到外部存储的 download 目录
	 */
	private void downloadApk() {
		new Thread() {
			@Override
			public void run() {
				boolean done = false;
				try {
					mSavePath = Environment.getExternalStorageDirectory() + "/download";
					HttpURLConnection conn = (HttpURLConnection) new URL(mHashMap.get("url")).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					// The value is -1 when the server sends no length, and progress then stays at
					// 0.
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					File dir = new File(mSavePath);
					if (!dir.exists()) {
						dir.mkdirs();
					}
					FileOutputStream fos = new FileOutputStream(getApkFile());
					int count = 0;
					byte[] buf = new byte[4096];
					int numread;
					while (!cancelUpdate && (numread = is.read(buf)) != -1) {
						fos.write(buf, 0, numread);
						count += numread;
						// The multiplication is done in long so large files cannot overflow int;
						// for example, 1048576 of 4194304 bytes gives 25.
						final int progress = length > 0 ? (int) (count * 100L / length) : 0;
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								mProgress.setProgress(progress);
							}
						});
					}
					fos.close();
					is.close();
					conn.disconnect();
					done = !cancelUpdate;
				} catch (Exception e) {
					e.printStackTrace();
				}
				final boolean install = done;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// A finished download installs; a failure closes the dialog and shows a
						// toast; after a cancel the dialog is already gone and nothing happens.
						if (install) {
							mDownloadDialog.dismiss();
							installApk();
						} else if (!cancelUpdate) {
							mDownloadDialog.dismiss();
							ToolUtil.ts(mContext, "下载失败，请稍候再试");
						}
					}
				});
			}
		}.start();
	}

	/**
	 * 安装包保存为 url 的文件名
	 */
	private File getApkFile() {
		String url = mHashMap.get("url");
		// A url ending in /files/app.apk saves as app.apk in the download folder; a url with no
		// slash uses the whole url as the file name.
		return new File(mSavePath, url.substring(url.lastIndexOf('/') + 1));
	}

	private void installApk() {
		File apkfile = getApkFile();
		Intent i = new Intent(Intent.ACTION_VIEW);
		// Starting an activity from a context that is not an Activity needs a new task.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
		mContext.startActivity(i);
	}
}
