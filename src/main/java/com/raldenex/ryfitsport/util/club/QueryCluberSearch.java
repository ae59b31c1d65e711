/*
 * Queries a club's members at the queryCluber endpoint. queryCluber fills req with two ids and
 * calls start(). initNetworkRequests sends that req, and onGetResult passes the reply's member
 * list to the listener.
 */
package com.raldenex.ryfitsport.util.club;

import android.content.Context;

import com.raldenex.chronocloudprojectlibs.http.NetworkRequests;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.dto.req.club.QueryCluberReq;
import com.raldenex.ryfitsport.dto.rsp.club.QueryCluberRsq;

/**
 * 查询俱乐部队员
 * 
 * 
 */
public class QueryCluberSearch
		extends
		BaseClubSearch<QueryCluberReq, QueryCluberRsq, QueryCluberResult> {
	private static final String TAG = QueryCluberSearch.class.getSimpleName();

	public QueryCluberSearch(Context context) {
		super(context);
	}

	/**
	 * clubId goes to the request's clubId field and id goes to its clubIdSelf field. Neither is
	 * checked here.
	 */
	public void queryCluber(String clubId, String id) {
		req = new QueryCluberReq();
		req.setClubId(clubId);
		req.setClubIdSelf(id);
		start();
	}

	@Override
	protected NetworkRequests<QueryCluberReq, QueryCluberRsq> initNetworkRequests(
			Context context) {
		return new NetworkRequests<QueryCluberReq, QueryCluberRsq>(context,
				SportUrl.getWholeUrl("/user/queryCluber.htm"),
				req, new QueryCluberRsq(), this);
	}

	@Override
	protected void onGetResult(QueryCluberRsq rsp, String errorMsg) {
		// A non-null rsp gives a result holding the reply's list. A null rsp gives a result
		// holding errorMsg.
		if (listener != null) {
			QueryCluberResult result = null;
			if (rsp != null) {
				result = new QueryCluberResult();
				result.cluberList = rsp.getCluberList();
			} else {
				result = new QueryCluberResult(errorMsg);
			}
			listener.onGetResult(result);
		}
	}
}
