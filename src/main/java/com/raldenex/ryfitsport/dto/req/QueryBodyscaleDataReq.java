/*
 * Request body for body-scale statistics: the session plus the period to summarise, all held as
 * strings.
 */
package com.raldenex.ryfitsport.dto.req;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractReqDto;
import com.raldenex.ryfitsport.util.GlobalUtils;

/**
 * 体征数据统计 (/user/queryBodyscaleData.htm): dateType 1 is this week, 5 the range beginDate..endDate
 * by type 1 week, 2 month, 3 year
 */
public class QueryBodyscaleDataReq extends AbstractReqDto{
	private String sessionId;
	private String dateType;
	private String beginDate;
	private String endDate;
	/**
	 * Chooses week, month or year grouping for the dateType 5 range.
	 */
	private String type;
	private String sign;
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public String getDateType() {
		return dateType;
	}
	public void setDateType(String dateType) {
		this.dateType = dateType;
	}
	public String getBeginDate() {
		return beginDate;
	}
	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * Computed on each read as the request time followed by sessionId; a null sessionId is
	 * appended as "null".
	 */
	public String getSign() {
		return GlobalUtils.getReqTime() + sessionId;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
}
