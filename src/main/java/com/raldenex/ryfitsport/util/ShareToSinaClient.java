package com.raldenex.ryfitsport.util;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Shares to Weibo from one screen, in the way ShareUtil shares to the other apps.
 */
public class ShareToSinaClient {

	private Activity mActivity;

	public ShareToSinaClient(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Sends the text (a share link) with the picture.
	 */
	public void sendMultiMessage(String text, Bitmap image) {
		ShareUtil.send(mActivity, ShareUtil.WEIBO, null, text, ShareUtil.saveImage(image, "share_weibo.png"));
	}
}
