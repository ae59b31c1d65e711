/*
 * Lets a user leave a club, reusing the member-deletion request and reply types. cancelClub stores
 * the user and club, fills req and calls start(). onGetResult returns a DeleteCluberResult holding
 * the user and the club left.
 */
package com.raldenex.ryfitsport.util.club;

import android.content.Context;

import com.raldenex.ryfitsport.activity.club.ClubActivity;
import com.raldenex.ryfitsport.dto.req.club.DeleteCluberReq;
import com.raldenex.ryfitsport.dto.rsp.club.BaseClubEntityRsp;
import com.raldenex.ryfitsport.dto.rsp.club.DeleteCluberRsp;

/**
 * 退出俱乐部
 * 
 * 
 */
public class QuitClubSearch extends BaseCluberSearch {
	private static final String TAG = QuitClubSearch.class.getSimpleName();
	private ClubActivity.UserInfo user;
	private BaseClubEntityRsp.ClubEntity clubEntity;

	public QuitClubSearch(Context context) {
		super(context);
	}

	public void cancelClub(ClubActivity.UserInfo user,
			BaseClubEntityRsp.ClubEntity clubEntity) {
		this.user = user;
		this.clubEntity = clubEntity;

		req = new DeleteCluberReq();
		// The user removes their own membership, so memId is the user's own id. For example, a
		// user id equal to the club's leader id gives isLeader 1, and any other id gives 0.
		req.setMemId(user.getUserId());
		req.setClubId(clubEntity.getClubId());
		// 队长退出时标记为队长
		req.setIsLeader(user.getUserId().equals(clubEntity.getClubLeader()) ? 1
				: 0);
		start();
	}

	@Override
	protected void onGetResult(DeleteCluberRsp rsp, String errorMsg) {
		if (listener != null) {
			DeleteCluberResult result = null;
			// cluber is never set here, so getCluber on this result returns null.
			if (rsp != null) {
				result = new DeleteCluberResult();
				result.userInfo = user;
				result.quitClubInfo = clubEntity;
			} else {
				result = new DeleteCluberResult(errorMsg);
			}
			listener.onGetResult(result);
		}
	}
}
