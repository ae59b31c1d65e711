/*
 * Club request that names a club and a member as plain strings, on top of the session id and sign
 * from BaseClubReq.
 */
package com.raldenex.ryfitsport.dto.req.club;

/**
 * 邀请成员
 *
 */
public class InviteCluberReq extends BaseClubReq  {

	private String clubId;
	private String memId;
	
	public String getClubId() {
		return clubId;
	}
	public void setClubId(String clubId) {
		this.clubId = clubId;
	}
	public String getMemId() {
		return memId;
	}
	public void setMemId(String memId) {
		this.memId = memId;
	}
	
}
