package com.raldenex.ryfitsport.dto.rsp.club;

/**
 * 处理加入俱乐部请求
 */
public class ActionAppluRsp extends BaseClubRsp {}
