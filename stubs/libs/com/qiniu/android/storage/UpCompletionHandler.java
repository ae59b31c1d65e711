// A working replacement of the Qiniu SDK's UpCompletionHandler, written from the app's calls.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {

	/** Called when an upload ends: the key it was stored under, its outcome and the reply body. */
	void complete(String key, ResponseInfo info, JSONObject response);
}
