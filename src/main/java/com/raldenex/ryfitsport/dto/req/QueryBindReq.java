/*
 * Request body that asks which third-party account is bound, carrying the session and an open_id.
 */
package com.raldenex.ryfitsport.dto.req;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractReqDto;
import com.raldenex.ryfitsport.util.GlobalUtils;

/**
 * 查询绑定的第三方账号
 */
public class QueryBindReq extends AbstractReqDto{

	private String sessionId;
	private String open_id;
	private String sign;

	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public String getOpen_id() {
		return open_id;
	}
	public void setOpen_id(String open_id) {
		this.open_id = open_id;
	}
	/**
	 * Same signature as the other session requests: request time, then sessionId, built at each
	 * read.
	 */
	public String getSign() {
		return GlobalUtils.getReqTime() + sessionId;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}

}
