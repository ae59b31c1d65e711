/*
 * Third-party login request made without a session, carrying merchantCode and openId. getSign is
 * merchantCode, then openId, then GlobalUtils.getReqTime(). For example, "M", "O" and time "t"
 * give "MOt", and an unset field contributes "null".
 */
package com.raldenex.ryfitsport.dto.req;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractReqDto;
import com.raldenex.ryfitsport.util.GlobalUtils;

/**
 * 第三方登录
 */
public class ThirdLoginReq extends AbstractReqDto{

	private String merchantCode;
	private String openId;
	private String sign;

	public String getMerchantCode() {
		return merchantCode;
	}
	public void setMerchantCode(String merchantCode) {
		this.merchantCode = merchantCode;
	}
	public String getOpenId() {
		return openId;
	}
	public void setOpenId(String openId) {
		this.openId = openId;
	}
	/**
	 * merchantCode, openId and the request time, as the other requests made before login.
	 */
	public String getSign() {
		return merchantCode + openId + GlobalUtils.getReqTime();
	}
	public void setSign(String sign) {
		this.sign = sign;
	}

}
