package com.raldenex.ryfitsport.dto.rsp.club;

/**
 * 删除成员(领队或管理员操作)
 */
public class DeleteCluberRsp extends BaseClubRsp {
}
