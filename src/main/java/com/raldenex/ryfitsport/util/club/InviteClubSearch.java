/*
 * Invites a list of members into a club through the inviteCluber endpoint. inviteCluber stores the
 * user, club and list, builds the request into the inherited req, and calls start().
 * initNetworkRequests sends that req, and onGetResult copies the stored values into an
 * InviteClubResult for the listener.
 */
package com.raldenex.ryfitsport.util.club;

import android.content.Context;

import com.raldenex.chronocloudprojectlibs.http.NetworkRequests;
import com.raldenex.ryfitsport.activity.club.ClubActivity;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.dto.req.club.InviteCluberReq;
import com.raldenex.ryfitsport.dto.rsp.club.BaseClubEntityRsp;
import com.raldenex.ryfitsport.dto.rsp.club.BaseCluberRsp;
import com.raldenex.ryfitsport.dto.rsp.club.InviteClubRsp;

import java.util.List;

/**
 * 邀请成员加入俱乐部
 * 
 * 
 */
public class InviteClubSearch
		extends
		BaseClubSearch<InviteCluberReq, InviteClubRsp, InviteClubResult> {

	private static final String TAG = InviteClubSearch.class.getSimpleName();
	private ClubActivity.UserInfo userInfo;
	private BaseClubEntityRsp.ClubEntity clubEntity;
	private List<BaseCluberRsp.Cluber> cluberList;

	public InviteClubSearch(Context context) {
		super(context);
	}

	public void inviteCluber(ClubActivity.UserInfo userInfo,
			BaseClubEntityRsp.ClubEntity clubEntity, List<BaseCluberRsp.Cluber> list) {
		this.userInfo = userInfo;
		this.clubEntity = clubEntity;
		this.cluberList = list;

		req = new InviteCluberReq();
		req.setSessionId(userInfo.getSessionId());
		req.setClubId(clubEntity.getClubId());
		// All invited members travel in the single memId value that ClubMsgUtil.formatMemId
		// produces from the list.
		req.setMemId(ClubMsgUtil.formatMemId(list));
		start();
	}

	/**
	 * req is sent here, so inviteCluber must assign it before start().
	 */
	@Override
	protected NetworkRequests<InviteCluberReq, InviteClubRsp> initNetworkRequests(
			Context context) {
		return new NetworkRequests<InviteCluberReq, InviteClubRsp>(context,
				SportUrl.getWholeUrl("/user/inviteCluber.htm"),
				req, new InviteClubRsp(), this);
	}

	@Override
	protected void onGetResult(InviteClubRsp rsp, String errorMsg) {
		// A non-null rsp is treated as success and returns the caller's own list and club, not
		// data read from the reply. A null rsp gives a result carrying errorMsg. Without a
		// listener the reply is dropped.
		if (listener != null) {
			InviteClubResult result = null;
			if (rsp != null) {
				result = new InviteClubResult();
				result.userInfo = userInfo;
				result.cluberList = cluberList;
				result.clubEntity = clubEntity;
			} else {
				result = new InviteClubResult(errorMsg);
			}
			listener.onGetResult(result);
		}
	}
}
