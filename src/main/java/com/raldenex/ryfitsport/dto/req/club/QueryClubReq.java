package com.raldenex.ryfitsport.dto.req.club;

/**
 * 查询俱乐部详情
 */
public class QueryClubReq extends ClubIdReq  {

}
