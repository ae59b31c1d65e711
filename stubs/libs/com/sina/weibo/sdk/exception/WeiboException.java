// A plain stand-in for the Weibo SDK's WeiboException (Weibo sign-in is not available here).
package com.sina.weibo.sdk.exception;

/** A failed Weibo sign-in; the stand-in never fails. */
public class WeiboException extends RuntimeException {
}
