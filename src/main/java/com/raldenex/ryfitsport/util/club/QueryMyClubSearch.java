/*
 * Fetches the clubs the user created and joined from the queryMyClub endpoint. Unlike the other
 * searches here, it never assigns req: initNetworkRequests builds a new empty QueryMyClubReq
 * itself. Because of that, the two query methods only call start, and onGetResult splits the reply
 * into the two lists.
 */
package com.raldenex.ryfitsport.util.club;

import android.content.Context;
import android.util.Log;

import com.raldenex.chronocloudprojectlibs.http.NetworkRequests;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.dto.req.club.QueryMyClubReq;
import com.raldenex.ryfitsport.dto.rsp.club.QueryMyClubRsp;

/**
 * 查询我的俱乐部列表
 * 
 * 
 */
public class QueryMyClubSearch extends
		BaseClubSearch<QueryMyClubReq, QueryMyClubRsp, QueryMyClubResult> {
	private static final String TAG = QueryMyClubSearch.class.getSimpleName();

	public QueryMyClubSearch(Context context) {
		super(context);
	}

	@Override
	protected NetworkRequests<QueryMyClubReq, QueryMyClubRsp> initNetworkRequests(
			Context context) {
		return new NetworkRequests<QueryMyClubReq, QueryMyClubRsp>(context,
				SportUrl.getWholeUrl("/user/queryMyClub.htm"),
				new QueryMyClubReq(), new QueryMyClubRsp(), this);
	}

	public void queryMyClub() {
		start();
	}

	/**
	 * Sends the same request as queryMyClub, but passes false to start instead of using its
	 * no-argument form.
	 */
	public void queryMyClubnoDialog() {
		start(false);
	}

	@Override
	protected void onGetResult(QueryMyClubRsp rsp, String errorMsg) {
		// Logs the name of the thread running this callback.
		Log.i(TAG, Thread.currentThread().getName());
		if (listener != null) {
			QueryMyClubResult result = null;
			if (rsp != null) {
				result = new QueryMyClubResult();
				result.myCreateClubList = rsp.getCreateList();
				result.myJionClubList = rsp.getJoinList();
			} else {
				result = new QueryMyClubResult(errorMsg);
			}
			listener.onGetResult(result);
		}
	}
}
