package com.raldenex.ryfitsport.dto.rsp.club;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractRspDto;

import java.lang.reflect.Type;

/**
 * 俱乐部响应基类
 */
public class BaseClubRsp extends AbstractRspDto {

    private String result;
    private String errorMsg;

    /**
     * No list type, so the whole body is parsed into the response's own class.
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
}
