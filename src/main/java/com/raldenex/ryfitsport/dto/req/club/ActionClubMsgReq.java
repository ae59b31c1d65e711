/*
 * Request that acts on one club message picked by msgId. An actionType of 1 deletes it and 2 marks
 * it read; the session id and sign come from BaseClubReq.
 */
package com.raldenex.ryfitsport.dto.req.club;

public class ActionClubMsgReq extends BaseClubReq {

	public static final int ACTION_TYPE_DELETE = 1;
	public static final int ACTION_TYPE_READED = 2;
	
	private int actionType;
	private String msgId;
	
	public int getActionType() {
		return actionType;
	}
	public void setActionType(int actionType) {
		this.actionType = actionType;
	}
	public String getMsgId() {
		return msgId;
	}
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	
	
}
