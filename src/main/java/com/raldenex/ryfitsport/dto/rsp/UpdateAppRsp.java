/*
 * Response to the update check. Besides the shared result, errorMsg and sign strings, it carries
 * an update flag, the newest version string and the apk address. Every value stays a string, and
 * nothing here compares versions, so the decision rests entirely on isUPdate as sent.
 */
package com.raldenex.ryfitsport.dto.rsp;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractRspDto;

import java.lang.reflect.Type;

/**
 * 检查版本更新
 */
public class UpdateAppRsp extends AbstractRspDto {

    private String result;
    private String errorMsg;
    private String sign;
    /** "1": a newer version is there */
    private String isUPdate;
    /** the newest version */
    private String appVer;
    /** where its apk is */
    private String updateUrl;

    /**
     * Returns null: there is no list part in this response.
     */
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

    /**
     * This is a string rather than a boolean: compare it with "1". A value that was never set
     * comes back as null, so put the literal first, as in "1".equals(...).
     */
    public String getIsUPdate() {
        return isUPdate;
    }

    public void setIsUPdate(String isUPdate) {
        this.isUPdate = isUPdate;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }
}
