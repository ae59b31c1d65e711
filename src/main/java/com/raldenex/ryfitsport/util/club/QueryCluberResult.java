/*
 * Holds the member list returned by a club member query, next to the Result status.
 */
package com.raldenex.ryfitsport.util.club;

import com.raldenex.ryfitsport.dto.rsp.club.BaseCluberRsp;

import java.util.List;

/**
 * 查询俱乐部队员结果
 * 
 * 
 */
public class QueryCluberResult extends Result {

	public QueryCluberResult() {

	}

	public QueryCluberResult(String errorMsg) {
		super(errorMsg);
	}

	public QueryCluberResult(int reutlt, String errorMsg) {
		super(reutlt, errorMsg);
	}

	/**
	 * Taken as is from the reply on success; null on an error result.
	 */
	List<BaseCluberRsp.Cluber> cluberList;

	public List<BaseCluberRsp.Cluber> getCluberList() {
		return cluberList;
	}
}
