/*
 * Sends edited club details to the server and reports the outcome to a listener. updateClub()
 * keeps the user and the club. It copies the club's id, name, url, target value, unit and type,
 * description and update content into a new UpdateClubReq, then calls start(). initNetworkRequests
 * aims at the update-club endpoint with that req. onGetResult returns the same club entity on
 * success, or the error message on failure.
 */
package com.raldenex.ryfitsport.util.club;

import android.content.Context;

import com.raldenex.chronocloudprojectlibs.http.NetworkRequests;
import com.raldenex.ryfitsport.activity.club.ClubActivity;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.dto.req.club.UpdateClubReq;
import com.raldenex.ryfitsport.dto.rsp.club.BaseClubEntityRsp;
import com.raldenex.ryfitsport.dto.rsp.club.UpdateClubRsp;

/**
 * 更新俱乐部信息
 */
public class UpdateClubSearch extends
		BaseClubSearch<UpdateClubReq, UpdateClubRsp, UpdateClubResult> {
	private static final String TAG = UpdateClubSearch.class.getSimpleName();
	private ClubActivity.UserInfo userInfo;
	private BaseClubEntityRsp.ClubEntity club;

	public UpdateClubSearch(Context context) {
		super(context);
	}

	/**
	 * 
	 * @param userInfo
	 * @param clubEntity
	 *            要更新的俱乐部
	 *            <ul>
	 *            <li>clubId：俱乐部ID
	 *            <li>clubName：俱乐部名称
	 *            <li>clubUrl
	 *            <li>clubTargetValue：目标值
	 *            <li>clubTargetUnit
	 *            <li>clubDescribe：俱乐部描述信息
	 *            <li>clubTargetType
	 *            <li>updateContent
	 *            </ul>
	 */
	public void updateClub(ClubActivity.UserInfo userInfo,
			BaseClubEntityRsp.ClubEntity clubEntity) {
		this.userInfo = userInfo;
		this.club = clubEntity;
		// Fields are copied one by one from clubEntity, so any field not listed here is not sent.
		req = new UpdateClubReq();
		req.setClubId(clubEntity.getClubId());
		req.setClubName(clubEntity.getClubName());
		req.setClubUrl(clubEntity.getClubUrl());
		req.setClubTargetValue(clubEntity.getClubTargetValue());
		req.setClubTargetUnit(clubEntity.getClubTargetUnit());
		req.setClubDescribe(clubEntity.getClubDescribe());
		req.setClubTargetType(clubEntity.getClubTargetType());
		req.setUpdateContent(clubEntity.getUpdateContent());
		start();
	}

	@Override
	protected NetworkRequests<UpdateClubReq, UpdateClubRsp> initNetworkRequests(
			Context context) {
		return new NetworkRequests<UpdateClubReq, UpdateClubRsp>(context,
				SportUrl.getWholeUrl("/user/updateClub.htm"), req,
				new UpdateClubRsp(), this);
	}

	@Override
	protected void onGetResult(UpdateClubRsp result, String errorMsg) {
		if (listener != null) {
			UpdateClubResult finalResult;
			if (result != null) {
				finalResult = new UpdateClubResult();
				// The club that was sent is returned as it is, so the caller sees the values it
				// asked for, not anything read from the response.
				finalResult.clubEntity = club;
				finalResult.userInfo = userInfo;
			} else {
				finalResult = new UpdateClubResult(errorMsg);
			}
			listener.onGetResult(finalResult);
			// req is cleared only inside the listener branch, so with no listener it keeps the
			// last request.
			req = null;
		}
	}
}
