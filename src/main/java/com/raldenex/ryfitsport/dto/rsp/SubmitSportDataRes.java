/*
 * Response to a sport-data upload: the shared result, errorMsg and sign strings plus a shareUrl.
 * All accessors are plain, and the share prefix is not stored or added here, so callers build the
 * full address themselves.
 */
package com.raldenex.ryfitsport.dto.rsp;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractRspDto;

import java.lang.reflect.Type;

/**
 * 保存运动报告的结果. shareUrl is the path of the record's share page, appended to the share prefix.
 */
public class SubmitSportDataRes extends AbstractRspDto {

    private String result;
    private String errorMsg;
    private String sign;
    private String shareUrl;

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

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * Stores the path as given; nothing here adds the prefix to it.
     */
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Returns null: this response carries no list.
     */
    @Override
    public Type getListType() {
        return null;
    }
}
