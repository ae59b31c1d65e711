/*
 * Request DTO for sending a verification code to a login name. getSign joins loginName, validType
 * and GlobalUtils.getReqTime() and ignores the stored sign.
 */
package com.raldenex.ryfitsport.dto.req;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractReqDto;
import com.raldenex.ryfitsport.util.GlobalUtils;

/**
 * 发送验证码
 */
public class SendValidCodeReq extends AbstractReqDto{

	
	//注册验证码
	public static final String REGISTER_VALID_CODE = "1";  
	//重置验证码
	public static final String RESET_VALID_CODE = "2";
	
	
	private String loginName;
	/**
	 * Not checked here. The class's constants give "1" for a register code and "2" for a reset
	 * code.
	 */
	private String validType;
	
	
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
	public String getSign() {
		return loginName + validType + GlobalUtils.getReqTime() ;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	
	
}
