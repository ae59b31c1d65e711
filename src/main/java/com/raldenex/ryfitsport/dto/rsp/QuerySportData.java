/*
 * Holds one period's four sport totals as strings: steps, distance, kcal and seconds. It has plain
 * getters and setters only, and nothing here parses or checks the values.
 */
package com.raldenex.ryfitsport.dto.rsp;

/**
 * One day (one month for a year) of QuerySportDataRsp: numeric Strings, "0" for a day without
 * sport.
 */
public class QuerySportData {

    private String walk;
    private String distance;
    private String useKcal;
    /**
     * Like the other three fields, this is kept as text, so callers must parse it before doing any
     * arithmetic with it.
     */
    private String useSeconds;

    public String getWalk() {
        return walk;
    }

    public void setWalk(String walk) {
        this.walk = walk;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getUseKcal() {
        return useKcal;
    }

    public void setUseKcal(String useKcal) {
        this.useKcal = useKcal;
    }

    public String getUseSeconds() {
        return useSeconds;
    }

    public void setUseSeconds(String useSeconds) {
        this.useSeconds = useSeconds;
    }
}
