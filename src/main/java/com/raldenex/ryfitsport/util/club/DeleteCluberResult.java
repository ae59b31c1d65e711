/*
 * Carries the outcome of removing a member from a club or quitting one: the Result status plus the
 * user, the removed member and the club involved.
 */
package com.raldenex.ryfitsport.util.club;

import com.raldenex.ryfitsport.activity.club.ClubActivity;
import com.raldenex.ryfitsport.dto.rsp.club.BaseClubEntityRsp;
import com.raldenex.ryfitsport.dto.rsp.club.BaseCluberRsp;

/**
 * 俱乐部删除队员(退出)
 * 
 * 
 */
public class DeleteCluberResult extends Result {
	public DeleteCluberResult() {
	}

	public DeleteCluberResult(String errorMsg) {
		super(errorMsg);
	}

	public DeleteCluberResult(int reutlt, String errorMsg) {
		super(reutlt, errorMsg);
	}

	/**
	 * These are package-private so the search classes in this package fill them directly. The
	 * error constructors leave all three null.
	 */
	ClubActivity.UserInfo userInfo;
	BaseCluberRsp.Cluber cluber;
	BaseClubEntityRsp.ClubEntity quitClubInfo;

	public ClubActivity.UserInfo getUserInfo() {
		return userInfo;
	}

	public BaseClubEntityRsp.ClubEntity getQuitClubInfo() {
		return quitClubInfo;
	}

	public BaseCluberRsp.Cluber getCluber() {
		return cluber;
	}

}
