/*
 * Club request that adds a clubId String to the fields of BaseClubReq.
 */
package com.raldenex.ryfitsport.dto.req.club;

/**
 * 以俱乐部Id查询或操作的请求
 */
public class ClubIdReq extends BaseClubReq {

	private String clubId;

	public String getClubId() {
		return clubId;
	}

	public void setClubId(String clubId) {
		this.clubId = clubId;
	}
}
