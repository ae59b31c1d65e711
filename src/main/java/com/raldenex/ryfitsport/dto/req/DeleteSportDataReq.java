/*
 * Request body that names one sport record by id for deletion under the current session.
 */
package com.raldenex.ryfitsport.dto.req;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractReqDto;
import com.raldenex.ryfitsport.util.GlobalUtils;

/**
 * 删除一条运动记录 (/user/deleteSportData.htm)
 */
public class DeleteSportDataReq extends AbstractReqDto{
	private String sessionId;
	private String id;
	private String sign;
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * Computed on each read from the request time followed by sessionId.
	 */
	public String getSign() {
		return GlobalUtils.getReqTime() + sessionId;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
}
