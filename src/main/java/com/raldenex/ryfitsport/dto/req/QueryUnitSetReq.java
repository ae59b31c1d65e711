/*
 * Request for the stored unit settings that carries only sessionId; getSign is
 * GlobalUtils.getReqTime() followed by sessionId. UnitSetReq is the request that writes these
 * settings.
 */
package com.raldenex.ryfitsport.dto.req;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractReqDto;
import com.raldenex.ryfitsport.util.GlobalUtils;

/**
 * 查询单位设置
 */
public class QueryUnitSetReq extends AbstractReqDto{

	private String sessionId;
	private String sign;

	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public String getSign() {
		return GlobalUtils.getReqTime() + sessionId;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}

}
