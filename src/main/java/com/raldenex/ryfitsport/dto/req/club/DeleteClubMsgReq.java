/*
 * Message action request whose getActionType always returns ACTION_TYPE_DELETE, whatever
 * setActionType stored.
 */
package com.raldenex.ryfitsport.dto.req.club;

public class DeleteClubMsgReq extends ActionClubMsgReq {

	public int getActionType() {
		return ACTION_TYPE_DELETE;
	}
	
}
