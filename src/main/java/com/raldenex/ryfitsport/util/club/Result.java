/*
 * Base for the club request results: an int status, OK or ERROR, and an optional error message.
 */
package com.raldenex.ryfitsport.util.club;

/**
 * 俱乐部请求结果基类
 * 
 * 
 */
public class Result {

	public static final int ERROR = 0;
	public static final int OK = 1;

	int reutlt;
	String errorMsg;

	/**
	 * The no-argument constructor marks success, so subclasses built with new X() start as OK. The
	 * String constructor marks ERROR; for example, new QueryClubResult("busy") gives getReutlt()
	 * 0.
	 */
	public Result() {
		this.reutlt = OK;
	}

	public Result(String errorMsg) {
		this.reutlt = ERROR;
		this.errorMsg = errorMsg;
	}

	public Result(int reutlt, String errorMsg) {
		this.reutlt = reutlt;
		this.errorMsg = errorMsg;
	}

	public int getReutlt() {
		return reutlt;
	}

	public void setReutlt(int reutlt) {
		this.reutlt = reutlt;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
