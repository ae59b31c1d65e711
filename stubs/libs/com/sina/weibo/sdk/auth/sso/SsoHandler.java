// A plain stand-in for the Weibo SDK's SsoHandler (Weibo sign-in is not available here).
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * Signs in at once, without a Weibo app: authorize answers the listener on the main thread with
 * the numeric uid in the system property "ryfitsport.weibo.uid" (default 1000000001) and a
 * token valid for a day.
 */
public class SsoHandler {

	public SsoHandler(Activity activity, AuthInfo authInfo) {
	}

	public void authorize(final WeiboAuthListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Bundle values = new Bundle();
				values.putString("uid", System.getProperty("ryfitsport.weibo.uid", "1000000001"));
				values.putString("access_token", "weibo-standin-token");
				values.putString("expires_in", "86400");
				listener.onComplete(values);
			}
		});
	}

	/** The stand-in answers authorize directly, so no activity result carries a sign-in. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
