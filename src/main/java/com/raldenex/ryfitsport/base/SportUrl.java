package com.raldenex.ryfitsport.base;

/**
 * Server addresses. The server is a setting: the system property ryfitsport.server, by default
 * this machine.
 */
public class SportUrl {

	public static String getWholeUrl(String path) {
		return System.getProperty("ryfitsport.server", "http://localhost:8080") + path;
	}
}
