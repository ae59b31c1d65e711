/*
 * Request for creating or modifying a club. It carries a name, icon, description and a target
 * given as a type, an integer value and a unit, each coded by the constants here. The session id
 * and sign come from BaseClubReq.
 */
package com.raldenex.ryfitsport.dto.req.club;

/**
 * 提交 创建/修改 俱乐部信息 
 */
public class SubmitClubReq extends BaseClubReq{
	
	/**
	 * 1：跑步  2：走步 3：骑单车
	 */
	public static final int TARGETTYPE_RUNNING = 1;
	public static final int TARGETTYPE_WALKING = 2;
	public static final int TARGETTYPE_RIDDING = 3;
	
	/**
	 * 0：公里(km) 1：卡路里(kL) 2：运动步数
	 */
	public static final int UNIT_KM = 0;
	/**
	 * Unit codes 0 to 2 are set apart from the type codes, so the caller picks each pair, for
	 * example walking 2 with unit 2 for steps.
	 */
	public static final int UNIT_KLL = 1;
	public static final int UNIT_WALKS = 2;

	//俱乐部名字
	private String clubName;
	//俱乐部图标
	private String clubUrl;
	/**
     * 1：跑步  2：走步 3：骑单车
     */
	private int clubTargetType;
	//  运动值  int
	private int clubTargetValue;
	//运动目标 0：公里(km) 1：卡路里(kL) 2：运动步数
	private int clubTargetUnit;
	//俱乐部说明
	private String clubDescribe;
	
	public String getClubName() {
		return clubName;
	}
	public void setClubName(String clubName) {
		this.clubName = clubName;
	}
	public String getClubUrl() {
		return clubUrl;
	}
	public void setClubUrl(String clubUrl) {
		this.clubUrl = clubUrl;
	}
	public int getClubTargetType() {
		return clubTargetType;
	}
	/**
	 * Accepts any int; values outside the three TARGETTYPE codes pass through unchecked.
	 */
	public void setClubTargetType(int clubTargetType) {
		this.clubTargetType = clubTargetType;
	}
	/**
	 * Read in the unit held by clubTargetUnit, so 5000 with unit 2 means 5000 steps.
	 */
	public int getClubTargetValue() {
		return clubTargetValue;
	}
	public void setClubTargetValue(int clubTargetValue) {
		this.clubTargetValue = clubTargetValue;
	}
	public int getClubTargetUnit() {
		return clubTargetUnit;
	}
	public void setClubTargetUnit(int clubTargetUnit) {
		this.clubTargetUnit = clubTargetUnit;
	}
	public String getClubDescribe() {
		return clubDescribe;
	}
	public void setClubDescribe(String clubDescribe) {
		this.clubDescribe = clubDescribe;
	}
	
	
}
