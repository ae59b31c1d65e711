// A plain stand-in for the WeChat SDK's SendAuth (WeChat is not available here).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/** A sign-in request and its answer, which carries a one-time code. */
public class SendAuth {

	public static final int TYPE = 1;

	public static class Req extends BaseReq {

		public String scope;
		public String state;

		@Override
		public int getType() {
			return TYPE;
		}
	}

	public static class Resp extends BaseResp {

		public String code;
	}
}
