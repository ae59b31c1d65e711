/*
 * Shared request sending for removing a member and for leaving a club. Subclasses fill req and
 * call start(), and this class posts the request to one path. Building the result is left to each
 * subclass's onGetResult.
 */
package com.raldenex.ryfitsport.util.club;

import android.content.Context;

import com.raldenex.chronocloudprojectlibs.http.NetworkRequests;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.dto.req.club.DeleteCluberReq;
import com.raldenex.ryfitsport.dto.rsp.club.DeleteCluberRsp;

/**
 * 删除成员 / 退出俱乐部 的请求基类: both send memId, clubId and isLeader to the same path
 */
public abstract class BaseCluberSearch extends
		BaseClubSearch<DeleteCluberReq, DeleteCluberRsp, DeleteCluberResult> {

	public BaseCluberSearch(Context context) {
		super(context);
	}

	@Override
	protected NetworkRequests<DeleteCluberReq, DeleteCluberRsp> initNetworkRequests(
			Context context) {
		return new NetworkRequests<DeleteCluberReq, DeleteCluberRsp>(context,
				SportUrl.getWholeUrl("/user/deleteCluber.htm"), req,
				new DeleteCluberRsp(), this);
	}
}
