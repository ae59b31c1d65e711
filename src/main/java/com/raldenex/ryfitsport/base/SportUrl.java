package com.raldenex.ryfitsport.base;

/**
 * Server addresses. The server is a setting: the system property ryfitsport.server, by default
 * this machine. WeChat's server is one too: ryfitsport.wx.server, by default WeChat's address.
 */
public class SportUrl {

	public static String getWholeUrl(String path) {
		return System.getProperty("ryfitsport.server", "http://localhost:8080") + path;
	}

	public static String getWechatUrl(String path) {
		return System.getProperty("ryfitsport.wx.server", "https://api.weixin.qq.com") + path;
	}
}
