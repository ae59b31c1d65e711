/*
 * Response to the measurement-notice query: the shared result, errorMsg and sign strings plus a
 * list of entries. Those entries are the db.model class QueryTestNoticeDataList rather than a dto
 * type, so a change to that model class also changes this response.
 */
package com.raldenex.ryfitsport.dto.rsp;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractRspDto;
import com.raldenex.ryfitsport.db.model.QueryTestNoticeDataList;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 查询测量提醒
 */
public class QueryTestNoticeRsp extends AbstractRspDto {

    private String result;
    private String errorMsg;
    private String sign;
    /**
     * Stays null until it is filled; check it before looping over it.
     */
    private List<QueryTestNoticeDataList> dataList;

    /**
     * Returns null, so no element type is named here for the list.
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

    public List<QueryTestNoticeDataList> getDataList() {
        return dataList;
    }

    public void setDataList(List<QueryTestNoticeDataList> dataList) {
        this.dataList = dataList;
    }
}
