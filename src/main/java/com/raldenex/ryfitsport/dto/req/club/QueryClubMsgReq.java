/*
 * Club message query that sends only the session id and sign from BaseClubReq.
 */
package com.raldenex.ryfitsport.dto.req.club;

public class QueryClubMsgReq extends BaseClubReq{

}
