/*
 * Carries club search results as a list of the ClubEntity type nested in BaseClubEntityRsp; the
 * list stays null until it is set.
 */
package com.raldenex.ryfitsport.dto.rsp.club;

import java.util.List;

/**
 * 搜索俱乐部响应实体类
 */
public class QueryClubRsp extends BaseClubRsp {
    private List<BaseClubEntityRsp.ClubEntity> clubList;

    public List<BaseClubEntityRsp.ClubEntity> getClubList() {
        return clubList;
    }

    public void setClubList(List<BaseClubEntityRsp.ClubEntity> clubList) {
        this.clubList = clubList;
    }
}
