/*
 * Sends delete actions for club messages to the actionClubMsg endpoint and reports the outcome to
 * a listener. deleteMsg and deleteMsgs store the caller's data in fields, build a fresh request
 * into the inherited req, then call start(). initNetworkRequests wraps that req, and onGetResult
 * copies the stored fields into a DeleteClubMsgResult, so the result reflects the most recent
 * call.
 */
package com.raldenex.ryfitsport.util.club;

import android.content.Context;

import com.raldenex.chronocloudprojectlibs.http.NetworkRequests;
import com.raldenex.ryfitsport.activity.club.ClubActivity;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.dto.req.club.DeleteClubMsgReq;
import com.raldenex.ryfitsport.dto.rsp.club.DeleteClubMsgRsp;
import com.raldenex.ryfitsport.dto.rsp.club.QueryClubMsgRsp;

import java.util.List;

/**
 * 修改或删除俱乐部消息
 * 
 * 
 */
public class DeleteClubMsgSearch
		extends
		BaseClubSearch<DeleteClubMsgReq, DeleteClubMsgRsp, DeleteClubMsgResult> {
	private static final String TAG = DeleteClubMsgSearch.class.getSimpleName();
	/**
	 * Read back in onGetResult so a success result can hand the caller's user back.
	 */
	private ClubActivity.UserInfo userInfo;
	private QueryClubMsgRsp.ClubMsg clubMsg;
	private List<QueryClubMsgRsp.ClubMsg> delList;

	public DeleteClubMsgSearch(Context context) {
		super(context);
	}

	/**
	 * Deletes one message. initNetworkRequests sends req, so req must be assigned before start().
	 */
	public void deleteMsg(ClubActivity.UserInfo userInfo,
			QueryClubMsgRsp.ClubMsg clubMsg) {
		this.userInfo = userInfo;
		this.clubMsg = clubMsg;

		req = new DeleteClubMsgReq();
		req.setSessionId(userInfo.getSessionId());
		req.setActionType(DeleteClubMsgReq.ACTION_TYPE_DELETE);
		req.setMsgId(clubMsg.getMsgId());
		start();
	}

	/**
	 * Deletes several messages with one request. The whole list is reduced by
	 * ClubMsgUtil.formatMsgId to the single msgId value the request carries. clubMsg is cleared,
	 * so a success result here holds no single message.
	 */
	public void deleteMsgs(ClubActivity.UserInfo userInfo,
			List<QueryClubMsgRsp.ClubMsg> list) {
		this.userInfo = userInfo;
		this.delList = list;
		this.clubMsg = null;

		req = new DeleteClubMsgReq();
		req.setSessionId(userInfo.getSessionId());
		req.setActionType(DeleteClubMsgReq.ACTION_TYPE_DELETE);
		req.setMsgId(ClubMsgUtil.formatMsgId(list));
		start();
	}

	@Override
	protected NetworkRequests<DeleteClubMsgReq, DeleteClubMsgRsp> initNetworkRequests(
			Context context) {
		return new NetworkRequests<DeleteClubMsgReq, DeleteClubMsgRsp>(
				context, SportUrl.getWholeUrl("/user/actionClubMsg.htm"),
				req, new DeleteClubMsgRsp(), this);
	}

	@Override
	protected void onGetResult(DeleteClubMsgRsp rsp, String errorMsg) {
		if (listener != null) {
			DeleteClubMsgResult result = null;
			if (rsp != null) {
				result = new DeleteClubMsgResult();
				result.setUserInfo(userInfo);
				result.setClubMsg(clubMsg);
			} else {
				result = new DeleteClubMsgResult(errorMsg);
			}
			listener.onGetResult(result);
		}
	}
}
