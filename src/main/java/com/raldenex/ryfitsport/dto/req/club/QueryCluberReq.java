/*
 * Club request with two club ids, clubId and clubIdSelf, alongside the session id and sign from
 * BaseClubReq.
 */
package com.raldenex.ryfitsport.dto.req.club;

/**
 * 查询所有未加入的成员
 *
 */
public class QueryCluberReq extends BaseClubReq {
	private String clubId;
	private String clubIdSelf;
	public String getClubIdSelf() {
		return clubIdSelf;
	}
	public void setClubIdSelf(String clubIdSelf) {
		this.clubIdSelf = clubIdSelf;
	}
	public String getClubId() {
		return clubId;
	}
	public void setClubId(String clubId) {
		this.clubId = clubId;
	}
	
	
	
}
