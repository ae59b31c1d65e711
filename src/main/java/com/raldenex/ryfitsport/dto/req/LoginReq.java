package com.raldenex.ryfitsport.dto.req;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractReqDto;
import com.raldenex.ryfitsport.util.GlobalUtils;

/**
 * 登录
 */
public class LoginReq extends AbstractReqDto{

	private String loginName;
	/** Des3-encoded by the caller. */
	private String loginPwd;
	private String sign;
	
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public String getLoginPwd() {
		return loginPwd;
	}
	public void setLoginPwd(String loginPwd) {
		this.loginPwd = loginPwd;
	}
	public String getSign() {
		// loginName, loginPwd and the request time, as the other requests made before login.
		return loginName + loginPwd + GlobalUtils.getReqTime();
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	
}
