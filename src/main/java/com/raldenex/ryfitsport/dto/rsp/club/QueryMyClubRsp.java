/*
 * Carries the user's clubs as two separate lists, one of clubs joined and one of clubs created.
 * Both hold BaseClubEntityRsp's ClubEntity type, and each list stays null until it is set.
 */
package com.raldenex.ryfitsport.dto.rsp.club;

import java.util.List;

/**
 * 我创建和参加的俱乐部
 */
public class QueryMyClubRsp extends BaseClubEntityRsp {
    private List<ClubEntity> joinList;
    private List<ClubEntity> createList;

    public List<ClubEntity> getJoinList() {
        return joinList;
    }

    public void setJoinList(List<ClubEntity> joinList) {
        this.joinList = joinList;
    }

    public List<ClubEntity> getCreateList() {
        return createList;
    }

    public void setCreateList(List<ClubEntity> createList) {
        this.createList = createList;
    }
}
