/*
 * Fetches club messages from the queryClubMsg endpoint and passes them to a listener. queryClubMsg
 * puts a request with no fields set into req and calls start(). initNetworkRequests sends that
 * req, and onGetResult copies newMsg and the message list out of the reply.
 */
package com.raldenex.ryfitsport.util.club;

import android.content.Context;

import com.raldenex.chronocloudprojectlibs.http.NetworkRequests;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.dto.req.club.QueryClubMsgReq;
import com.raldenex.ryfitsport.dto.rsp.club.QueryClubMsgRsp;

/**
 * 查询俱乐部消息
 * 
 * 
 */
public class QueryClubMsgSearch
		extends
		BaseClubSearch<QueryClubMsgReq, QueryClubMsgRsp, QueryClubMsgResult> {
	private static final String TAG = QueryClubMsgSearch.class.getSimpleName();

	public QueryClubMsgSearch(Context context) {
		super(context);
	}

	public void queryClubMsg() {
		req = new QueryClubMsgReq();
		start();
	}

	@Override
	protected NetworkRequests<QueryClubMsgReq, QueryClubMsgRsp> initNetworkRequests(
			Context context) {
		return new NetworkRequests<QueryClubMsgReq, QueryClubMsgRsp>(context,
				SportUrl.getWholeUrl("/user/queryClubMsg.htm"),
				req, new QueryClubMsgRsp(), this);
	}

	@Override
	protected void onGetResult(QueryClubMsgRsp rsp, String errorMsg) {
		// A null rsp becomes a result carrying errorMsg. On success the reply's list is passed on
		// unchecked.
		if (listener != null) {
			QueryClubMsgResult result = null;
			if (rsp != null) {
				result = new QueryClubMsgResult();
				result.newMsg = rsp.getNewMsg();
				result.msgList = rsp.getMsgList();
			} else {
				result = new QueryClubMsgResult(errorMsg);
			}
			listener.onGetResult(result);
		}
	}
}
