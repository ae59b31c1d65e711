/*
 * Reply to the check of whether a login name is taken, holding result, errorMsg and sign plus
 * isHas. Every field is a String, so isHas is compared with "1" or "0" as text. isHas is null
 * until it is set. getListType returns null.
 */
package com.raldenex.ryfitsport.dto.rsp;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractRspDto;

import java.lang.reflect.Type;

/**
 * 验证登录名是否已注册
 */
public class CheckLoginNameRsp extends AbstractRspDto {

    private String result;
    private String errorMsg;
    private String sign;
    /**
     * "1": the name is registered; "0": it is free.
     */
    private String isHas;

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

    public String getIsHas() {
        return isHas;
    }

    public void setIsHas(String isHas) {
        this.isHas = isHas;
    }
}
