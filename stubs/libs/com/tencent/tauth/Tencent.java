// A plain stand-in for the QQ SDK's Tencent (QQ sign-in is not available here).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs in at once, without a QQ app: login answers the listener on the main thread with the
 * openid in the system property "ryfitsport.qq.openid" (default qq-standin-user).
 */
public class Tencent {

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public int login(Activity activity, String scope, final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject response = new JSONObject();
					response.put("openid", System.getProperty("ryfitsport.qq.openid", "qq-standin-user"));
					listener.onComplete(response);
				} catch (JSONException e) {
					listener.onError(new UiError());
				}
			}
		});
		return 0;
	}

	/** The stand-in answers login directly, so no activity result carries a sign-in. */
	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		return false;
	}
}
