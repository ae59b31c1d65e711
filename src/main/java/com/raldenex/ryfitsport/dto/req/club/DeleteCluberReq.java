/*
 * Request to remove a club member or to leave a club. memId and clubId name the member and the
 * club, and isLeader marks which of the two cases it is.
 */
package com.raldenex.ryfitsport.dto.req.club;

/**
 * 删除成员(领队操作) / 退出俱乐部
 */
public class DeleteCluberReq extends BaseClubReq {

	private String memId;
	private String clubId;
	/**
	 * 1：操作者是领队 0：普通成员
	 */
	private int isLeader;

	public String getMemId() {
		return memId;
	}
	public void setMemId(String memId) {
		this.memId = memId;
	}
	public String getClubId() {
		return clubId;
	}
	public void setClubId(String clubId) {
		this.clubId = clubId;
	}
	public int getIsLeader() {
		return isLeader;
	}
	public void setIsLeader(int isLeader) {
		this.isLeader = isLeader;
	}
}
