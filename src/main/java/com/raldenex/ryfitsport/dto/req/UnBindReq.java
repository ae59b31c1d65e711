/*
 * Request to unbind the third-party account kind named in type, sent with sessionId. getSign
 * returns GlobalUtils.getReqTime() followed by sessionId, so type does not enter the signature.
 */
package com.raldenex.ryfitsport.dto.req;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractReqDto;
import com.raldenex.ryfitsport.util.GlobalUtils;

/**
 * 解绑第三方账号
 */
public class UnBindReq extends AbstractReqDto{

	private String sessionId;
	private String type;
	private String sign;

	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getSign() {
		return GlobalUtils.getReqTime() + sessionId;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}

}
