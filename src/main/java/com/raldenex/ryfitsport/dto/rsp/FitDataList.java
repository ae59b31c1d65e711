/*
 * Holds five URL strings, one background URL and four data URLs, as a plain mutable bean with one
 * getter and one setter per field. Nothing checks the values, so any field stays null until its
 * setter runs.
 */
package com.raldenex.ryfitsport.dto.rsp;

public class FitDataList {
    private String backUrl;
    /**
     * The accessors keep this spelling, getFirtDataUrl and setFirtDataUrl, so callers must use it
     * as written.
     */
    private String firtDataUrl;
    private String secondDataUrl;
    private String thirdDataUrl;
    private String fourthDataUrl;

    public String getBackUrl() {
        return backUrl;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public String getFirtDataUrl() {
        return firtDataUrl;
    }

    public void setFirtDataUrl(String firtDataUrl) {
        this.firtDataUrl = firtDataUrl;
    }

    public String getSecondDataUrl() {
        return secondDataUrl;
    }

    public void setSecondDataUrl(String secondDataUrl) {
        this.secondDataUrl = secondDataUrl;
    }

    public String getThirdDataUrl() {
        return thirdDataUrl;
    }

    public void setThirdDataUrl(String thirdDataUrl) {
        this.thirdDataUrl = thirdDataUrl;
    }

    public String getFourthDataUrl() {
        return fourthDataUrl;
    }

    public void setFourthDataUrl(String fourthDataUrl) {
        this.fourthDataUrl = fourthDataUrl;
    }
}
