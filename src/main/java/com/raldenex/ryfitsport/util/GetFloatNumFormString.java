package com.raldenex.ryfitsport.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GetFloatNumFormString {

	private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");

	/**
	 * The first number in the text, with its decimals: "距离:1.2km" gives "1.2". A text without
	 * a number gives "0".
	 */
	public static String getFloatNum(String text) {
		Matcher matcher = NUMBER.matcher(text);
		return matcher.find() ? matcher.group() : "0";
	}
}
