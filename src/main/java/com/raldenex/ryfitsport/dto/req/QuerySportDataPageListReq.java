/*
 * Request for one page of the sport records of a single day. Its fields and its signature rule are
 * the same as those of QueryDataPageListReq. Paging values are Strings sent as given. The
 * signature is GlobalUtils.getReqTime() followed by sessionId, rebuilt on every getSign call.
 */
package com.raldenex.ryfitsport.dto.req;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractReqDto;
import com.raldenex.ryfitsport.util.GlobalUtils;

/**
 * 某一天的运动记录分页查询 (/user/querySportDataPageList.htm); checkDate is yyyy-MM-dd
 */
public class QuerySportDataPageListReq extends AbstractReqDto{
	private String sessionId;
	private String pageNO;
	private String pageSize;
	private String orderStr;
	/**
	 * In QueryDataPageListReq checkDate may be left out, but here it names the day the records
	 * belong to.
	 */
	private String checkDate;
	private String sign;
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public String getPageNO() {
		return pageNO;
	}
	public void setPageNO(String pageNO) {
		this.pageNO = pageNO;
	}
	public String getPageSize() {
		return pageSize;
	}
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
	public String getOrderStr() {
		return orderStr;
	}
	public void setOrderStr(String orderStr) {
		this.orderStr = orderStr;
	}
	public String getCheckDate() {
		return checkDate;
	}
	public void setCheckDate(String checkDate) {
		this.checkDate = checkDate;
	}
	public String getSign() {
		return GlobalUtils.getReqTime() + sessionId;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
}
