package com.raldenex.ryfitsport.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.tencent.tauth.IUiListener;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shares a link with a picture through the system's share screen: to WeChat (friends or
 * Moments), QQ or Weibo when that app is installed, else to whatever app the user picks.
 */
public class ShareUtil {

	private static final String WEIXIN = "com.tencent.mm";
	private static final String QQ = "com.tencent.mobileqq";
	static final String WEIBO = "com.sina.weibo";

	/**
	 * Shares the url with the screenshot ScreenShot took as "snap".
	 */
	public static void share(Activity activity, String url) {
		send(activity, null, null, url, new File(Environment.getExternalStorageDirectory(), "snap.png"));
	}

	/**
	 * Shares the url with the screenshot ScreenShot took as "clubsnap", after the text when there
	 * is one.
	 */
	public static void shareClub(Activity activity, String url, String text) {
		send(activity, null, null, text == null ? url : text + " " + url,
				new File(Environment.getExternalStorageDirectory(), "clubsnap.png"));
	}

	/**
	 * scene 0 shares to a WeChat friend, 1 to Moments.
	 */
	public static void shareToWeiXin(Activity activity, String title, String url, String desc,
			Bitmap thumb, int scene) {
		String screen = scene == 1 ? "com.tencent.mm.ui.tools.ShareToTimeLineUI"
				: "com.tencent.mm.ui.tools.ShareImgUI";
		send(activity, WEIXIN, screen, join(title, desc, url), saveImage(thumb, "share_weixin.png"));
	}

	/**
	 * The share screen gives no result back, so the listener hears onComplete once QQ (or the
	 * chosen app) has been handed the link.
	 */
	public static void share2QQ(Activity activity, String title, String targetUrl, String summary,
			String localImagePath, IUiListener listener) {
		send(activity, QQ, null, join(title, summary, targetUrl),
				localImagePath == null ? null : new File(localImagePath));
		listener.onComplete(null);
	}

	/**
	 * Title, description and link, the empty ones left out.
	 */
	static String join(String... parts) {
		StringBuilder text = new StringBuilder();
		for (String part : parts) {
			if (part != null && part.length() > 0) {
				text.append(text.length() > 0 ? " " : "").append(part);
			}
		}
		return text.toString();
	}

	/**
	 * Writes the picture to external storage for the receiving app, or returns null when there is
	 * none.
	 */
	static File saveImage(Bitmap bitmap, String name) {
		if (bitmap == null) {
			return null;
		}
		File f = new File(Environment.getExternalStorageDirectory(), name);
		try {
			FileOutputStream out = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return f;
	}

	/**
	 * Sends the text and picture to the app (and its screen) when it is installed, else through
	 * the chooser.
	 */
	static void send(Activity activity, String packageName, String className, String text, File image) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		if (image != null && image.exists()) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
		} else {
			intent.setType("text/plain");
		}
		if (packageName != null) {
			if (className != null) {
				intent.setClassName(packageName, className);
			} else {
				intent.setPackage(packageName);
			}
			if (intent.resolveActivity(activity.getPackageManager()) != null) {
				activity.startActivity(intent);
				return;
			}
			intent.setComponent(null);
			intent.setPackage(null);
		}
		activity.startActivity(Intent.createChooser(intent, null));
	}
}
