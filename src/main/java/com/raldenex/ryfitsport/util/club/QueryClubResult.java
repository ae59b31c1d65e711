/*
 * Holds the single club returned by a club query, next to the Result status.
 */
package com.raldenex.ryfitsport.util.club;

import com.raldenex.ryfitsport.dto.rsp.club.BaseClubEntityRsp;

/**
 * 查询俱乐部结果
 * 
 * 
 */
public class QueryClubResult extends Result {

	public QueryClubResult() {

	}

	public QueryClubResult(String errorMsg) {
		super(errorMsg);
	}

	public QueryClubResult(int reutlt, String errorMsg) {
		super(reutlt, errorMsg);
	}

	/**
	 * QueryClubSearch sets this only when the reply lists exactly one club. It is null on an error
	 * result.
	 */
	BaseClubEntityRsp.ClubEntity clubEntity;

	public BaseClubEntityRsp.ClubEntity getClubEntity() {
		return clubEntity;
	}
}
