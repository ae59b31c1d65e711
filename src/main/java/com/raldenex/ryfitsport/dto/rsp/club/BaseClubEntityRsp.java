/*
 * Adds a nested ClubEntity to the shared club response base; it models one club as the server
 * sends it. ClubEntity bases equals and hashCode on clubId alone, so lists and hash sets treat two
 * entries with the same id as one even when other fields differ. Several fields, including clubId,
 * clubLeader, nickName and codeStr, have getters but no setters, so code in this class cannot
 * change them once the object is filled.
 */
package com.raldenex.ryfitsport.dto.rsp.club;

/**
 * 俱乐部基本响应实体类
 */
public class BaseClubEntityRsp extends BaseClubRsp {
    /**
     * One club as sent by the server; the club list responses hold these.
     */
    public static class ClubEntity {
        /**
         * This id is the club's identity: equals and hashCode read only this field, so a change
         * here changes which list entries match.
         */
        private String clubId;//俱乐部Id
        private String clubName;//俱乐部名字
        private String clubUrl;//俱乐部图标
        private String clubDescribe;//俱乐部说明
        private int clubTargetType;//1：跑步  2：走步 3：骑单车
        /**
         * Read together with clubTargetUnit: a value of 5 with unit 0 means 5 km, while the same 5
         * with unit 2 means 5 steps.
         */
        private int clubTargetValue;//运动值
        private int clubTargetUnit;//0：公里(km) 1：卡路里(kL) 2：运动步数
        private int totalCluber;//成员数量
        private String clubLeader;//领队的用户Id
        private String nickName;//领队昵称
        private String codeStr;//二维码内容 "RyFitSport:"+clubId
        private String updateContent;//修改内容

        /**
         * There is no setter, so the id stays as it was received.
         */
        public String getClubId() {
            return clubId;
        }
        public String getClubName() {
            return clubName;
        }
        public void setClubName(String clubName) {
            this.clubName = clubName;
        }
        public String getClubUrl() {
            return clubUrl;
        }
        public void setClubUrl(String clubUrl) {
            this.clubUrl = clubUrl;
        }
        public String getClubDescribe() {
            return clubDescribe;
        }
        public void setClubDescribe(String clubDescribe) {
            this.clubDescribe = clubDescribe;
        }
        public int getClubTargetType() {
            return clubTargetType;
        }
        public void setClubTargetType(int clubTargetType) {
            this.clubTargetType = clubTargetType;
        }
        public int getClubTargetValue() {
            return clubTargetValue;
        }
        public void setClubTargetValue(int clubTargetValue) {
            this.clubTargetValue = clubTargetValue;
        }
        public int getClubTargetUnit() {
            return clubTargetUnit;
        }
        public void setClubTargetUnit(int clubTargetUnit) {
            this.clubTargetUnit = clubTargetUnit;
        }
        public int getTotalCluber() {
            return totalCluber;
        }
        /**
         * Setting this locally does not change the size of any member list; it only updates the
         * stored count.
         */
        public void setTotalCluber(int totalCluber) {
            this.totalCluber = totalCluber;
        }
        public String getClubLeader() {
            return clubLeader;
        }
        public String getNickName() {
            return nickName;
        }
        public String getCodeStr() {
            return codeStr;
        }
        public String getUpdateContent() {
            return updateContent;
        }
        public void setUpdateContent(String updateContent) {
            this.updateContent = updateContent;
        }

        /**
         * Two entries are the same club when clubId matches, so remove and contains on club lists
         * match by club id.
         */
        @Override
        public boolean equals(Object o) {
            // instanceof is also false for null, so equals(null) returns false without a separate
            // null check.
            if (!(o instanceof ClubEntity)) {
                return false;
            }
            String id = ((ClubEntity) o).clubId;
            // A null-safe compare: two entries whose ids are both null count as equal, which
            // matches hashCode returning 0 for a null id.
            return clubId == null ? id == null : clubId.equals(id);
        }

        @Override
        public int hashCode() {
            // This must stay consistent with equals: both use only clubId, so HashMap keys and
            // HashSet entries group clubs by id.
            return clubId == null ? 0 : clubId.hashCode();
        }
    }
}
