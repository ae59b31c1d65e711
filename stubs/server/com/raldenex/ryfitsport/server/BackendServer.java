package com.raldenex.ryfitsport.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Backend replacement, written from the app's calls (SportUrl.getWholeUrl(path), the request and
 * response DTOs): an HTTP server on this machine that keeps its accounts and sessions in memory.
 * The app POSTs its parameters form-encoded in UTF-8 (a GET query string is read the same way);
 * each path answers a JSON object with "result":"1", or "result":"0" and "errorMsg"; an unknown
 * path answers 404. Each area registers its paths from its own class (AccountPaths).
 * The app's sign is a plain concatenation of values it also sends (reqTime among them): the server
 * accepts any sign.
 */
public class BackendServer {

	/** One path: the request's parameters in, the answer's fields out ("result":"1" is added). */
	public interface Handler {
		Map<String, Object> handle(Map<String, String> params);
	}

	/** Thrown by a handler to refuse a request: the answer is "result":"0" with this errorMsg. */
	public static class Refused extends RuntimeException {
		public Refused(String errorMsg) {
			super(errorMsg);
		}
	}

	/** loginName -> account */
	final Map<String, User> users = new HashMap<String, User>();
	/** sessionId -> loginName */
	final Map<String, String> sessions = new HashMap<String, String>();

	private final Map<String, Handler> handlers = new ConcurrentHashMap<String, Handler>();
	private final Gson gson = new Gson();
	/** Kept files (uploads, the app's apk): key -> bytes, served back at /files/key. */
	final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	/** loginName -> its workouts (SportPaths), in the order submitted: the fields the queries answer. */
	final Map<String, List<Map<String, String>>> sportRecords = new HashMap<String, List<Map<String, String>>>();
	/** loginName -> its body-scale measurements (SportPaths), in the order submitted. */
	final Map<String, List<Map<String, String>>> bodyRecords = new HashMap<String, List<Map<String, String>>>();
	/** The newest app version that /updateApp.htm offers (SettingsPaths). */
	String latestAppVer = "1.0";
	private HttpServer httpServer;
	private int lastUserId;
	private int lastFile;
	private final StartPaths startPaths;
	private final ClubPaths clubPaths;

	public BackendServer() {
		new AccountPaths(this);
		new SettingsPaths(this);
		new SportPaths(this);
		new DataPaths(this);
		startPaths = new StartPaths(this);
		clubPaths = new ClubPaths(this);
	}

	/** Answers path with handler (the server's own paths, or a test's). */
	public void on(String path, Handler handler) {
		handlers.put(path, handler);
	}

	/** Adds an account; loginPwd as the app sends it, 3DES-encoded. */
	public synchronized void addUser(String loginName, String loginPwd) {
		users.put(loginName, new User(loginName, loginPwd, String.valueOf(++lastUserId)));
	}

	/** Completes an account's profile (sex "1" male / "0" female, birthday yyyy-MM-dd, cm, kg). */
	public synchronized void setProfile(String loginName, String cName, String sex, String birthday,
			String height, String weight) {
		User user = users.get(loginName);
		user.cName = cName;
		user.sex = sex;
		user.birthday = birthday;
		user.height = height;
		user.weight = weight;
	}

	/** Sets an account's goal: targetType "1" or "3" a daily kcal, "2" a weight in kg (SettingsPaths). */
	public synchronized void setTarget(String loginName, String targetType, String kcal, String kg) {
		User user = users.get(loginName);
		user.targetType = targetType;
		user.targetKcal = kcal;
		user.targetKg = kg;
	}

	/** The account of the request's sessionId; refuses a request without a live session. */
	User user(Map<String, String> params) {
		String loginName = sessions.get(params.get("sessionId"));
		if (loginName == null) {
			throw new Refused("Please log in again");
		}
		return users.get(loginName);
	}

	/** The records of user in one of the record maps (created empty). */
	List<Map<String, String>> records(Map<String, List<Map<String, String>>> records, User user) {
		return records.computeIfAbsent(user.loginName, name -> new ArrayList<Map<String, String>>());
	}

