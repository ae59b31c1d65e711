/*
 * Request that edits the profile fields cName, sex, birthday, height, weight and photopath, the
 * same profile fields LoginRsp returns, all held as Strings. Fields left unset stay null, and
 * nothing here checks their formats or ranges. getSign is GlobalUtils.getReqTime() followed by
 * sessionId, so the profile values do not enter the signature.
 */
package com.raldenex.ryfitsport.dto.req;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractReqDto;
import com.raldenex.ryfitsport.util.GlobalUtils;

/**
 * 修改个人资料
 */
public class UpdateUserInfoReq extends AbstractReqDto{

	private String sessionId;
	private String cName;
	private String sex;
	private String birthday;
	private String height;
	private String weight;
	/** the photo's URL, when it changes */
	private String photopath;
	private String sign;

	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	/**
	 * The accessor names getcName and setcName keep the lower-case first letter of the field
	 * cName.
	 */
	public String getcName() {
		return cName;
	}
	public void setcName(String cName) {
		this.cName = cName;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getPhotopath() {
		return photopath;
	}
	public void setPhotopath(String photopath) {
		this.photopath = photopath;
	}
	public String getSign() {
		return GlobalUtils.getReqTime() + sessionId;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}

}
