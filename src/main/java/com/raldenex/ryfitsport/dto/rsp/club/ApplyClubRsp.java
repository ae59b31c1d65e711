package com.raldenex.ryfitsport.dto.rsp.club;

/**
 * 申请加入俱乐部
 */
public class ApplyClubRsp extends BaseClubRsp {
}
