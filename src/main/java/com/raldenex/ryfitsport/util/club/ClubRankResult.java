package com.raldenex.ryfitsport.util.club;

import com.raldenex.ryfitsport.dto.rsp.club.BaseCluberRsp;

import java.util.List;

/**
 * 俱乐部成员排行结果
 */
public class ClubRankResult extends Result {

	public ClubRankResult() {
	}

	public ClubRankResult(String errorMsg) {
		super(errorMsg);
	}

	/**
	 * The members in the server's rank order, or null in an error result.
	 */
	List<BaseCluberRsp.Cluber> cluberList;

	public List<BaseCluberRsp.Cluber> getCluberList() {
		return cluberList;
	}
}
