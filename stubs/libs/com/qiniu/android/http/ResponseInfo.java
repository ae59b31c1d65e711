// A working replacement of the Qiniu SDK's ResponseInfo, written from the app's calls.
package com.qiniu.android.http;

/** The outcome of an upload: its HTTP status code. */
public class ResponseInfo {

	public final int statusCode;

	public ResponseInfo(int statusCode) {
		this.statusCode = statusCode;
	}

	public boolean isOK() {
		return statusCode == 200;
	}
}
