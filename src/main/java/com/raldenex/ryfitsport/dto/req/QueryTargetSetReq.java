/*
 * Request DTO for querying the user's target settings. It carries only the session id, and its
 * sign is GlobalUtils.getReqTime() followed by sessionId.
 */
package com.raldenex.ryfitsport.dto.req;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractReqDto;
import com.raldenex.chronocloudprojectlibs.util.LogManager;
import com.raldenex.chronocloudprojectlibs.util.MUtils;
import com.raldenex.ryfitsport.util.GlobalUtils;

/**
 * 查询用户目标设置
 */
public class QueryTargetSetReq extends AbstractReqDto{
	private String sessionId;
	private String sign;
	
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public String getSign() {
		// Every call to getSign writes these two info log lines before returning.
		LogManager.i(GlobalUtils.getReqTime());
		LogManager.i(MUtils.getDate(null, null));
		return GlobalUtils.getReqTime() + sessionId;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	
}
