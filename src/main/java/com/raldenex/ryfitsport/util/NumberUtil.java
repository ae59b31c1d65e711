package com.raldenex.ryfitsport.util;

/**
 * Reads the numbers out of the texts shown on screen ("目标30分钟", "300  大卡", "00:25:00").
 */
public class NumberUtil {

	/**
	 * All the digits of the text in their order, everything else dropped, the decimal point
	 * included: "目标93大卡" gives "93", "5.0  km" gives "50", "00:25:00" gives "002500".
	 */
	public static String getNumbers(String text) {
		StringBuilder digits = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c >= '0' && c <= '9') {
				digits.append(c);
			}
		}
		return digits.toString();
	}

	public static boolean hasDigit(String text) {
		return getNumbers(text).length() > 0;
	}
}
