/*
 * Asks the server for a club's member ranking. It hands the listener either the member list, in
 * the order returned, or the error message.
 */
package com.raldenex.ryfitsport.util.club;

import android.content.Context;

import com.raldenex.chronocloudprojectlibs.http.NetworkRequests;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.dto.req.club.ClubRankReq;
import com.raldenex.ryfitsport.dto.rsp.club.ClubRankRsp;

/**
 * 查询俱乐部成员排行榜
 */
public class ClubRankSearch extends
		BaseClubSearch<ClubRankReq, ClubRankRsp, ClubRankResult> {

	public ClubRankSearch(Context context) {
		super(context);
	}

	/**
	 * Needs only the club id, not a session. start() sends the request with a progress dialog, and
	 * the reply reaches the listener once onReady() has been called.
	 */
	public void clubRand(String clubId) {
		req = new ClubRankReq();
		req.setClubId(clubId);
		start();
	}

	@Override
	protected NetworkRequests<ClubRankReq, ClubRankRsp> initNetworkRequests(Context context) {
		return new NetworkRequests<ClubRankReq, ClubRankRsp>(context,
				SportUrl.getWholeUrl("/user/clubRank.htm"), req, new ClubRankRsp(), this);
	}

	@Override
	protected void onGetResult(ClubRankRsp rsp, String errorMsg) {
		if (listener != null) {
			ClubRankResult result;
			if (rsp != null) {
				result = new ClubRankResult();
				result.cluberList = rsp.getCluberList();
			} else {
				result = new ClubRankResult(errorMsg);
			}
			listener.onGetResult(result);
		}
	}
}
