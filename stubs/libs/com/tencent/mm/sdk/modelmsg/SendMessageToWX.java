// A plain stand-in for the WeChat SDK's SendMessageToWX (WeChat is not available here).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

/** The answer to a share. */
public class SendMessageToWX {

	public static class Resp extends BaseResp {
	}
}
