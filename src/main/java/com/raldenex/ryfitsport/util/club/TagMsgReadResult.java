/*
 * Holds the outcome of marking club messages read: on success the user and the message list, on
 * failure only the error given to the constructor.
 */
package com.raldenex.ryfitsport.util.club;

import com.raldenex.ryfitsport.activity.club.ClubActivity;
import com.raldenex.ryfitsport.dto.rsp.club.QueryClubMsgRsp;

import java.util.List;

/**
 * 标识俱乐部信息已读结果
 */
public class TagMsgReadResult extends Result {
	/**
	 * Package-private so TagMsgReadSearch, in the same package, fills these directly; the getters
	 * only read them.
	 */
	ClubActivity.UserInfo userInfo;
	List<QueryClubMsgRsp.ClubMsg> msgList;

	public TagMsgReadResult() {
		super();
	}

	public TagMsgReadResult(String errorMsg) {
		super(errorMsg);
	}

	public TagMsgReadResult(int reutlt, String errorMsg) {
		super(reutlt, errorMsg);
	}

	public ClubActivity.UserInfo getUserInfo() {
		return userInfo;
	}

	public List<QueryClubMsgRsp.ClubMsg> getMsgList() {
		return msgList;
	}
}
