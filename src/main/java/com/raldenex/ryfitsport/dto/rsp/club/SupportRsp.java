package com.raldenex.ryfitsport.dto.rsp.club;

/**
 * 为成员加油(支持)
 */
public class SupportRsp extends BaseClubRsp {
}
