// A plain stand-in for the QQ SDK's IUiListener (QQ sign-in is not available here).
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
