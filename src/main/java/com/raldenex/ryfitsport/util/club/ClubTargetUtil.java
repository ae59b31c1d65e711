package com.raldenex.ryfitsport.util.club;

import cn.ralravel.xutils.view.ResLoader;
import cn.ralravel.xutils.view.ResType;

import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.dto.req.club.SubmitClubReq;

/**
 * Texts of a club's target.
 */
public class ClubTargetUtil {

	public static String getString(int resId) {
		return (String) ResLoader.loadRes(ResType.String, resId);
	}

	/**
	 * Type text + value + unit text, as ClubModifyFragment.setTargetInfo builds it after the
	 * everyday text. For example 1, 5, 0 gives running + "5" + kilometer. An unknown type or unit
	 * adds nothing for that part.
	 */
	public static String getTarget(int type, int value, int unit) {
		StringBuilder sb = new StringBuilder();
		switch (type) {
		case SubmitClubReq.TARGETTYPE_RUNNING:
			sb.append(getString(R.string.club_target_running));
			break;
		case SubmitClubReq.TARGETTYPE_WALKING:
			sb.append(getString(R.string.club_target_walking));
			break;
		case SubmitClubReq.TARGETTYPE_RIDDING:
			sb.append(getString(R.string.club_target_riding));
			break;
		}
		sb.append(value);
		switch (unit) {
		case SubmitClubReq.UNIT_KM:
			sb.append(getString(R.string.kilometer));
			break;
		case SubmitClubReq.UNIT_KLL:
			sb.append(getString(R.string.calorie));
			break;
		case SubmitClubReq.UNIT_WALKS:
			sb.append(getString(R.string.walks));
			break;
		}
		return sb.toString();
	}
}
