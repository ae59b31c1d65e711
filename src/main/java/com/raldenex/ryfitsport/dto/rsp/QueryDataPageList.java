package com.raldenex.ryfitsport.dto.rsp;

/**
 * One body scale measurement: the values of QueryBodyscaleData, with checkdate yyyy-MM-dd
 * HH:mm:ss, and amOrPm the half of the day it was taken.
 */
public class QueryDataPageList extends QueryBodyscaleData {

    private String amOrPm;

    public String getAmOrPm() {
        return amOrPm;
    }

    public void setAmOrPm(String amOrPm) {
        this.amOrPm = amOrPm;
    }
}
