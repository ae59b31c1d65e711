package com.raldenex.ryfitsport.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the backend replacement, written from the app's calls: one account, with the password as
 * the app sends it (3DES-encoded, compared as received) and the profile that login answers.
 */
class User {

	final String loginName;
	String loginPwd;
	final String userId;
	String cName = "";
	String photopath = "";
	/** "1" male, "0" female */
	String sex = "";
	/** yyyy-MM-dd */
	String birthday = "";
	/** cm */
	String height = "";
	/** kg */
	String weight = "";

	/** The goal (SettingsPaths): "1" a sport preset, "2" a weight, "3" custom; kcal and steps a day, kg. */
	String targetType = "1";
	String targetKcal = "420";
	String targetWalk = "10000";
	String targetKg = "60";
	/** Units (SettingsPaths), "0" metric, "1" imperial. */
	String unitDistance = "0";
	String unitHeight = "0";
	String unitWeight = "0";
	String unitSpeed = "0";
	/** Measurement reminders (SettingsPaths) of types 1 morning, 2 night, 3 custom: HH:mm, 1 on / 0 off. */
	final String[] noticeTimes = { "07:30", "23:00", "12:00" };
	final int[] alertFlags = { 0, 0, 0 };
	/** Bound third-party accounts (SettingsPaths): type (QQ, WX, WB, JD) -> openid there. */
	final Map<String, String> bindings = new LinkedHashMap<String, String>();

	User(String loginName, String loginPwd, String userId) {
		this.loginName = loginName;
		this.loginPwd = loginPwd;
		this.userId = userId;
	}

	/** "0" while the profile lacks sex, birthday, height or weight, else "1". */
	String isfull() {
		return sex.isEmpty() || birthday.isEmpty() || height.isEmpty() || weight.isEmpty() ? "0" : "1";
	}
}
