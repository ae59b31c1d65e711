/*
 * Response to the target query. It holds the shared result, errorMsg and sign strings, the
 * targetType code and three target values kept as text. Accessors are plain and do no conversion,
 * so callers parse the numbers themselves.
 */
package com.raldenex.ryfitsport.dto.rsp;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractRspDto;

import java.lang.reflect.Type;

/**
 * 查询目标设置
 */
public class QueryTargetSetRsp extends AbstractRspDto {

    private String result;
    private String errorMsg;
    private String sign;
    /** "1" sport, "2" weight, "3" custom */
    private String targetType;
    /**
     * The three target fields keep their underscores, and so do their accessors, such as
     * getTarget_kcal, so renaming a field means renaming its getter and setter together.
     */
    private String target_kcal;
    private String target_walk;
    private String target_kg;

    /**
     * Returns null: this response has no list element type to report.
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

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    /**
     * Returns the raw string as received, or null if it was never set; no default is supplied
     * here.
     */
    public String getTarget_kcal() {
        return target_kcal;
    }

    public void setTarget_kcal(String target_kcal) {
        this.target_kcal = target_kcal;
    }

    public String getTarget_walk() {
        return target_walk;
    }

    public void setTarget_walk(String target_walk) {
        this.target_walk = target_walk;
    }

    public String getTarget_kg() {
        return target_kg;
    }

    public void setTarget_kg(String target_kg) {
        this.target_kg = target_kg;
    }
}
