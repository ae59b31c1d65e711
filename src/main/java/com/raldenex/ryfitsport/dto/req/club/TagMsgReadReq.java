/*
 * Message action request whose getActionType always returns ACTION_TYPE_READED, whatever
 * setActionType stored.
 */
package com.raldenex.ryfitsport.dto.req.club;

public class TagMsgReadReq extends ActionClubMsgReq {
	
	public int getActionType() {
		return ACTION_TYPE_READED;
	}
}
