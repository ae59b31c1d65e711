package com.raldenex.ryfitsport.server;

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
