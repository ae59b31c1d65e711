/*
 * Joins the ids of a list into one comma-separated string in list order. For example, ids 3, 7 and
 * 9 give "3,7,9", and an empty list gives "".
 */
package com.raldenex.ryfitsport.util.club;

import com.raldenex.ryfitsport.dto.rsp.club.BaseCluberRsp;
import com.raldenex.ryfitsport.dto.rsp.club.QueryClubMsgRsp;

import java.util.List;

/**
 * Packs the ids of several messages or members into one request field, separated by ",".
 */
public class ClubMsgUtil {

	public static String formatMsgId(List<QueryClubMsgRsp.ClubMsg> list) {
		StringBuilder sb = new StringBuilder();
		for (QueryClubMsgRsp.ClubMsg msg : list) {
			// A comma is added only once something has been written, so no comma leads the string.
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(msg.getMsgId());
		}
		return sb.toString();
	}

	public static String formatMemId(List<BaseCluberRsp.Cluber> list) {
		StringBuilder sb = new StringBuilder();
		for (BaseCluberRsp.Cluber cluber : list) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(cluber.getMemId());
		}
		return sb.toString();
	}
}
