package com.raldenex.ryfitsport.dto.rsp;

/**
 * One body scale measurement: numeric Strings; checkdate is yyyy-MM-dd HH:mm:ss, amOrPm the half
 * of the day it was taken.
 */
public class QueryDataPageList {

    private String fat;
    private String water;
    private String muscle;
    private String offalfat;
    private String skinfat;
    private String bone;
    private String bodyage;
    private String bmi;
    private String weight;
    private String metabolism;
    private String checkdate;
    private String amOrPm;

    public String getFat() {
        return fat;
    }

    public void setFat(String fat) {
        this.fat = fat;
    }

    public String getWater() {
        return water;
    }

    public void setWater(String water) {
        this.water = water;
    }

    public String getMuscle() {
        return muscle;
    }

    public void setMuscle(String muscle) {
        this.muscle = muscle;
    }

    public String getOffalfat() {
        return offalfat;
    }

    public void setOffalfat(String offalfat) {
        this.offalfat = offalfat;
    }

    public String getSkinfat() {
        return skinfat;
    }

    public void setSkinfat(String skinfat) {
        this.skinfat = skinfat;
    }

    public String getBone() {
        return bone;
    }

    public void setBone(String bone) {
        this.bone = bone;
    }

    public String getBodyage() {
        return bodyage;
    }

    public void setBodyage(String bodyage) {
        this.bodyage = bodyage;
    }

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getMetabolism() {
        return metabolism;
    }

    public void setMetabolism(String metabolism) {
        this.metabolism = metabolism;
    }

    public String getCheckdate() {
        return checkdate;
    }

    public void setCheckdate(String checkdate) {
        this.checkdate = checkdate;
    }

    public String getAmOrPm() {
        return amOrPm;
    }

    public void setAmOrPm(String amOrPm) {
        this.amOrPm = amOrPm;
    }
}
