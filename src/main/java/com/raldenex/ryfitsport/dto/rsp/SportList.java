/*
 * Holds a background URL and four sport URLs as a mutable bean; GetWeatherStateRes keeps a list of
 * these in its sportList field. No value is validated, and each stays null until set.
 */
package com.raldenex.ryfitsport.dto.rsp;

public class SportList {
    private String backUrl;
    /**
     * The accessors keep this spelling, getFirtSportUrl and setFirtSportUrl, so callers must use
     * it as written.
     */
    private String firtSportUrl;
    private String secondSportUrl;
    private String thirdSportUrl;
    private String fourthSportUrl;

    public String getBackUrl() {
        return backUrl;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public String getFirtSportUrl() {
        return firtSportUrl;
    }

    public void setFirtSportUrl(String firtSportUrl) {
        this.firtSportUrl = firtSportUrl;
    }

    public String getSecondSportUrl() {
        return secondSportUrl;
    }

    public void setSecondSportUrl(String secondSportUrl) {
        this.secondSportUrl = secondSportUrl;
    }

    public String getThirdSportUrl() {
        return thirdSportUrl;
    }

    public void setThirdSportUrl(String thirdSportUrl) {
        this.thirdSportUrl = thirdSportUrl;
    }

    public String getFourthSportUrl() {
        return fourthSportUrl;
    }

    public void setFourthSportUrl(String fourthSportUrl) {
        this.fourthSportUrl = fourthSportUrl;
    }
}
