/*
 * The result of agreeing to or refusing a join application. It carries the action, the acting user
 * and the message; an error result carries only the error text.
 */
package com.raldenex.ryfitsport.util.club;

import com.raldenex.ryfitsport.activity.club.ClubActivity;
import com.raldenex.ryfitsport.dto.rsp.club.QueryClubMsgRsp;
import com.raldenex.ryfitsport.fragment.club.BaseActionClubMsgResult;

/**
 * 处理加入俱乐部申请结果
 */
public class ActionApplyResult extends BaseActionClubMsgResult {

	public ActionApplyResult() {
	}

	public ActionApplyResult(String errorMsg) {
		super(errorMsg);
	}

	/**
	 * 1：同意 2：拒绝
	 */
	int actionType;

	/**
	 * Returns 1 for agree or 2 for refuse on success, and 0 in an error result, where it is never
	 * set.
	 */
	public int getActionType() {
		return actionType;
	}

	/**
	 * Public here, so ActionApplySearch can fill the result from this package.
	 */
	@Override
	public void setUserInfo(ClubActivity.UserInfo userInfo) {
		super.setUserInfo(userInfo);
	}

	@Override
	public void setClubMsg(QueryClubMsgRsp.ClubMsg clubMsg) {
		super.setClubMsg(clubMsg);
	}
}
