/*
 * Reply to the query for bound third-party accounts. Besides result, errorMsg and sign, it holds
 * type, a comma-separated list of account kinds, and isBind, a flag kept as a String. To test for
 * one kind, split type on commas; for example, "QQ,WX" yields QQ and WX. getListType returns null.
 */
package com.raldenex.ryfitsport.dto.rsp;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractRspDto;

import java.lang.reflect.Type;

/**
 * 查询绑定的第三方账号
 */
public class QueryBindRsp extends AbstractRspDto {

    private String result;
    private String errorMsg;
    private String sign;
    /** the bound accounts, e.g. "QQ,WX" */
    private String type;
    /** "1": this third-party login is bound to a RyFit account */
    private String isBind;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsBind() {
        return isBind;
    }

    public void setIsBind(String isBind) {
        this.isBind = isBind;
    }
}
