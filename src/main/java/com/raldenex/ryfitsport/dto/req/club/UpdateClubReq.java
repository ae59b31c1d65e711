package com.raldenex.ryfitsport.dto.req.club;

/**
 * 修改俱乐部信息: the fields of SubmitClubReq plus the club's id and the change summary
 */
public class UpdateClubReq extends SubmitClubReq {

	private String clubId;
	//修改内容
	private String updateContent;

	public String getClubId() {
		return clubId;
	}
	public void setClubId(String clubId) {
		this.clubId = clubId;
	}
	public String getUpdateContent() {
		return updateContent;
	}
	public void setUpdateContent(String updateContent) {
		this.updateContent = updateContent;
	}
}
