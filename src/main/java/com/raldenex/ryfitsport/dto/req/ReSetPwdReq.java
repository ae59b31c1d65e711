package com.raldenex.ryfitsport.dto.req;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractReqDto;
import com.raldenex.ryfitsport.util.GlobalUtils;

/**
 * 重置密码
 */
public class ReSetPwdReq extends AbstractReqDto{

	private String loginName;
	private String newPwd;
	private String sign;

	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public String getNewPwd() {
		return newPwd;
	}
	public void setNewPwd(String newPwd) {
		this.newPwd = newPwd;
	}
	/**
	 * loginName, the encoded newPwd and the request time, as the other requests made before login.
	 */
	public String getSign() {
		return loginName + newPwd + GlobalUtils.getReqTime();
	}
	public void setSign(String sign) {
		this.sign = sign;
	}

}
