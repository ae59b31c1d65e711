/*
 * Carries the user, club and member involved in a club action, next to the Result status.
 */
package com.raldenex.ryfitsport.util.club;

import com.raldenex.ryfitsport.activity.club.ClubActivity;
import com.raldenex.ryfitsport.dto.rsp.club.BaseClubEntityRsp;
import com.raldenex.ryfitsport.dto.rsp.club.BaseCluberRsp;

public class SupportResult extends Result {

	public SupportResult() {

	}

	public SupportResult(String errorMsg) {
		super(errorMsg);
	}

	public SupportResult(int reutlt, String errorMsg) {
		super(reutlt, errorMsg);
	}

	/**
	 * These fields are package-private and have no setters, so only code in this package can fill
	 * them. The error constructors leave them null.
	 */
	ClubActivity.UserInfo userInfo;
	BaseClubEntityRsp.ClubEntity clubEntity;
	BaseCluberRsp.Cluber cluber;

	public BaseCluberRsp.Cluber getCluber() {
		return cluber;
	}

	public BaseClubEntityRsp.ClubEntity getClubEntity() {
		return clubEntity;
	}

	public ClubActivity.UserInfo getUserInfo() {
		return userInfo;
	}

}
