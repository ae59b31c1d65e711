// A plain stand-in for the Weibo SDK's IWeiboHandler (Weibo share is not available here).
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

	interface Response {
		void onResponse(BaseResponse baseResp);
	}
}
