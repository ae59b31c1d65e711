package com.raldenex.ryfitsport.util.club;

import com.raldenex.ryfitsport.activity.club.ClubActivity;
import com.raldenex.ryfitsport.dto.rsp.club.BaseClubEntityRsp;

/**
 * 申请加入俱乐部结果
 */
public class ApplyClubResult extends Result {

	public ApplyClubResult() {
	}

	public ApplyClubResult(String errorMsg) {
		super(errorMsg);
	}

	/**
	 * Filled by ApplyClubSearch on success with the applicant and the club applied to.
	 */
	ClubActivity.UserInfo user;
	BaseClubEntityRsp.ClubEntity clubEntity;

	public ClubActivity.UserInfo getUser() {
		return user;
	}

	public BaseClubEntityRsp.ClubEntity getClubEntity() {
		return clubEntity;
	}
}
