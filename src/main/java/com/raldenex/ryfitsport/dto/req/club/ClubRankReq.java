package com.raldenex.ryfitsport.dto.req.club;

/**
 * 俱乐部排行榜
 */
public class ClubRankReq extends ClubIdReq {

}
