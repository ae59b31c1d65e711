// A plain stand-in for the WeChat SDK's BaseReq (WeChat is not available here).
package com.tencent.mm.sdk.modelbase;

/** A request sent to WeChat. */
public abstract class BaseReq {

	public abstract int getType();
}
