package com.raldenex.ryfitsport.dto.req.club;

/**
 * 赞 某个成员
 *
 */
public class SupportReq extends InviteCluberReq {
	
}
