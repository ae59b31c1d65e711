/*
 * Response with just the three shared strings, result, errorMsg and sign, which are read as
 * received.
 */
package com.raldenex.ryfitsport.dto.rsp;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractRspDto;

import java.lang.reflect.Type;

/**
 * 注册
 */
public class RegisterRySportRsp extends AbstractRspDto {

    private String result;
    private String errorMsg;
    private String sign;

    /**
     * Returns null: there is no list part to name an element type for.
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
}
