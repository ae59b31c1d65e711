/*
 * Sends a "support" request for one club member and reports the outcome to a listener. support()
 * stores the user, club and member, builds a SupportReq from the session id, club id and member
 * id, then calls start(). initNetworkRequests points a NetworkRequests at the support endpoint,
 * passing that req and this object as callback. onGetResult turns the response into a
 * SupportResult that carries the stored inputs back.
 */
package com.raldenex.ryfitsport.util.club;

import android.content.Context;

import com.raldenex.chronocloudprojectlibs.http.NetworkRequests;
import com.raldenex.ryfitsport.activity.club.ClubActivity;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.dto.req.club.SupportReq;
import com.raldenex.ryfitsport.dto.rsp.club.BaseClubEntityRsp;
import com.raldenex.ryfitsport.dto.rsp.club.BaseCluberRsp;
import com.raldenex.ryfitsport.dto.rsp.club.SupportRsp;

/**
 * 为人点赞
 */
public class SupportSearch extends
		BaseClubSearch<SupportReq, SupportRsp, SupportResult> {

	private static final String TAG = SupportSearch.class.getSimpleName();

	/**
	 * Kept from the last support() call so onGetResult can echo them back; a second call before
	 * the first reply overwrites them.
	 */
	private ClubActivity.UserInfo userInfo;
	private BaseClubEntityRsp.ClubEntity clubEntity;
	private BaseCluberRsp.Cluber cluber;

	public SupportSearch(Context context) {
		super(context);
	}

	/**
	 * 
	 * @param userInfo
	 * @param clubEntity
	 *            俱乐部信息
	 * @param cluber
	 *            点赞的成员信息
	 */
	public void support(ClubActivity.UserInfo userInfo,
			BaseClubEntityRsp.ClubEntity clubEntity,
			BaseCluberRsp.Cluber cluber) {
		this.userInfo = userInfo;
		this.clubEntity = clubEntity;
		this.cluber = cluber;
		req = new SupportReq();
		req.setSessionId(userInfo.getSessionId());
		req.setClubId(clubEntity.getClubId());
		// Concatenating with an empty string sends the member id in its text form.
		req.setMemId(cluber.getMemId() + "");
		start();
	}

	@Override
	protected NetworkRequests<SupportReq, SupportRsp> initNetworkRequests(
			Context context) {
		return new NetworkRequests<SupportReq, SupportRsp>(context,
				SportUrl.getWholeUrl("/user/support.htm"), req, new SupportRsp(),
				this);
	}

	@Override
	protected void onGetResult(SupportRsp result, String errorMsg) {
		if (listener != null) {
			SupportResult finalResult;
			// Only a null check decides success; no field of the response is read, so the result
			// holds just the inputs.
			if (result != null) {
				finalResult = new SupportResult();
				finalResult.userInfo = userInfo;
				finalResult.clubEntity = clubEntity;
				finalResult.cluber = cluber;
			} else {
				finalResult = new SupportResult(errorMsg);
			}
			listener.onGetResult(finalResult);
		}
	}
}
