/*
 * Adds no members of its own, so everything it sends comes from ClubIdReq.
 */
package com.raldenex.ryfitsport.dto.req.club;

public class ApplyClubReq extends ClubIdReq{
	
}
