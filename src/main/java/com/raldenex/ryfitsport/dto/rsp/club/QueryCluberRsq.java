/*
 * Carries the members returned by a member query, as Cluber entries that compare equal by memId
 * alone.
 */
package com.raldenex.ryfitsport.dto.rsp.club;

import java.util.List;

/**
 * 成员查询实体类
 */
public class QueryCluberRsq extends BaseCluberRsp {
   private List<Cluber> cluberList;

    public List<Cluber> getCluberList() {
        return cluberList;
    }

    public void setCluberList(List<Cluber> cluberList) {
        this.cluberList = cluberList;
    }
}
