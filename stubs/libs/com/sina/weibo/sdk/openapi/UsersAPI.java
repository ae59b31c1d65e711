// A plain stand-in for the Weibo SDK's UsersAPI (Weibo is not available here).
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/** The Weibo user API; the app only constructs it. */
public class UsersAPI {

	public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
	}
}
