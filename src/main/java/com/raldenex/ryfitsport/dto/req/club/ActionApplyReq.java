package com.raldenex.ryfitsport.dto.req.club;

/**
 * 处理加入俱乐部申请: msgId is the join application message, actionType 1 agree, 2 refuse
 */
public class ActionApplyReq extends ActionClubMsgReq {

}
