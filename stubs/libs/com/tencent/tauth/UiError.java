// A plain stand-in for the QQ SDK's UiError (QQ sign-in is not available here).
package com.tencent.tauth;

/** A failed QQ request; the app only passes it along. */
public class UiError {
}
