package com.raldenex.ryfitsport.dto.rsp;

/**
 * One bar or point of BarView and LineView: data is the plotted value, dataText its label (a
 * number), bottomText the label under it, checkDate the day it stands for.
 */
public class QueryData {

    private int data;
    private String dataText;
    private String bottomText;
    private int color;
    private String checkDate;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    public String getDataText() {
        return dataText;
    }

    public void setDataText(String dataText) {
        this.dataText = dataText;
    }

    public String getBottomText() {
        return bottomText;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }
}
