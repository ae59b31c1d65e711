package com.raldenex.ryfitsport.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the backend replacement, written from the app's calls: the club paths (the requests of
 * util/club, BaseClubEntityRsp.ClubEntity, BaseCluberRsp.Cluber, QueryClubMsgRsp.ClubMsg). It
 * keeps clubs and their members, the mailbox messages (join applications among them) and the day's
 * likes; a member's progress is today's sum of the submitted workouts of the club's sport
 * (SportPaths' records) against the club's daily target.
 */
class ClubPaths {

	/** At most this many members in a club. */
	static final int MAX_MEMBERS = 20;

	/** A club: target type 1 running, 2 walking, 3 riding; unit 0 km, 1 kcal, 2 steps. */
	static class Club {
		String clubId;
		String name;
		String url;
		String describe;
		int targetType;
		int targetValue;
		int targetUnit;
		/** userIds, the leader first, then in the order they joined */
		final List<String> members = new ArrayList<String>();
		/** userId -> the time the member joined */
		final Map<String, String> joined = new LinkedHashMap<String, String>();
	}

	/** A mailbox message: type 1 invite, 2 join application, 3 accepted, 4 refused, 5 club changed, 6 removed. */
	static class Msg {
		String msgId;
		String to;
		int type;
		String from;
		String text;
		String time;
		boolean read;
		String clubId;
		/** for an application: whether the leader has answered it */
		boolean answered;
	}

	private final BackendServer server;
	final Map<String, Club> clubs = new LinkedHashMap<String, Club>();
	private final List<Msg> msgs = new ArrayList<Msg>();
	/** "day clubId liker member" of each like */
	private final Set<String> likes = new HashSet<String>();
	private int lastClub = 10000;
	private int lastMsg;

	ClubPaths(BackendServer server) {
		this.server = server;
		server.on("/user/submitClub.htm", this::submitClub);
		server.on("/user/updateClub.htm", this::updateClub);
		server.on("/user/queryMyClub.htm", this::queryMyClub);
		server.on("/user/queryClub.htm", this::queryClub);
		server.on("/user/applyClub.htm", this::applyClub);
		server.on("/user/actionApply.htm", this::actionApply);
		server.on("/user/clubRank.htm", this::clubRank);
		server.on("/user/support.htm", this::support);
		server.on("/user/deleteCluber.htm", this::deleteCluber);
		server.on("/user/queryCluber.htm", this::queryCluber);
		server.on("/user/inviteCluber.htm", this::inviteCluber);
		server.on("/user/queryClubMsg.htm", this::queryClubMsg);
		server.on("/user/actionClubMsg.htm", this::actionClubMsg);
	}

	/** clubName (2 to 10 characters), clubUrl, clubDescribe (up to 120), clubTargetType/Value/Unit. */
	private Map<String, Object> submitClub(Map<String, String> params) {
		User user = server.user(params);
		Club club = new Club();
		club.clubId = String.valueOf(++lastClub);
		set(club, params);
		join(club, user.userId);
		clubs.put(club.clubId, club);
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("clubId", club.clubId);
		answer.put("codeStr", "RyFitSport:" + club.clubId);
		return answer;
	}

	/** The leader's change of the club; the members are told what changed (updateContent). */
	private Map<String, Object> updateClub(Map<String, String> params) {
		User user = server.user(params);
		Club club = club(params);
		if (!club.members.get(0).equals(user.userId)) {
			throw new BackendServer.Refused("Only the leader can change the club");
		}
		set(club, params);
		for (String member : club.members) {
			if (!member.equals(user.userId)) {
				send(member, 5, user, club, club.name + ": " + params.getOrDefault("updateContent", ""));
			}
		}
		return new LinkedHashMap<String, Object>();
	}

	private void set(Club club, Map<String, String> params) {
		String name = params.getOrDefault("clubName", "").trim();
		String describe = params.getOrDefault("clubDescribe", "").trim();
		if (name.length() < 2 || name.length() > 10 || describe.isEmpty() || describe.length() > 120) {
			throw new BackendServer.Refused("A name of 2 to 10 characters and a description of up to 120");
		}
		int type = Integer.parseInt(params.get("clubTargetType"));
		int unit = Integer.parseInt(params.get("clubTargetUnit"));
		int value = Integer.parseInt(params.get("clubTargetValue"));
		if (type < 1 || type > 3 || unit < 0 || unit > 2 || value <= 0) {
			throw new BackendServer.Refused("Please set the daily target");
		}
		club.name = name;
		club.describe = describe;
		club.url = params.get("clubUrl");
		club.targetType = type;
		club.targetUnit = unit;
		club.targetValue = value;
	}

	/** The clubs that the session's user leads (createList) and those it joined (joinList). */
	private Map<String, Object> queryMyClub(Map<String, String> params) {
		User user = server.user(params);
		List<Map<String, Object>> created = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> joined = new ArrayList<Map<String, Object>>();
		for (Club club : clubs.values()) {
			if (club.members.get(0).equals(user.userId)) {
				created.add(entity(club));
			} else if (club.members.contains(user.userId)) {
				joined.add(entity(club));
			}
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("createList", created);
		answer.put("joinList", joined);
		return answer;
	}

	/** clubId: the club in clubList, or an empty list. */
	private Map<String, Object> queryClub(Map<String, String> params) {
		server.user(params);
		Club club = clubs.get(params.get("clubId"));
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("clubList", club == null ? new ArrayList<Object>() : Arrays.asList(entity(club)));
		return answer;
	}

	/** clubId: the leader gets the session user's application (a message of type 2). */
	private Map<String, Object> applyClub(Map<String, String> params) {
		User user = server.user(params);
		Club club = club(params);
		if (club.members.contains(user.userId)) {
			throw new BackendServer.Refused("You are in this club already");
		}
		full(club, 1);
		send(club.members.get(0), 2, user, club, user.cName + " applies to join " + club.name);
		return new LinkedHashMap<String, Object>();
	}

	/** msgId of an application to the session's user; actionType 1 lets the applicant in, 2 refuses. */
	private Map<String, Object> actionApply(Map<String, String> params) {
		User user = server.user(params);
		Msg msg = null;
		for (Msg m : msgs) {
			if (m.msgId.equals(params.get("msgId")) && m.to.equals(user.userId) && m.type == 2) {
				msg = m;
			}
		}
		if (msg == null || msg.answered) {
			throw new BackendServer.Refused("No such application");
		}
		Club club = clubs.get(msg.clubId);
		if (club == null) {
			throw new BackendServer.Refused("The club no longer exists");
		}
		if ("1".equals(params.get("actionType"))) {
			if (!club.members.contains(msg.from)) {
				full(club, 1);
				join(club, msg.from);
			}
			send(msg.from, 3, user, club, club.name + " accepted you");
		} else {
			send(msg.from, 4, user, club, club.name + " did not accept you");
		}
		msg.answered = true;
		return new LinkedHashMap<String, Object>();
	}

	/** clubId: the members ranked by today's progress toward the target, with the day's likes. */
	private Map<String, Object> clubRank(Map<String, String> params) {
		User viewer = server.user(params);
		Club club = club(params);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (String member : club.members) {
			Map<String, Object> cluber = cluber(member);
			User user = byId(member);
			cluber.put("targetPercentage", (int) Math.min(100, today(user, club) * 100 / club.targetValue));
			int supports = 0;
			for (String like : likes) {
				String[] l = like.split(" ");
				supports += l[0].equals(day()) && l[1].equals(club.clubId) && l[3].equals(member) ? 1 : 0;
			}
			cluber.put("supports", supports);
			cluber.put("isSupport", likes.contains(like(club, viewer.userId, member)) ? 1 : 0);
			cluber.put("isLeader", member.equals(club.members.get(0)) ? 1 : 0);
			cluber.put("createTime", club.joined.get(member));
			list.add(cluber);
		}
		// stable: members of equal progress keep the order they joined in
		list.sort((a, b) -> (Integer) b.get("targetPercentage") - (Integer) a.get("targetPercentage"));
		for (int i = 0; i < list.size(); i++) {
			list.get(i).put("rank", i + 1);
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("cluberList", list);
		return answer;
	}

	/** What user did today in the club's sport, in the target's unit. */
	private double today(User user, Club club) {
		// sportType 2, 5 running; 1 (stepping), 3, 6 walking; 4, 7 cycling
		List<String> types = Arrays.asList(club.targetType == 1 ? new String[] { "2", "5" }
				: club.targetType == 2 ? new String[] { "1", "3", "6" } : new String[] { "4", "7" });
		String field = club.targetUnit == 0 ? "distance" : club.targetUnit == 1 ? "useKcal" : "walk";
		double sum = 0;
		for (Map<String, String> record : server.records(server.sportRecords, user)) {
			if (record.get("checkdate").equals(day()) && types.contains(record.get("sportType"))) {
				sum += Double.parseDouble(record.get(field));
			}
		}
		return sum;
	}

	/** clubId, memId: the session's user likes a member of its club, once a day. */
	private Map<String, Object> support(Map<String, String> params) {
		User user = server.user(params);
		Club club = club(params);
		String member = params.get("memId");
		if (!club.members.contains(user.userId) || !club.members.contains(member)) {
			throw new BackendServer.Refused("Not a member of this club");
		}
		if (!likes.add(like(club, user.userId, member))) {
			throw new BackendServer.Refused("You liked " + byId(member).cName + " today already");
		}
		return new LinkedHashMap<String, Object>();
	}

	/**
	 * memId, clubId (isLeader as the app saw it): the leader removes a member, or the session's user
	 * quits; the leader's quit disbands the club.
	 */
	private Map<String, Object> deleteCluber(Map<String, String> params) {
		User user = server.user(params);
		Club club = club(params);
		String member = params.get("memId");
		boolean leader = club.members.get(0).equals(user.userId);
		if (!club.members.contains(member) || !member.equals(user.userId) && !leader) {
			throw new BackendServer.Refused("Only the leader can remove a member");
		}
		if (member.equals(user.userId) && leader) {
			clubs.remove(club.clubId);
			for (String m : club.members.subList(1, club.members.size())) {
				send(m, 6, user, club, club.name + " was disbanded");
			}
		} else {
			club.members.remove(member);
			club.joined.remove(member);
			if (!member.equals(user.userId)) {
				send(member, 6, user, club, "You are no longer in " + club.name);
			}
		}
		return new LinkedHashMap<String, Object>();
	}

	/** clubId (a club of the session's user), clubIdSelf: its members who are not in clubIdSelf. */
	private Map<String, Object> queryCluber(Map<String, String> params) {
		User user = server.user(params);
		Club club = club(params);
		Club self = clubs.get(params.get("clubIdSelf"));
		if (!club.members.contains(user.userId)) {
			throw new BackendServer.Refused("Not a member of this club");
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (String member : club.members) {
			if (self == null || !self.members.contains(member)) {
				list.add(cluber(member));
			}
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("cluberList", list);
		return answer;
	}

	/** clubId, memId (ids joined by ","): a member brings them into the club, within its free places. */
	private Map<String, Object> inviteCluber(Map<String, String> params) {
		User user = server.user(params);
		Club club = club(params);
		if (!club.members.contains(user.userId)) {
			throw new BackendServer.Refused("Not a member of this club");
		}
		List<String> invited = new ArrayList<String>();
		for (String member : params.getOrDefault("memId", "").split(",")) {
			if (byId(member) != null && !club.members.contains(member) && !invited.contains(member)) {
				invited.add(member);
			}
		}
		full(club, invited.size());
		for (String member : invited) {
			join(club, member);
			send(member, 1, user, club, user.cName + " invited you into " + club.name);
		}
		return new LinkedHashMap<String, Object>();
	}

	/** The session's mailbox, newest first, and the number of its unread messages (newMsg). */
	private Map<String, Object> queryClubMsg(Map<String, String> params) {
		User user = server.user(params);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		int unread = 0;
		for (Msg msg : msgs) {
			if (msg.to.equals(user.userId)) {
				User from = byId(msg.from);
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("msgId", msg.msgId);
				m.put("msgType", msg.type);
				m.put("heardUrl", from.photopath);
				m.put("nickName", from.cName);
				m.put("msg", msg.text);
				m.put("createTime", msg.time);
				m.put("read", msg.read);
				list.add(0, m);
				unread += msg.read ? 0 : 1;
			}
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("newMsg", unread);
		answer.put("msgList", list);
		return answer;
	}

	/** msgId (ids joined by ","), actionType 1 deletes those messages of the session, 2 marks them read. */
	private Map<String, Object> actionClubMsg(Map<String, String> params) {
		User user = server.user(params);
		List<String> ids = Arrays.asList(params.getOrDefault("msgId", "").split(","));
		String action = params.get("actionType");
		if (!"1".equals(action) && !"2".equals(action)) {
			throw new BackendServer.Refused("Unknown action");
		}
		for (Msg msg : new ArrayList<Msg>(msgs)) {
			if (msg.to.equals(user.userId) && ids.contains(msg.msgId)) {
				if ("1".equals(action)) {
					msgs.remove(msg);
				} else {
					msg.read = true;
				}
			}
		}
		return new LinkedHashMap<String, Object>();
	}

	private Club club(Map<String, String> params) {
		Club club = clubs.get(params.get("clubId"));
		if (club == null) {
			throw new BackendServer.Refused("No such club");
		}
		return club;
	}

	/** Refuses when the club has no room for more members. */
	private static void full(Club club, int more) {
		if (club.members.size() + more > MAX_MEMBERS) {
			throw new BackendServer.Refused("A club has at most " + MAX_MEMBERS + " members");
		}
	}

	private static void join(Club club, String userId) {
		club.members.add(userId);
		club.joined.put(userId, time());
	}

	private Msg send(String to, int type, User from, Club club, String text) {
		Msg msg = new Msg();
		msg.msgId = String.valueOf(++lastMsg);
		msg.to = to;
		msg.type = type;
		msg.from = from.userId;
		msg.text = text;
		msg.time = time();
		msg.clubId = club.clubId;
		msgs.add(msg);
		return msg;
	}

	/** The fields of BaseClubEntityRsp.ClubEntity. */
	Map<String, Object> entity(Club club) {
		User leader = byId(club.members.get(0));
		Map<String, Object> e = new LinkedHashMap<String, Object>();
		e.put("clubId", club.clubId);
		e.put("clubName", club.name);
		e.put("clubUrl", club.url);
		e.put("clubDescribe", club.describe);
		e.put("clubTargetType", club.targetType);
		e.put("clubTargetValue", club.targetValue);
		e.put("clubTargetUnit", club.targetUnit);
		e.put("totalCluber", club.members.size());
		e.put("clubLeader", leader.userId);
		e.put("nickName", leader.cName);
		e.put("codeStr", "RyFitSport:" + club.clubId);
		return e;
	}

	/** memId (the userId, a number), cname and photoUrl of BaseCluberRsp.Cluber. */
	private Map<String, Object> cluber(String userId) {
		User user = byId(userId);
		Map<String, Object> c = new LinkedHashMap<String, Object>();
		c.put("memId", Integer.parseInt(userId));
		c.put("cname", user.cName);
		c.put("photoUrl", user.photopath);
		return c;
	}

	User byId(String userId) {
		for (User user : server.users.values()) {
			if (user.userId.equals(userId)) {
				return user;
			}
		}
		return null;
	}

	private String like(Club club, String liker, String member) {
		return day() + " " + club.clubId + " " + liker + " " + member;
	}

	private static String day() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	private static String time() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
