package com.raldenex.ryfitsport.dto.rsp.club;

/**
 * 邀请好友加入俱乐部
 */
public class InviteClubRsp extends BaseClubRsp {
}
