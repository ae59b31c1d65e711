package com.raldenex.ryfitsport.util.club;

import com.raldenex.ryfitsport.activity.club.ClubActivity;
import com.raldenex.ryfitsport.dto.rsp.club.QueryClubMsgRsp;
import com.raldenex.ryfitsport.fragment.club.BaseActionClubMsgResult;

/**
 * 删除俱乐部消息结果
 */
public class DeleteClubMsgResult extends BaseActionClubMsgResult {

	public DeleteClubMsgResult() {
	}

	public DeleteClubMsgResult(String errorMsg) {
		super(errorMsg);
	}

	/**
	 * Public here, so DeleteClubMsgSearch can fill the result from this package.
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
