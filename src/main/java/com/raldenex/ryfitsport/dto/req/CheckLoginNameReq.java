/*
 * Request body asking whether a login name is already registered; it needs no session.
 */
package com.raldenex.ryfitsport.dto.req;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractReqDto;
import com.raldenex.ryfitsport.util.GlobalUtils;

/**
 * 验证登录名是否已注册
 */
public class CheckLoginNameReq extends AbstractReqDto{

	private String loginName;
	private String sign;
	
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	/**
	 * Here loginName comes first and the request time second.
	 */
	public String getSign() {
		return loginName + GlobalUtils.getReqTime();
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	
}