	/** A copy of the workouts (sportRecords) or measurements (bodyRecords) that loginName submitted. */
	public synchronized List<Map<String, String>> records(String loginName, boolean sport) {
		return new ArrayList<Map<String, String>>(records(sport ? sportRecords : bodyRecords, users.get(loginName)));
	}

	/** Keeps a file under a new key (ending in suffix) and returns the key. */
	synchronized String keep(byte[] data, String suffix) {
		String key = "f" + (++lastFile) + suffix;
		files.put(key, data);
		return key;
	}

	/** The URL that a kept file is served back at. */
	String fileUrl(String key) {
		return "http://localhost:" + getPort() + "/files/" + key;
	}

	/** The newest app version (dotted numbers) and its apk, which /updateApp.htm offers. */
	public synchronized void setLatestApp(String appVer, byte[] apk) {
		latestAppVer = appVer;
		files.put("rysport-" + appVer + ".apk", apk);
	}

	/** The validation code last sent to loginName for validType ("1" register, "2" reset). */
	public synchronized String code(String loginName, String validType) {
		return startPaths.code(loginName, validType);
	}

	/** The clubs (ClubPaths) as the app gets them: the fields of BaseClubEntityRsp.ClubEntity. */
	public synchronized List<Map<String, Object>> clubs() {
		List<Map<String, Object>> clubs = new ArrayList<Map<String, Object>>();
		for (ClubPaths.Club club : clubPaths.clubs.values()) {
			clubs.add(clubPaths.entity(club));
		}
		return clubs;
	}

	/** The loginNames of the members of club clubId, the leader first. */
	public synchronized List<String> clubMembers(String clubId) {
		List<String> names = new ArrayList<String>();
		for (String userId : clubPaths.clubs.get(clubId).members) {
			names.add(clubPaths.byId(userId).loginName);
		}
		return names;
	}

	/** Starts on port of this machine's loopback address; 0 takes a free port. */
	public void start(int port) throws IOException {
		httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		httpServer.createContext("/", this::serve);
		httpServer.start();
	}

	public int getPort() {
		return httpServer.getAddress().getPort();
	}

	public void stop() {
		httpServer.stop(0);
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		System.out.println(exchange.getRequestMethod() + " " + path);
		Handler handler = handlers.get(path);
		byte[] file = path.startsWith("/files/") ? files.get(path.substring("/files/".length())) : null;
		if (handler == null && file == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		if (handler == null) {
			exchange.sendResponseHeaders(200, file.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(file);
			}
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		parse(exchange.getRequestURI().getRawQuery(), params);
		byte[] request = exchange.getRequestBody().readAllBytes();
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && (type.startsWith("image/") || type.startsWith("application/octet-stream"))) {
			// A file: kept, and its key passed on as the parameter "file".
			params.put("file", keep(request, type.startsWith("image/") ? "." + type.substring(6) : ""));
		} else {
			parse(new String(request, StandardCharsets.UTF_8), params);
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		int status = 200;
		try {
			Map<String, Object> fields;
			synchronized (this) {
				fields = handler.handle(params);
			}
			answer.put("result", "1");
			answer.putAll(fields);
		} catch (Refused e) {
			answer.put("result", "0");
			answer.put("errorMsg", e.getMessage());
		} catch (RuntimeException e) {
			e.printStackTrace();
			status = 500;
			answer.put("result", "0");
			answer.put("errorMsg", String.valueOf(e));
		}
		byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** name=value pairs joined by '&', URL-encoded in UTF-8. */
	private static void parse(String encoded, Map<String, String> params) {
		if (encoded == null || encoded.isEmpty()) {
			return;
		}
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
					URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	/**
	 * Starts on args[0] (8080 without it) and stays up; each further argument loginName:loginPwd
	 * (the password 3DES-encoded, as the app sends it) adds an account.
	 */
	public static void main(String[] args) throws IOException {
		BackendServer server = new BackendServer();
		for (int i = 1; i < args.length; i++) {
			String[] account = args[i].split(":", 2);
			server.addUser(account[0], account[1]);
		}
		server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("backend on http://localhost:" + server.getPort());
	}
}
