/*
 * Request DTO whose sign is always the inherited getReqTime() value, so the value given to setSign
 * is never read.
 */
package com.raldenex.ryfitsport.dto.req;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractReqDto;

public class QueryWeatherAndTempReq extends AbstractReqDto{
	private String sign;

	public String getSign() {
		return getReqTime();
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	
}
