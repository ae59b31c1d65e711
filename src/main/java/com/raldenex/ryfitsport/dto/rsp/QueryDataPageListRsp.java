/*
 * Reply holding one page of body measurement records: result, errorMsg and sign, plus a dataList
 * of QueryDataPageList entries, each carrying the QueryBodyscaleData values and amOrPm. The list
 * is kept by reference and stays null until set, so an empty page is an empty list only if one is
 * supplied. getListType returns null.
 */
package com.raldenex.ryfitsport.dto.rsp;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractRspDto;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 体征测量记录, the latest first
 */
public class QueryDataPageListRsp extends AbstractRspDto {

    private String result;
    private String errorMsg;
    private String sign;
    private List<QueryDataPageList> dataList;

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

    public List<QueryDataPageList> getDataList() {
        return dataList;
    }

    public void setDataList(List<QueryDataPageList> dataList) {
        this.dataList = dataList;
    }

    @Override
    public Type getListType() {
        return null;
    }
}
