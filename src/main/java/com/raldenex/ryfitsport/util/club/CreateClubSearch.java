package com.raldenex.ryfitsport.util.club;

import android.content.Context;

import com.raldenex.chronocloudprojectlibs.http.NetworkRequests;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.dto.req.club.SubmitClubReq;
import com.raldenex.ryfitsport.dto.rsp.club.BaseClubEntityRsp;
import com.raldenex.ryfitsport.dto.rsp.club.SubmitClubRsp;

/**
 * 创建俱乐部
 */
public class CreateClubSearch extends
		BaseClubSearch<SubmitClubReq, SubmitClubRsp, CreateClubResult> {

	public CreateClubSearch(Context context) {
		super(context);
	}

	/**
	 * Sends name, head url, description and target of clubEntity; the session user becomes the
	 * leader.
	 */
	public void createClub(BaseClubEntityRsp.ClubEntity clubEntity) {
		req = new SubmitClubReq();
		req.setClubName(clubEntity.getClubName());
		req.setClubUrl(clubEntity.getClubUrl());
		req.setClubDescribe(clubEntity.getClubDescribe());
		req.setClubTargetType(clubEntity.getClubTargetType());
		req.setClubTargetValue(clubEntity.getClubTargetValue());
		req.setClubTargetUnit(clubEntity.getClubTargetUnit());
		start();
	}

	@Override
	protected NetworkRequests<SubmitClubReq, SubmitClubRsp> initNetworkRequests(Context context) {
		return new NetworkRequests<SubmitClubReq, SubmitClubRsp>(context,
				SportUrl.getWholeUrl("/user/submitClub.htm"), req, new SubmitClubRsp(), this);
	}

	@Override
	protected void onGetResult(SubmitClubRsp rsp, String errorMsg) {
		if (listener != null) {
			listener.onGetResult(rsp != null ? new CreateClubResult() : new CreateClubResult(errorMsg));
		}
	}
}
