package com.raldenex.ryfitsport.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the backend replacement, written from the app's calls: the account paths (LoginReq,
 * LoginRsp, CheckLoginNameReq, CheckLoginNameRsp).
 */
class AccountPaths {

	private final BackendServer server;

	AccountPaths(BackendServer server) {
		this.server = server;
		server.on("/login.htm", this::login);
		server.on("/checkLoginName.htm", this::checkLoginName);
	}

	/** loginName, loginPwd: a new session and the profile, isfull "0" while it is incomplete. */
	private Map<String, Object> login(Map<String, String> params) {
		User user = server.users.get(params.get("loginName"));
		if (user == null) {
			throw new BackendServer.Refused("This account is not registered");
		}
		if (!user.loginPwd.equals(params.get("loginPwd"))) {
			throw new BackendServer.Refused("Wrong password");
		}
		return session(server, user);
	}

	/** A new session of user, and the profile, isfull "0" while it is incomplete (LoginRsp). */
	static Map<String, Object> session(BackendServer server, User user) {
		String sessionId = UUID.randomUUID().toString().replace("-", "");
		server.sessions.put(sessionId, user.loginName);
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("sessionId", sessionId);
		answer.put("userId", user.userId);
		answer.put("cName", user.cName);
		answer.put("photopath", user.photopath);
		answer.put("sex", user.sex);
		answer.put("birthday", user.birthday);
		answer.put("height", user.height);
		answer.put("weight", user.weight);
		answer.put("isfull", user.isfull());
		return answer;
	}

	/** loginName: isHas "1" when it is registered, else "0". */
	private Map<String, Object> checkLoginName(Map<String, String> params) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("isHas", server.users.containsKey(params.get("loginName")) ? "1" : "0");
		return answer;
	}
}
