/*
 * Request DTO for saving user targets: a target type plus weight, walking and calorie values, all
 * kept as strings, with the sign built from the request time and session id.
 */
package com.raldenex.ryfitsport.dto.req;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractReqDto;
import com.raldenex.ryfitsport.util.GlobalUtils;

public class TargetSetReq extends AbstractReqDto{
	/**
	 * Passed through as given. Nothing here ties the type to which of the three target fields is
	 * filled.
	 */
	private String targetType;
	private String sessionId;
	private String target_kg;
	private String target_walk;
	private String target_kcal;
	private String sign;
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public String getTargetType() {
		return targetType;
	}
	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}
	public String getTarget_kg() {
		return target_kg;
	}
	public void setTarget_kg(String target_kg) {
		this.target_kg = target_kg;
	}
	public String getTarget_walk() {
		return target_walk;
	}
	public void setTarget_walk(String target_walk) {
		this.target_walk = target_walk;
	}
	public String getTarget_kcal() {
		return target_kcal;
	}
	public void setTarget_kcal(String target_kcal) {
		this.target_kcal = target_kcal;
	}
	/**
	 * Rebuilt on every call. A null sessionId gives a sign ending in "null", and the value given
	 * to setSign is never returned.
	 */
	public String getSign() {
		return GlobalUtils.getReqTime() + sessionId;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	
	
}
