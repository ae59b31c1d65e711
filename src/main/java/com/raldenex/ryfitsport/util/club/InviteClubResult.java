/*
 * Holds the outcome of inviting members into a club: the Result status plus the inviting user, the
 * club and the invited member list.
 */
package com.raldenex.ryfitsport.util.club;

import com.raldenex.ryfitsport.activity.club.ClubActivity;
import com.raldenex.ryfitsport.dto.rsp.club.BaseClubEntityRsp;
import com.raldenex.ryfitsport.dto.rsp.club.BaseCluberRsp;

import java.util.List;

/**
 * 邀请成员加入俱乐部
 * 
 * 
 */
public class InviteClubResult extends Result {
	public InviteClubResult() {
	}

	public InviteClubResult(String errorMsg) {
		super(errorMsg);
	}

	public InviteClubResult(int reutlt, String errorMsg) {
		super(reutlt, errorMsg);
	}

	/**
	 * InviteClubSearch fills these directly on success. The error constructors leave all three
	 * null, so getCluberList then returns null.
	 */
	ClubActivity.UserInfo userInfo;
	BaseClubEntityRsp.ClubEntity clubEntity;
	List<BaseCluberRsp.Cluber> cluberList;

	public ClubActivity.UserInfo getUserInfo() {
		return userInfo;
	}

	public void setClubEntity(BaseClubEntityRsp.ClubEntity clubEntity) {
		this.clubEntity = clubEntity;
	}

	public List<BaseCluberRsp.Cluber> getCluberList() {
		return cluberList;
	}
}
