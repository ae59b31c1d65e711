/*
 * Defines the member record that the club member responses share. Cluber holds one member's name,
 * photo, check-in time, rank, goal progress and support counts, plus an isChecked flag that only
 * its setter changes. BaseCluberRsp adds nothing to the club response base except this nested
 * type, which ClubRankRsp and QueryCluberRsq use for their member lists.
 */
package com.raldenex.ryfitsport.dto.rsp.club;

/**
 * 成员基本响应实体类
 */
public class BaseCluberRsp extends BaseClubRsp {
    public static class Cluber{
        private String cname;//成员名称
        private String photoUrl;//头像url
        private String createTime;//签到时间
        /**
         * An int flag that isSupport() reads as true only when it is 1.
         */
        private int isSupport;//是否给他加油
        private int memId;//会员Id
        private int rank;//排行
        private int isLeader;//是否领队
        private int targetPercentage;//目标进度
        private int supports;//支持数量
        private boolean isChecked;//是否选中
        public boolean isChecked() {
            return isChecked;
        }
        public void setIsChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }
        public int getRank() {
            return rank;
        }
        public void setRank(int rank) {
            this.rank = rank;
        }
        public int getMemId() {
            return memId;
        }
        public void setMemId(int memId) {
            this.memId = memId;
        }
        public int getIsLeader() {
            return isLeader;
        }
        public void setIsLeader(int isLeader) {
            this.isLeader = isLeader;
        }
        public int getTargetPercentage() {
            return targetPercentage;
        }
        public void setTargetPercentage(int targetPercentage) {
            this.targetPercentage = targetPercentage;
        }
        public int getSupports() {
            return supports;
        }
        public void setSupports(int supports) {
            this.supports = supports;
        }
        public int getIsSupport() {
            return isSupport;
        }
        public void setIsSupport(int isSupport) {
            this.isSupport = isSupport;
        }
        public String getCname() {
            return cname;
        }
        public void setCname(String cname) {
            this.cname = cname;
        }
        public String getPhotoUrl() {
            return photoUrl;
        }
        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }
        public String getCreateTime() {
            return createTime;
        }
        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * True only for exactly 1; for example 0 and 2 both give false.
         */
        public boolean isSupport() {
            return isSupport == 1;
        }

        /**
         * Equality looks at memId alone, so two entries for the same member with a different rank
         * or name count as equal, for example in List.contains or List.remove.
         */
        @Override
        public boolean equals(Object o) {
            return memId == ((Cluber) o).memId;
        }
    }
}
