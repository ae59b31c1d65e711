package com.raldenex.ryfitsport.dto.rsp.club;

/**
 * 修改俱乐部信息响应
 */
public class UpdateClubRsp extends BaseClubRsp {
}
