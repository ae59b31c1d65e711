/*
 * Marks one club message as read on the server and hands the outcome to a listener. tagMsgRead()
 * wraps the message in a fresh one-element list. It builds a TagMsgReadReq with the session id,
 * the read action type and the message id, then calls start(). initNetworkRequests targets the
 * club-message action endpoint with that req. onGetResult echoes the user and the list back when a
 * response object arrives.
 */
package com.raldenex.ryfitsport.util.club;

import android.content.Context;

import com.raldenex.chronocloudprojectlibs.http.NetworkRequests;
import com.raldenex.ryfitsport.activity.club.ClubActivity;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.dto.req.club.TagMsgReadReq;
import com.raldenex.ryfitsport.dto.rsp.club.QueryClubMsgRsp;
import com.raldenex.ryfitsport.dto.rsp.club.TagMsgReadRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * 标识俱乐部信息已读
 */
public class TagMsgReadSearch extends
		BaseClubSearch<TagMsgReadReq, TagMsgReadRsp, TagMsgReadResult> {
	private static final String TAG = TagMsgReadSearch.class.getSimpleName();
	private ClubActivity.UserInfo userInfo;
	private List<QueryClubMsgRsp.ClubMsg> msgList;

	public TagMsgReadSearch(Context context) {
		super(context);
	}

	/**
	 * 标识俱乐部信息已读
	 * 
	 * @param userInfo
	 * @param msg
	 *            俱乐部信息
	 */
	public void tagMsgRead(ClubActivity.UserInfo userInfo,
			QueryClubMsgRsp.ClubMsg msg) {
		this.userInfo = userInfo;
		// A new list is made on each call, so a result already delivered keeps its own list after
		// the next call.
		msgList = new ArrayList<QueryClubMsgRsp.ClubMsg>();
		msgList.add(msg);
		req = new TagMsgReadReq();
		req.setSessionId(userInfo.getSessionId());
		req.setActionType(TagMsgReadReq.ACTION_TYPE_READED); // 标识已读
		req.setMsgId(msg.getMsgId());
		start();
	}

	@Override
	protected NetworkRequests<TagMsgReadReq, TagMsgReadRsp> initNetworkRequests(
			Context context) {
		return new NetworkRequests<TagMsgReadReq, TagMsgReadRsp>(context,
				SportUrl.getWholeUrl("/user/actionClubMsg.htm"), req,
				new TagMsgReadRsp(), this);
	}

	@Override
	protected void onGetResult(TagMsgReadRsp result, String errorMsg) {
		if (listener != null) {
			TagMsgReadResult finalResult;
			if (result != null) {
				finalResult = new TagMsgReadResult();
				finalResult.userInfo = userInfo;
				finalResult.msgList = msgList;
			} else {
				// A null response means failure; only errorMsg is passed on, with no user or
				// message attached.
				finalResult = new TagMsgReadResult(errorMsg);
			}
			listener.onGetResult(finalResult);
		}
	}
}
