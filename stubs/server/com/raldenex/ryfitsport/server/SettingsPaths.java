package com.raldenex.ryfitsport.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the backend replacement, written from the app's calls: the settings paths (profile,
 * password, goal, units, measurement reminders, third-party bindings, app update), the upload of
 * a picture, and the WeChat token that a sign-in code is exchanged for.
 */
class SettingsPaths {

	private final BackendServer server;

	SettingsPaths(BackendServer server) {
		this.server = server;
		server.on("/user/updateUserInfo.htm", this::updateUserInfo);
		server.on("/upload.htm", this::upload);
		server.on("/user/modifyPwd.htm", this::modifyPwd);
		server.on("/user/queryTargetSet.htm", this::queryTargetSet);
		server.on("/user/targetSet.htm", this::targetSet);
		server.on("/user/queryUnitSet.htm", this::queryUnitSet);
		server.on("/user/unitSet.htm", this::unitSet);
		server.on("/user/queryTestNotice.htm", this::queryTestNotice);
		server.on("/user/testNotice.htm", this::testNotice);
		server.on("/user/queryBind.htm", this::queryBind);
		server.on("/user/bind.htm", this::bind);
		server.on("/user/unbind.htm", this::unbind);
		server.on("/sns/oauth2/access_token", this::accessToken);
		server.on("/updateApp.htm", this::updateApp);
	}

	/** sessionId and the profile fields sent (cName, sex, birthday, height, weight, photopath). */
	private Map<String, Object> updateUserInfo(Map<String, String> params) {
		User user = server.user(params);
		user.cName = params.getOrDefault("cName", user.cName);
		user.sex = params.getOrDefault("sex", user.sex);
		user.birthday = params.getOrDefault("birthday", user.birthday);
		user.height = params.getOrDefault("height", user.height);
		user.weight = params.getOrDefault("weight", user.weight);
		user.photopath = params.getOrDefault("photopath", user.photopath);
		return new LinkedHashMap<String, Object>();
	}

