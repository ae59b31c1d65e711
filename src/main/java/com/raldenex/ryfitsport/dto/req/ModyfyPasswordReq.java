package com.raldenex.ryfitsport.dto.req;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractReqDto;
import com.raldenex.ryfitsport.util.GlobalUtils;

public class ModyfyPasswordReq extends AbstractReqDto{

	private String sessionId;
	private String LoginPwd;
	private String newPwd;
	private String sign;
	
	/**
	* @return the sessionId
	*/
	public String getSessionId() {
		return sessionId;
	}
	/**
	* @Description: 设置
	*/
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	/**
	* @return the loginPwd
	*/
	public String getLoginPwd() {
		return LoginPwd;
	}
	/**
	* @Description: 设置
	*/
	public void setLoginPwd(String loginPwd) {
		LoginPwd = loginPwd;
	}
	/**
	* @return the newPwd
	*/
	public String getNewPwd() {
		return newPwd;
	}
	/**
	* @Description: 设置
	*/
	public void setNewPwd(String newPwd) {
		this.newPwd = newPwd;
	}
	/**
	* @return the sign
	*/
	public String getSign() {
		// Built on each call as request time then sessionId, the reverse order of
		// CheckValidCodeReq. A null sessionId appears as "null", and setSign does not change the
		// result.
		return GlobalUtils.getReqTime() + sessionId;
	}
	/**
	* @Description: 设置
	*/
	public void setSign(String sign) {
		this.sign = sign;
	}
	
}
