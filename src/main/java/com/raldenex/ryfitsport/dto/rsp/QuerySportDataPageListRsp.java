/*
 * Carries the shared result, errorMsg and sign strings plus a list of QuerySportDataPageList
 * entries. getListType returns null, so no separate list element type is offered to
 * AbstractRspDto, and the entries sit in the dataList field of this class.
 */
package com.raldenex.ryfitsport.dto.rsp;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractRspDto;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 某一天的运动记录
 */
public class QuerySportDataPageListRsp extends AbstractRspDto {

    private String result;
    private String errorMsg;
    private String sign;
    /**
     * Stays null until something fills it, so check it before iterating.
     */
    private List<QuerySportDataPageList> dataList;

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

    public List<QuerySportDataPageList> getDataList() {
        return dataList;
    }

    public void setDataList(List<QuerySportDataPageList> dataList) {
        this.dataList = dataList;
    }

    /**
     * Returns null: this response names no list element type of its own.
     */
    @Override
    public Type getListType() {
        return null;
    }
}
