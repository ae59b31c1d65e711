/*
 * Registration request holding loginName, loginPwd and an inviteCode that plays no part in the
 * signature. getSign puts loginName and loginPwd before GlobalUtils.getReqTime(), the reverse of
 * the session-based requests, which put the time first. For example, name "a", password "p" and
 * time "t" give "apt".
 */
package com.raldenex.ryfitsport.dto.req;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractReqDto;
import com.raldenex.ryfitsport.util.GlobalUtils;

/**
 * 注册
 */
public class RegisterRySportReq extends AbstractReqDto{

	private String loginName;
	private String loginPwd;
	private String inviteCode;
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
	public String getInviteCode() {
		return inviteCode;
	}
	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}
	/**
	 * loginName, the encoded loginPwd and the request time, as LoginReq.
	 */
	public String getSign() {
		return loginName + loginPwd + GlobalUtils.getReqTime();
	}
	public void setSign(String sign) {
		this.sign = sign;
	}

}
