/*
 * Response to the unit-settings query. It holds the shared result, errorMsg and sign strings and
 * four unit codes, one each for distance, height, speed and weight. Every code is a string, not an
 * enum, so callers compare it with "0" or "1" themselves.
 */
package com.raldenex.ryfitsport.dto.rsp;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractRspDto;

import java.lang.reflect.Type;

/**
 * 查询单位设置
 */
public class QueryUnitSetRsp extends AbstractRspDto {

    private String result;
    private String errorMsg;
    private String sign;
    /** "0" km, "1" mile */
    private String distance;
    /** "0" cm, "1" inch */
    private String height;
    /** "0" km/h, "1" mile/h */
    private String speed;
    /** "0" kg, "1" lb */
    private String weight;

    /**
     * Returns null: this response has no list part.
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

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Returns a unit code, not a measured distance; for example "1" means the user shows miles.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    /**
     * A value other than "0" or "1", or null, is passed through unchanged, so callers need a
     * fallback unit.
     */
    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
