package com.raldenex.ryfitsport.dto.rsp.club;

/**
 * 删除消息
 */
public class DeleteClubMsgRsp extends BaseClubRsp {
}
