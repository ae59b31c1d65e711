/*
 * Looks up one club by id at the queryClub endpoint. queryClub builds the request into req and
 * calls start(), and initNetworkRequests sends it. onGetResult keeps the club only when the reply
 * holds exactly one.
 */
package com.raldenex.ryfitsport.util.club;

import android.content.Context;

import com.raldenex.chronocloudprojectlibs.http.NetworkRequests;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.dto.req.club.QueryClubReq;
import com.raldenex.ryfitsport.dto.rsp.club.QueryClubRsp;

/**
 * 查询俱乐部信息
 * 
 * 
 */

public class QueryClubSearch
		extends
		BaseClubSearch<QueryClubReq, QueryClubRsp, QueryClubResult> {
	private static final String TAG = QueryClubSearch.class.getSimpleName();

	public QueryClubSearch(Context context) {
		super(context);
	}

	public void queryClub(String clubId) {
		req = new QueryClubReq();
		req.setClubId(clubId);
		start();
	}

	@Override
	protected NetworkRequests<QueryClubReq, QueryClubRsp> initNetworkRequests(
			Context context) {
		return new NetworkRequests<QueryClubReq, QueryClubRsp>(context,
				SportUrl.getWholeUrl("/user/queryClub.htm"),
				req, new QueryClubRsp(), this);
	}

	@Override
	protected void onGetResult(QueryClubRsp rsp, String errorMsg) {
		if (listener != null) {
			QueryClubResult result = null;
			if (rsp != null) {
				result = new QueryClubResult();
				// A reply list of exactly one club fills clubEntity. A null list, or one with 0, 2
				// or more entries, replaces the result with null, so the listener receives null
				// rather than a result carrying errorMsg.
				if (rsp.getClubList() != null && rsp.getClubList().size() == 1) {
					result.clubEntity = rsp.getClubList().get(0);
				} else {
					result = null;
				}
			} else {
				result = new QueryClubResult(errorMsg);
			}
			listener.onGetResult(result);
		}
	}
}
