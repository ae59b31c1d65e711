/*
 * Request DTO with no payload except its sign, which getSign always returns as
 * GlobalUtils.getReqTime().
 */
package com.raldenex.ryfitsport.dto.req;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractReqDto;
import com.raldenex.ryfitsport.util.GlobalUtils;

public class UpdateAppReq extends AbstractReqDto{

	private String sign;
	public String getSign() {
		return GlobalUtils.getReqTime();
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	
}
