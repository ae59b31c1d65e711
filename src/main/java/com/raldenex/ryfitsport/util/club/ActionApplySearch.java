/*
 * Sends the answer to a join application, 1 to agree or 2 to refuse, and reports it back as an
 * ActionApplyResult. Both public methods go through action(), which saves the acting user, the
 * message and the action in fields, builds the request and sends it. onGetResult copies the saved
 * values into the result when the reply arrives.
 */
package com.raldenex.ryfitsport.util.club;

import android.content.Context;

import com.raldenex.chronocloudprojectlibs.http.NetworkRequests;
import com.raldenex.ryfitsport.activity.club.ClubActivity;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.dto.req.club.ActionApplyReq;
import com.raldenex.ryfitsport.dto.rsp.club.ActionAppluRsp;
import com.raldenex.ryfitsport.dto.rsp.club.QueryClubMsgRsp;

/**
 * 处理加入俱乐部申请 (同意/拒绝)
 */
public class ActionApplySearch extends
		BaseClubSearch<ActionApplyReq, ActionAppluRsp, ActionApplyResult> {
	private ClubActivity.UserInfo userInfo;
	private QueryClubMsgRsp.ClubMsg clubMsg;
	private int actionType;

	public ActionApplySearch(Context context) {
		super(context);
	}

	/**
	 * 同意加入: clubMsg is the join application (msgType 2)
	 */
	public void agreeJion(ClubActivity.UserInfo userInfo, QueryClubMsgRsp.ClubMsg clubMsg) {
		action(userInfo, clubMsg, 1);
	}

	/**
	 * 拒绝加入
	 */
	public void refuseJoin(ClubActivity.UserInfo userInfo, QueryClubMsgRsp.ClubMsg clubMsg) {
		action(userInfo, clubMsg, 2);
	}

	/**
	 * These are kept in fields because onGetResult receives only the reply, not the request.
	 */
	private void action(ClubActivity.UserInfo userInfo, QueryClubMsgRsp.ClubMsg clubMsg,
			int actionType) {
		this.userInfo = userInfo;
		this.clubMsg = clubMsg;
		this.actionType = actionType;
		// req must be set before start(), which builds the NetworkRequests from it.
		req = new ActionApplyReq();
		req.setSessionId(userInfo.getSessionId());
		req.setActionType(actionType);
		req.setMsgId(clubMsg.getMsgId());
		start();
	}

	@Override
	protected NetworkRequests<ActionApplyReq, ActionAppluRsp> initNetworkRequests(
			Context context) {
		return new NetworkRequests<ActionApplyReq, ActionAppluRsp>(context,
				SportUrl.getWholeUrl("/user/actionApply.htm"), req, new ActionAppluRsp(), this);
	}

	@Override
	protected void onGetResult(ActionAppluRsp rsp, String errorMsg) {
		if (listener != null) {
			ActionApplyResult result;
			// rsp is null only on the error path, and then the result carries only the message.
			if (rsp != null) {
				result = new ActionApplyResult();
				result.actionType = actionType;
				result.setUserInfo(userInfo);
				result.setClubMsg(clubMsg);
			} else {
				result = new ActionApplyResult(errorMsg);
			}
			listener.onGetResult(result);
		}
	}
}
