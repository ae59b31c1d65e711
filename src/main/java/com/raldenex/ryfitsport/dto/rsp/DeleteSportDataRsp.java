/*
 * Reply to deleting a sport record, holding result, errorMsg and sign, each a String stored as
 * set. getListType is declared last and returns null like the other replies here; member order has
 * no effect on behaviour.
 */
package com.raldenex.ryfitsport.dto.rsp;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractRspDto;

import java.lang.reflect.Type;

/**
 * 删除运动记录的结果
 */
public class DeleteSportDataRsp extends AbstractRspDto {

    private String result;
    private String errorMsg;
    private String sign;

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

    @Override
    public Type getListType() {
        return null;
    }
}
