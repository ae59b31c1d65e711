/*
 * Extends Result with the user info and the club message that an action was taken on, so a
 * listener gets both alongside the result code and error text. The setters are protected, so only
 * subclasses and classes in this package can fill them; otherwise both getters return null.
 */
package com.raldenex.ryfitsport.fragment.club;

import com.raldenex.ryfitsport.activity.club.ClubActivity;
import com.raldenex.ryfitsport.dto.rsp.club.QueryClubMsgRsp;
import com.raldenex.ryfitsport.util.club.Result;

public class BaseActionClubMsgResult extends Result {

	protected ClubActivity.UserInfo userInfo;
	
	protected QueryClubMsgRsp.ClubMsg clubMsg;
	
	public BaseActionClubMsgResult(){
		super();
	}
	
	public BaseActionClubMsgResult(String errorMsg){
		super(errorMsg);
	}
	
	public BaseActionClubMsgResult(int reutlt, String errorMsg){
		super(reutlt, errorMsg);
	}
	
	protected void setUserInfo(ClubActivity.UserInfo userInfo){
		this.userInfo = userInfo;
	}
	
	protected void setClubMsg(QueryClubMsgRsp.ClubMsg clubMsg){
		this.clubMsg = clubMsg;
	}
	
	public ClubActivity.UserInfo getUserInfo(){
		return userInfo;
	}
	
	public QueryClubMsgRsp.ClubMsg getClubMsg(){
		return clubMsg;
	}
}
