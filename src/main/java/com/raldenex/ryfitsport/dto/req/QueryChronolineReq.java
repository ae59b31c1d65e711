/*
 * Request body for querying the timeline, holding a sessionId and a date string; getSign builds
 * its signature on each call as GlobalUtils.getReqTime() followed by sessionId.
 */
package com.raldenex.ryfitsport.dto.req;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractReqDto;
import com.raldenex.ryfitsport.util.GlobalUtils;

/**
 * 查询时间线
 */
public class QueryChronolineReq extends AbstractReqDto{

	private String sessionId;
	private String date;
	private String sign;

	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getSign() {
		return GlobalUtils.getReqTime() + sessionId;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}

}
