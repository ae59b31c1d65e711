/*
 * Reply to the body statistics query, holding result, errorMsg and sign plus a dataList of
 * QueryBodyscaleData entries. The setter stores the given list and the getter returns that same
 * reference, so a change made through either one shows in both. dataList stays null until it is
 * set. getListType returns null.
 */
package com.raldenex.ryfitsport.dto.rsp;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractRspDto;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 体征数据统计, one entry per day (per month for a year)
 */
public class QueryBodyscaleDataRsp extends AbstractRspDto {

    private String result;
    private String errorMsg;
    private String sign;
    private List<QueryBodyscaleData> dataList;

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

    public List<QueryBodyscaleData> getDataList() {
        return dataList;
    }

    public void setDataList(List<QueryBodyscaleData> dataList) {
        this.dataList = dataList;
    }

    @Override
    public Type getListType() {
        return null;
    }
}
