package com.raldenex.ryfitsport.db.model;

/**
 * 测量提醒，一条一种提醒。Read from /user/queryTestNotice.htm and sent to /user/testNotice.htm as
 * JSON, so the field names are the keys.
 */
public class QueryTestNoticeDataList {

	private String id;
	/** 1 morning, 2 night, 3 custom */
	private int noticetype;
	/** HH:mm */
	private String noticeTime;
	/** 1 on, 0 off */
	private int alertFlag;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getNoticetype() {
		return noticetype;
	}
	public void setNoticetype(int noticetype) {
		this.noticetype = noticetype;
	}
	public String getNoticeTime() {
		return noticeTime;
	}
	public void setNoticeTime(String noticeTime) {
		this.noticeTime = noticeTime;
	}
	public int getAlertFlag() {
		return alertFlag;
	}
	public void setAlertFlag(int alertFlag) {
		this.alertFlag = alertFlag;
	}
}
