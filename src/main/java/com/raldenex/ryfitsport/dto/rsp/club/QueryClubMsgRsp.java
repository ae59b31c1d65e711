/*
 * Response to the club message query: an unread count and a list of ClubMsg entries. Each message
 * is read-only apart from isChecked, a flag kept only for local selection.
 */
package com.raldenex.ryfitsport.dto.rsp.club;

import java.util.List;

/**
 * 查询俱乐部消息响应实体类
 */
public class QueryClubMsgRsp extends BaseClubRsp {
    private int newMsg;//未读消息数
    private List<ClubMsg> msgList;

    /**
     * This is the server's count; nothing here works it out from the read flags in msgList, so the
     * two are not kept in step.
     */
    public int getNewMsg() {
        return newMsg;
    }

    /**
     * Stays null until it is filled, so check it before iterating.
     */
    public List<ClubMsg> getMsgList() {
        return msgList;
    }

    /**
     * One message of the user's club mailbox.
     */
    public static class ClubMsg {
        private String msgId;//消息Id
        /**
         * 1：邀请 2：申请加入 3：申请通过 4：申请失败 5、6：俱乐部通知
         */
        private int msgType;
        private String heardUrl;//发送者头像
        private String nickName;//发送者昵称
        private String msg;//消息内容
        private String createTime;//yyyy-MM-dd HH:mm:ss
        private boolean read;//是否已读, true/false
        private boolean isChecked;//是否选中, 只在本地使用

        public String getMsgId() {
            return msgId;
        }
        /**
         * Types 5 and 6 both mean a club notice, so any switch on this value has to handle both.
         */
        public int getMsgType() {
            return msgType;
        }
        public String getHeardUrl() {
            return heardUrl;
        }
        public String getNickName() {
            return nickName;
        }
        public String getMsg() {
            return msg;
        }
        public String getCreateTime() {
            return createTime;
        }
        public boolean isRead() {
            return read;
        }
        public boolean isChecked() {
            return isChecked;
        }
        /**
         * The only setter in ClubMsg: selection is local UI state, while every other field stays
         * as received.
         */
        public void setIsChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }
    }
}