	/** A picture posted as the body: the key it is served back under, at /files/key. */
	private Map<String, Object> upload(Map<String, String> params) {
		String key = params.get("file");
		if (key == null) {
			throw new BackendServer.Refused("No file");
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("key", key);
		return answer;
	}

	/** sessionId, loginPwd (the old one) and newPwd, both 3DES-encoded as the app sends them. */
	private Map<String, Object> modifyPwd(Map<String, String> params) {
		User user = server.user(params);
		if (!user.loginPwd.equals(params.get("loginPwd"))) {
			throw new BackendServer.Refused("The old password is wrong");
		}
		user.loginPwd = params.get("newPwd");
		return new LinkedHashMap<String, Object>();
	}

	private Map<String, Object> queryTargetSet(Map<String, String> params) {
		User user = server.user(params);
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("targetType", user.targetType);
		answer.put("target_kcal", user.targetKcal);
		answer.put("target_walk", user.targetWalk);
		answer.put("target_kg", user.targetKg);
		return answer;
	}

	/** targetType, target_kcal and target_walk (the daily goal), target_kg. */
	private Map<String, Object> targetSet(Map<String, String> params) {
		User user = server.user(params);
		String type = params.get("targetType");
		if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type)) {
			throw new BackendServer.Refused("Unknown goal");
		}
		double kcal = Double.parseDouble(params.get("target_kcal"));
		long walk = Long.parseLong(params.get("target_walk"));
		double kg = Double.parseDouble(params.get("target_kg"));
		user.targetType = type;
		user.targetKcal = number(kcal);
		user.targetWalk = String.valueOf(walk);
		user.targetKg = number(kg);
		return new LinkedHashMap<String, Object>();
	}

	private Map<String, Object> queryUnitSet(Map<String, String> params) {
		User user = server.user(params);
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("distance", user.unitDistance);
		answer.put("height", user.unitHeight);
		answer.put("speed", user.unitSpeed);
		answer.put("weight", user.unitWeight);
		return answer;
	}

	/** distance, height, speed, weight: "0" metric, "1" imperial. */
	private Map<String, Object> unitSet(Map<String, String> params) {
		User user = server.user(params);
		user.unitDistance = unit(params.get("distance"));
		user.unitHeight = unit(params.get("height"));
		user.unitSpeed = unit(params.get("speed"));
		user.unitWeight = unit(params.get("weight"));
		return new LinkedHashMap<String, Object>();
	}

	/** The three reminders: dataList [{id, noticetype, noticeTime, alertFlag}]. */
	private Map<String, Object> queryTestNotice(Map<String, String> params) {
		User user = server.user(params);
		List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < 3; i++) {
			Map<String, Object> notice = new LinkedHashMap<String, Object>();
			notice.put("id", String.valueOf(i + 1));
			notice.put("noticetype", i + 1);
			notice.put("noticeTime", user.noticeTimes[i]);
			notice.put("alertFlag", user.alertFlags[i]);
			dataList.add(notice);
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("dataList", dataList);
		return answer;
	}

	/** dataList: the reminders as a JSON array; an empty noticeTime keeps the stored one. */
	private Map<String, Object> testNotice(Map<String, String> params) {
		User user = server.user(params);
		JsonArray dataList = new Gson().fromJson(params.get("dataList"), JsonArray.class);
		for (JsonElement element : dataList) {
			JsonObject notice = element.getAsJsonObject();
			int i = notice.get("noticetype").getAsInt() - 1;
			String time = notice.get("noticeTime").getAsString();
			if (!time.isEmpty()) {
				if (!time.matches("([01]\\d|2[0-3]):[0-5]\\d")) {
					throw new BackendServer.Refused("Wrong time " + time);
				}
				user.noticeTimes[i] = time;
			}
			user.alertFlags[i] = notice.get("alertFlag").getAsInt() == 1 ? 1 : 0;
		}
		return new LinkedHashMap<String, Object>();
	}

	/**
	 * open_id: the openid of a third-party login ("" for a RyFit login). type lists the providers
	 * bound to the session's account; isBind "1" when that openid is bound to a RyFit account.
	 */
	private Map<String, Object> queryBind(Map<String, String> params) {
		User user = server.user(params);
		String openId = params.getOrDefault("open_id", "");
		String isBind = "0";
		for (User other : server.users.values()) {
			if (!openId.isEmpty() && other.bindings.containsValue(openId)) {
				isBind = "1";
			}
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("type", String.join(",", user.bindings.keySet()));
		answer.put("isBind", isBind);
		return answer;
	}

	/** type (QQ, WX, WB, JD) and open_id: bound to the session's account. */
	private Map<String, Object> bind(Map<String, String> params) {
		User user = server.user(params);
		String type = params.get("type");
		String openId = params.get("open_id");
		if (type == null || type.isEmpty() || openId == null || openId.isEmpty()) {
			throw new BackendServer.Refused("Nothing to bind");
		}
		for (User other : server.users.values()) {
			if (other != user && openId.equals(other.bindings.get(type))) {
				throw new BackendServer.Refused("This account is bound to another RyFit account");
			}
		}
		user.bindings.put(type, openId);
		return new LinkedHashMap<String, Object>();
	}

	private Map<String, Object> unbind(Map<String, String> params) {
		User user = server.user(params);
		if (user.bindings.remove(params.get("type")) == null) {
			throw new BackendServer.Refused("Not bound");
		}
		return new LinkedHashMap<String, Object>();
	}

	/** The WeChat token: the openid of the user who gave this code (one code, one openid). */
	private Map<String, Object> accessToken(Map<String, String> params) {
		String code = params.get("code");
		if (code == null || code.isEmpty()) {
			throw new BackendServer.Refused("invalid code");
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("openid", "wx" + UUID.nameUUIDFromBytes(code.getBytes(StandardCharsets.UTF_8))
				.toString().replace("-", ""));
		return answer;
	}

	/** appVer: the app's version. isUPdate "1" with the newest version and its apk when newer. */
	private Map<String, Object> updateApp(Map<String, String> params) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		boolean newer = compare(server.latestAppVer, params.getOrDefault("appVer", "")) > 0;
		answer.put("isUPdate", newer ? "1" : "0");
		answer.put("appVer", server.latestAppVer);
		if (newer) {
			answer.put("updateUrl", server.fileUrl("rysport-" + server.latestAppVer + ".apk"));
		}
		return answer;
	}

	/** Compares dotted version numbers ("1.10" > "1.9"); a missing part counts as 0. */
	private static int compare(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(part(x, i), part(y, i));
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static int part(String[] parts, int i) {
		return i < parts.length && parts[i].matches("\\d+") ? Integer.parseInt(parts[i]) : 0;
	}

	private static String unit(String value) {
		if (!"0".equals(value) && !"1".equals(value)) {
			throw new BackendServer.Refused("Unknown unit");
		}
		return value;
	}

	/** A whole number without ".0" (420.0 -> "420"), else as it is. */
	private static String number(double value) {
		return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
	}
}
