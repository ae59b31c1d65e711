package com.raldenex.ryfitsport.dto.rsp.club;

/**
 * 标记消息已操作
 */
public class TagMsgReadRsp extends BaseClubRsp {
}
