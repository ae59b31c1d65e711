/*
 * Carries what creating a club returns: the new club's id and its check-in code, both held as
 * strings and null until they are set.
 */
package com.raldenex.ryfitsport.dto.rsp.club;

/**
 * 创建俱乐部响应实体类
 */
public class SubmitClubRsp extends BaseClubRsp {
    /**俱乐部Id*/
    private String clubId;
    /**签到码*/
    private String codeStr;

    public String getClubId() {
        return clubId;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public String getCodeStr() {
        return codeStr;
    }

    public void setCodeStr(String codeStr) {
        this.codeStr = codeStr;
    }
}
