/*
 * Request DTO carrying a session id and a dataList string. The sign is rebuilt on each read as
 * GlobalUtils.getReqTime() followed by sessionId.
 */
package com.raldenex.ryfitsport.dto.req;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractReqDto;
import com.raldenex.ryfitsport.util.GlobalUtils;

public class TestNoticeReq extends AbstractReqDto{
	private String sessionId;
	private String sign;
	/**
	 * Sent as one string; this class does not parse its contents.
	 */
	private String dataList;
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public String getSign() {
		return GlobalUtils.getReqTime() + sessionId;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public String getDataList() {
		return dataList;
	}
	public void setDataList(String dataList) {
		this.dataList = dataList;
	}
	
	
	
}
