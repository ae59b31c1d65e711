package com.raldenex.ryfitsport.dto.req.club;

/**
 * 查询所有已经加入的成员
 *
 */
public class QueryCluberAllReq extends BaseClubReq {
}
