/*
 * Request body for the home screen's weather, goal and today's progress; only the session is sent.
 */
package com.raldenex.ryfitsport.dto.req;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractReqDto;
import com.raldenex.ryfitsport.util.GlobalUtils;

/**
 * 首页天气、目标与今日完成情况 (/user/weatherState.htm)
 */
public class GetWeatherStateReq extends AbstractReqDto{
	private String sessionId;
	private String sign;
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	/**
	 * Request time then sessionId, computed when read.
	 */
	public String getSign() {
		return GlobalUtils.getReqTime() + sessionId;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
}
