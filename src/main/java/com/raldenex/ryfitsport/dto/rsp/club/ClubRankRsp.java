/*
 * Carries a club's member ranking as a list of Cluber entries, with each position held in the
 * entry's rank field.
 */
package com.raldenex.ryfitsport.dto.rsp.club;

import java.util.List;

/**
 * 查询俱乐部成员排行榜
 */
public class ClubRankRsp extends BaseCluberRsp {
    private List<Cluber> cluberList;

    public List<Cluber> getCluberList() {
        return cluberList;
    }

    public void setCluberList(List<Cluber> cluberList) {
        this.cluberList = cluberList;
    }
}
