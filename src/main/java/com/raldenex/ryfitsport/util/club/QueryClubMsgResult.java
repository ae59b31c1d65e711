/*
 * Carries the outcome of a club-message query: the Result status, the newMsg number from the reply
 * and the message list.
 */
package com.raldenex.ryfitsport.util.club;

import com.raldenex.ryfitsport.dto.rsp.club.QueryClubMsgRsp;

import java.util.List;

public class QueryClubMsgResult extends Result {

	public QueryClubMsgResult() {

	}

	public QueryClubMsgResult(String errorMsg) {
		super(errorMsg);
	}

	public QueryClubMsgResult(int reutlt, String errorMsg) {
		super(reutlt, errorMsg);
	}

	/**
	 * Both are copied straight from the reply on success. An error result leaves newMsg at 0 and
	 * msgList null.
	 */
	int newMsg;
	List<QueryClubMsgRsp.ClubMsg> msgList;

	public int getNewMsg() {
		return newMsg;
	}

	public List<QueryClubMsgRsp.ClubMsg> getMsgList() {
		return msgList;
	}
}
