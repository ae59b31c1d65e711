/*
 * Mutable response bean that extends the shared response DTO base. It holds a numeric code, a
 * string result and an error message, target settings and calorie totals as numbers, weather text
 * with a temperature, and two lists of URL bundles. Values go in through setters and come out
 * through getters. No checks are made and no values are derived.
 */
package com.raldenex.ryfitsport.dto.rsp;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractRspDto;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 获取天气信息
 */
public class GetWeatherStateRes extends AbstractRspDto {

    /**
     * Primitive fields such as this one start at 0, or 0.0 for doubles, so a value that was never
     * set reads the same as a real zero.
     */
    private int code;
    private String sign;
    private double sumUsekcal;
    private double targetkg;
    private String targetType;
    private int targetwalk;
    private double targetkcal;
    /**
     * Each element is a SportList bundle: a background URL plus four sport URLs.
     */
    private List<SportList> sportList;
    /**
     * Holds SignList elements, each a background URL plus four data URLs.
     */
    private List<SignList> fiDataList;
    private String result;
    private String errorMsg;
    private String target;
    private int finish;
    private String weather;
    private double temperature;

    public double getSumUsekcal() {
        return sumUsekcal;
    }

    public void setSumUsekcal(double sumUsekcal) {
        this.sumUsekcal = sumUsekcal;
    }

    public double getTargetkg() {
        return targetkg;
    }

    public void setTargetkg(double targetkg) {
        this.targetkg = targetkg;
    }

    public double getTargetkcal() {
        return targetkcal;
    }

    public void setTargetkcal(double targetkcal) {
        this.targetkcal = targetkcal;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    /**
     * This overload takes an int, and Java widens it into the double field. So 60 is stored as
     * 60.0, and the double getter returns that.
     */
    public void setTargetkg(int targetkg) {
        this.targetkg = targetkg;
    }

    public int getTargetwalk() {
        return targetwalk;
    }

    public void setTargetwalk(int targetwalk) {
        this.targetwalk = targetwalk;
    }

    /**
     * Widens the same way as the int targetkg setter: 300 becomes 300.0 in the shared double
     * field.
     */
    public void setTargetkcal(int targetkcal) {
        this.targetkcal = targetkcal;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<SportList> getSportList() {
        return sportList;
    }

    public void setSportList(List<SportList> sportList) {
        this.sportList = sportList;
    }

    public List<SignList> getFiDataList() {
        return fiDataList;
    }

    public void setFiDataList(List<SignList> fiDataList) {
        this.fiDataList = fiDataList;
    }

    /**
     * Overrides the base type's getListType and returns null, so this response reports no list
     * element Type.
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

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public double getTemperature() {
        return temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
