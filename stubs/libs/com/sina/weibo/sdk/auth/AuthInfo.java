// A plain stand-in for the Weibo SDK's AuthInfo (Weibo sign-in is not available here).
package com.sina.weibo.sdk.auth;

import android.content.Context;

/** The app's Weibo key, redirect URL and scope; the stand-in needs none of them. */
public class AuthInfo {

	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
	}
}
