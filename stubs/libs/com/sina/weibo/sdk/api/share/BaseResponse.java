// A plain stand-in for the Weibo SDK's BaseResponse (Weibo share is not available here).
package com.sina.weibo.sdk.api.share;

/** Weibo's answer to a share: a WBConstants.ErrorCode and a message. */
public class BaseResponse {

	public int errCode;
	public String errMsg;
}
