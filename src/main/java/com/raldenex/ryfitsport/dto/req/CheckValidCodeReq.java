/*
 * Request DTO for checking a verification code by login name, code type and code. Each read of the
 * sign rebuilds it as loginName + validCode + GlobalUtils.getReqTime(), so the stored sign field
 * is never returned.
 */
package com.raldenex.ryfitsport.dto.req;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractReqDto;
import com.raldenex.ryfitsport.util.GlobalUtils;

public class CheckValidCodeReq extends AbstractReqDto{

	private String loginName;
	private String validType;
	private String validCode;
	private String sign;
	
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public String getValidType() {
		return validType;
	}
	public void setValidType(String validType) {
		this.validType = validType;
	}
	
	public String getValidCode() {
		return validCode;
	}
	public void setValidCode(String validCode) {
		this.validCode = validCode;
	}
	/**
	 * A null loginName or validCode appears as the text "null" in the sign, because Java string
	 * concatenation prints null that way.
	 */
	public String getSign() {
		return loginName + validCode + GlobalUtils.getReqTime();
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	
}
