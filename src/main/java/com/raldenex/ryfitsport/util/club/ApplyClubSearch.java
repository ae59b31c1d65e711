/*
 * Sends a user's application to join a club. On success it reports back the same user and club it
 * was called with; on failure it reports the error message. The request needs the user's session
 * and the club's id, and the content of the reply is not read.
 */
package com.raldenex.ryfitsport.util.club;

import android.content.Context;

import com.raldenex.chronocloudprojectlibs.http.NetworkRequests;
import com.raldenex.ryfitsport.activity.club.ClubActivity;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.dto.req.club.ApplyClubReq;
import com.raldenex.ryfitsport.dto.rsp.club.ApplyClubRsp;
import com.raldenex.ryfitsport.dto.rsp.club.BaseClubEntityRsp;

/**
 * 申请加入俱乐部
 */
public class ApplyClubSearch extends
		BaseClubSearch<ApplyClubReq, ApplyClubRsp, ApplyClubResult> {
	private ClubActivity.UserInfo user;
	private BaseClubEntityRsp.ClubEntity clubEntity;

	public ApplyClubSearch(Context context) {
		super(context);
	}

	/**
	 * Asks the leader of clubEntity's club to let user join.
	 */
	public void jionClub(ClubActivity.UserInfo user, BaseClubEntityRsp.ClubEntity clubEntity) {
		// Saved so that onGetResult can put them in the result, because the reply does not carry
		// them.
		this.user = user;
		this.clubEntity = clubEntity;
		req = new ApplyClubReq();
		req.setSessionId(user.getSessionId());
		req.setClubId(clubEntity.getClubId());
		start();
	}

	@Override
	protected NetworkRequests<ApplyClubReq, ApplyClubRsp> initNetworkRequests(Context context) {
		return new NetworkRequests<ApplyClubReq, ApplyClubRsp>(context,
				SportUrl.getWholeUrl("/user/applyClub.htm"), req, new ApplyClubRsp(), this);
	}

	@Override
	protected void onGetResult(ApplyClubRsp rsp, String errorMsg) {
		// Without a listener the reply is dropped.
		if (listener != null) {
			ApplyClubResult result;
			if (rsp != null) {
				result = new ApplyClubResult();
				result.user = user;
				result.clubEntity = clubEntity;
			} else {
				result = new ApplyClubResult(errorMsg);
			}
			listener.onGetResult(result);
		}
	}
}
