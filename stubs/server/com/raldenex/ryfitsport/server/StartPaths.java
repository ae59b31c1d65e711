package com.raldenex.ryfitsport.server;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the backend replacement, written from the app's calls: the paths of the start area
 * (SendValidCodeReq, CheckValidCodeReq, RegisterRySportReq, ReSetPwdReq, ThirdLoginReq). A
 * validation code is printed to stdout, the stand-in for SMS and mail. A third-party login
 * gives the RyFit account that its openid is bound to (SettingsPaths), else an account of its
 * own, kept under the loginName merchantCode:openId.
 */
class StartPaths {

	/** A code stays good this long, and a good reset code allows a reset this long. */
	private static final long CODE_LIFE = 10 * 60 * 1000;

	/** merchantCode -> the binding type of that provider (LoginUtil.MERCHANT_CODE_*) */
	private static final Map<String, String> BIND_TYPES = Map.of("210755010001", "QQ",
			"210755010002", "WX", "210100010001", "WB");

	private final BackendServer server;
	private final SecureRandom random = new SecureRandom();
	/** loginName/validType -> the code last sent */
	private final Map<String, String> codes = new HashMap<String, String>();
	/** loginName/validType -> when that code was sent */
	private final Map<String, Long> sent = new HashMap<String, Long>();
	/** loginName -> when a reset code (validType "2") was last checked good */
	private final Map<String, Long> resetAllowed = new HashMap<String, Long>();

	StartPaths(BackendServer server) {
		this.server = server;
		server.on("/sendValidCode.htm", this::sendValidCode);
		server.on("/checkValidCode.htm", this::checkValidCode);
		server.on("/registerRySport.htm", this::registerRySport);
		server.on("/reSetPwd.htm", this::reSetPwd);
		server.on("/thirdLogin.htm", this::thirdLogin);
	}

	/** The code last sent to loginName for validType ("1" register, "2" reset), or null. */
	String code(String loginName, String validType) {
		return codes.get(loginName + "/" + validType);
	}

	/** loginName, validType: a new 6-digit code, which replaces the one sent before. */
	private Map<String, Object> sendValidCode(Map<String, String> params) {
		String loginName = params.get("loginName");
		String validType = params.get("validType");
		boolean registered = server.users.containsKey(loginName);
		if ("1".equals(validType) && registered) {
			throw new BackendServer.Refused("This account is already registered");
		}
		if ("2".equals(validType) && !registered) {
			throw new BackendServer.Refused("This account is not registered");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(loginName + "/" + validType, code);
		sent.put(loginName + "/" + validType, System.currentTimeMillis());
		System.out.println("Validation code for " + loginName + " (type " + validType + "): " + code);
		return new LinkedHashMap<String, Object>();
	}

	/** loginName, validType, validCode: good when it is the code last sent, and fresh. */
	private Map<String, Object> checkValidCode(Map<String, String> params) {
		String loginName = params.get("loginName");
		checkCode(loginName, params.get("validType"), params.get("validCode"));
		if ("2".equals(params.get("validType"))) {
			resetAllowed.put(loginName, System.currentTimeMillis());
		}
		return new LinkedHashMap<String, Object>();
	}

	/** loginName, loginPwd (3DES), inviteCode (the register code, checked again and used up). */
	private Map<String, Object> registerRySport(Map<String, String> params) {
		String loginName = params.get("loginName");
		if (server.users.containsKey(loginName)) {
			throw new BackendServer.Refused("This account is already registered");
		}
		checkCode(loginName, "1", params.get("inviteCode"));
		codes.remove(loginName + "/1");
		server.addUser(loginName, params.get("loginPwd"));
		return new LinkedHashMap<String, Object>();
	}

	/** loginName, newPwd (3DES): only after a good reset code, once. */
	private Map<String, Object> reSetPwd(Map<String, String> params) {
		String loginName = params.get("loginName");
		Long checked = resetAllowed.remove(loginName);
		if (checked == null || System.currentTimeMillis() - checked > CODE_LIFE) {
			throw new BackendServer.Refused("Please verify the code first");
		}
		codes.remove(loginName + "/2");
		server.users.get(loginName).loginPwd = params.get("newPwd");
		return new LinkedHashMap<String, Object>();
	}

	/** merchantCode, openId: a session of that provider's account, made at its first login. */
	private Map<String, Object> thirdLogin(Map<String, String> params) {
		String openId = params.get("openId");
		String type = BIND_TYPES.get(params.get("merchantCode"));
		for (User user : server.users.values()) {
			if (openId.equals(user.bindings.get(type))) {
				return AccountPaths.session(server, user);
			}
		}
		String loginName = params.get("merchantCode") + ":" + openId;
		if (!server.users.containsKey(loginName)) {
			// No password: it logs in through its provider only.
			server.addUser(loginName, "");
		}
		return AccountPaths.session(server, server.users.get(loginName));
	}

	private void checkCode(String loginName, String validType, String code) {
		Long time = sent.get(loginName + "/" + validType);
		if (code == null || !code.equals(code(loginName, validType))
				|| System.currentTimeMillis() - time > CODE_LIFE) {
			throw new BackendServer.Refused("Wrong or expired validation code");
		}
	}
}
