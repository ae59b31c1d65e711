package com.raldenex.ryfitsport.util;

public class StringUtil {

	/**
	 * A whole or decimal number without sign: "30" and "5.0" are numbers, "", "5." and "min" are
	 * not.
	 */
	public static boolean isNum(String text) {
		return text != null && text.matches("\\d+(\\.\\d+)?");
	}
}
