/*
 * Reply to a login, holding result, errorMsg and sign, then the sessionId and userId of the
 * account and its profile. The profile fields cName, photopath, sex, birthday, height and weight
 * are the ones UpdateUserInfoReq sends for editing. All of them are Strings, so a height of "175"
 * or a weight of "65.5" has to be parsed by the caller. isfull flags whether that profile still
 * needs filling in. getListType returns null.
 */
package com.raldenex.ryfitsport.dto.rsp;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractRspDto;

import java.lang.reflect.Type;

/**
 * 登录
 */
public class LoginRsp extends AbstractRspDto {

    private String result;
    private String errorMsg;
    private String sign;
    /**
     * sessionId is a String with the same name as the field that every signed request here puts
     * after the request time; it is stored as given.
     */
    private String sessionId;
    /**
     * userId is held separately from sessionId, and nothing here links or checks the two.
     */
    private String userId;
    private String cName;
    /** photo url */
    private String photopath;
    /** "1" male, "0" female */
    private String sex;
    /** yyyy-MM-dd */
    private String birthday;
    /** cm */
    private String height;
    /** kg */
    private String weight;
    /** "0": the profile is not filled in yet */
    private String isfull;

    @Override
    public Type getListType() {
        return null;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * getcName and setcName keep the lower-case first letter of the field name.
     */
    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getPhotopath() {
        return photopath;
    }

    public void setPhotopath(String photopath) {
        this.photopath = photopath;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getIsfull() {
        return isfull;
    }

    public void setIsfull(String isfull) {
        this.isfull = isfull;
    }
}
