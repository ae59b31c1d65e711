/*
 * Removes a member from a club and reports the result to a listener. deleteCluber stores its
 * arguments, fills the inherited req with isLeader set to 1, and calls start(). onGetResult then
 * copies the stored user, member and club into a DeleteCluberResult, with the club placed in
 * quitClubInfo.
 */
package com.raldenex.ryfitsport.util.club;

import android.content.Context;

import com.raldenex.ryfitsport.activity.club.ClubActivity;
import com.raldenex.ryfitsport.dto.req.club.DeleteCluberReq;
import com.raldenex.ryfitsport.dto.rsp.club.BaseClubEntityRsp;
import com.raldenex.ryfitsport.dto.rsp.club.BaseCluberRsp;
import com.raldenex.ryfitsport.dto.rsp.club.DeleteCluberRsp;

/**
 * 删除队员
 * 
 * 
 */
public class DeleteCluberSearch extends BaseCluberSearch {
	private static final String TAG = DeleteCluberSearch.class.getSimpleName();
	private ClubActivity.UserInfo userInfo;
	private BaseCluberRsp.Cluber cluber;
	private BaseClubEntityRsp.ClubEntity clubEntity;

	public DeleteCluberSearch(Context context) {
		super(context);
	}

	public void deleteCluber(ClubActivity.UserInfo userInfo,
			BaseCluberRsp.Cluber cluber, BaseClubEntityRsp.ClubEntity clubEntity) {
		this.userInfo = userInfo;
		this.cluber = cluber;
		this.clubEntity = clubEntity;

		req = new DeleteCluberReq();
		req.setSessionId(userInfo.getSessionId());
		// String concatenation turns whatever getMemId returns into its text form, so 42 becomes
		// "42".
		req.setMemId(cluber.getMemId() + "");
		req.setClubId(clubEntity.getClubId());
		// This is set to 1 on every call here, unlike QuitClubSearch, which derives it from the
		// club leader.
		req.setIsLeader(1);
		start();
	}

	@Override
	protected void onGetResult(DeleteCluberRsp rsp, String errorMsg) {
		// Success is decided only by rsp being non-null. On failure the result holds errorMsg and
		// no member data.
		if (listener != null) {
			DeleteCluberResult result = null;
			if (rsp != null) {
				result = new DeleteCluberResult();
				result.userInfo = userInfo;
				result.cluber = cluber;
				result.quitClubInfo = clubEntity;
			} else {
				result = new DeleteCluberResult(errorMsg);
			}
			listener.onGetResult(result);
		}
	}
}
