/*
 * Holds the two club lists from a my-clubs query, one for created clubs and one for joined clubs,
 * next to the Result status.
 */
package com.raldenex.ryfitsport.util.club;

import com.raldenex.ryfitsport.dto.rsp.club.BaseClubEntityRsp;

import java.util.List;

/**
 * 查询我的俱乐部结果
 * 
 * 
 */
public class QueryMyClubResult extends Result {

	public QueryMyClubResult() {

	}

	public QueryMyClubResult(String errorMsg) {
		super(errorMsg);
	}

	public QueryMyClubResult(int reutlt, String errorMsg) {
		super(reutlt, errorMsg);
	}

	/**
	 * Copied from the reply's create and join lists on success. Both stay null on an error result.
	 */
	List<BaseClubEntityRsp.ClubEntity> myCreateClubList;
	List<BaseClubEntityRsp.ClubEntity> myJionClubList;

	public List<BaseClubEntityRsp.ClubEntity> getMyCreateClubList() {
		return myCreateClubList;
	}

	public List<BaseClubEntityRsp.ClubEntity> getMyJionClubList() {
		return myJionClubList;
	}
}
