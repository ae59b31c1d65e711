/*
 * Outcome of a club update: on success the user and the club entity that was sent, on failure only
 * the error message.
 */
package com.raldenex.ryfitsport.util.club;

import com.raldenex.ryfitsport.activity.club.ClubActivity;
import com.raldenex.ryfitsport.dto.rsp.club.BaseClubEntityRsp;

/**
 * 更新俱乐部信息结果
 */
public class UpdateClubResult extends Result {
	/**
	 * Package-private so UpdateClubSearch sets them directly; the getters only read.
	 */
	ClubActivity.UserInfo userInfo;
	BaseClubEntityRsp.ClubEntity clubEntity;

	public UpdateClubResult() {
		super();
	}

	public UpdateClubResult(String errorMsg) {
		super(errorMsg);
	}

	public UpdateClubResult(int reutlt, String errorMsg) {
		super(reutlt, errorMsg);
	}

	public ClubActivity.UserInfo getUserInfo() {
		return userInfo;
	}

	public BaseClubEntityRsp.ClubEntity getClubEntity() {
		return clubEntity;
	}
}
