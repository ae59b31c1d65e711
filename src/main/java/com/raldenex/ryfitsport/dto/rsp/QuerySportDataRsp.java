/*
 * Mutable response bean that extends the shared response DTO base. It holds a result string and an
 * error message, and paired average and total figures for duration, calories, distance, speed and
 * steps. It also holds a sign string and a list of QuerySportData records. All figures are strings
 * kept exactly as set, and nothing here computes an average or a sum from the list.
 */
package com.raldenex.ryfitsport.dto.rsp;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractRspDto;

import java.lang.reflect.Type;
import java.util.List;

public class QuerySportDataRsp extends AbstractRspDto {

    private String result;
    private String errorMsg;
    /**
     * Each average has a matching total, such as avgUseSeconds with sumUseSeconds. They are
     * separate strings, so they can disagree with each other and with the list.
     */
    private String avgUseSeconds;
    private String sumUseSeconds;
    private String avgUseKcal;
    private String sumUseKcal;
    private String avgDistance;
    private String sumDistance;
    private String avgSpeed;
    private String sumSpeed;
    private String avgWalk;
    private String sumWalk;
    private String sign;
    /**
     * Holds QuerySportData elements and stays null until setDataList is called.
     */
    private List<QuerySportData> dataList;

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

    public String getAvgUseSeconds() {
        return avgUseSeconds;
    }

    public void setAvgUseSeconds(String avgUseSeconds) {
        this.avgUseSeconds = avgUseSeconds;
    }

    public String getSumUseSeconds() {
        return sumUseSeconds;
    }

    public void setSumUseSeconds(String sumUseSeconds) {
        this.sumUseSeconds = sumUseSeconds;
    }

    public String getAvgUseKcal() {
        return avgUseKcal;
    }

    public void setAvgUseKcal(String avgUseKcal) {
        this.avgUseKcal = avgUseKcal;
    }

    public String getSumUseKcal() {
        return sumUseKcal;
    }

    public void setSumUseKcal(String sumUseKcal) {
        this.sumUseKcal = sumUseKcal;
    }

    public String getAvgDistance() {
        return avgDistance;
    }

    public void setAvgDistance(String avgDistance) {
        this.avgDistance = avgDistance;
    }

    public String getSumDistance() {
        return sumDistance;
    }

    public void setSumDistance(String sumDistance) {
        this.sumDistance = sumDistance;
    }

    public String getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(String avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public String getSumSpeed() {
        return sumSpeed;
    }

    public void setSumSpeed(String sumSpeed) {
        this.sumSpeed = sumSpeed;
    }

    public String getAvgWalk() {
        return avgWalk;
    }

    public void setAvgWalk(String avgWalk) {
        this.avgWalk = avgWalk;
    }

    public String getSumWalk() {
        return sumWalk;
    }

    public void setSumWalk(String sumWalk) {
        this.sumWalk = sumWalk;
    }

    /**
     * Returned exactly as set; this class neither computes nor verifies it.
     */
    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it are seen by this
     * object.
     */
    public List<QuerySportData> getDataList() {
        return dataList;
    }

    public void setDataList(List<QuerySportData> dataList) {
        this.dataList = dataList;
    }

    /**
     * Overrides the base type's getListType and returns null, so this response reports no list
     * element Type.
     */
    @Override
    public Type getListType() {
        return null;
    }
}
