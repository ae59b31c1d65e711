/*
 * Request body that binds a third-party account, given by open_id and type, to the current
 * session.
 */
package com.raldenex.ryfitsport.dto.req;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractReqDto;
import com.raldenex.ryfitsport.util.GlobalUtils;

/**
 * 绑定第三方账号
 */
public class BindReq extends AbstractReqDto{

	private String sessionId;
	private String open_id;
	private String type;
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
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * Built on every read: the request time followed by sessionId; a null sessionId is appended as
	 * the text "null".
	 */
	public String getSign() {
		return GlobalUtils.getReqTime() + sessionId;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}

}
