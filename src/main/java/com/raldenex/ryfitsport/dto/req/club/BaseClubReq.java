/*
 * Shared base for club requests. The session id and sign come from the current login, not from
 * what the setters stored.
 */
package com.raldenex.ryfitsport.dto.req.club;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractReqDto;
import com.raldenex.chronocloudprojectlibs.util.MUtils;
import com.raldenex.ryfitsport.util.LoginInfoSingle;

public class BaseClubReq extends AbstractReqDto {

	private String sessionId;
	private String sign;

	public String getSessionId() {
		// Each call overwrites the field from LoginInfoSingle's login response, so a login
		// response must already be stored.
		return sessionId = LoginInfoSingle.getInstance().getLoginRsp()
				.getSessionId();
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getSign() {
		// Fourteen time digits in the pattern yyyyMMddHHmmss, then the session id from
		// getSessionId.
		return sign = MUtils.getDate(null, "yyyyMMddHHmmss") + getSessionId();
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

}
