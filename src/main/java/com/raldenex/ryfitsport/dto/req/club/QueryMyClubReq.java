package com.raldenex.ryfitsport.dto.req.club;

/**
 * 查询自己加入的俱乐部
 */
public class QueryMyClubReq extends BaseClubReq {
}
