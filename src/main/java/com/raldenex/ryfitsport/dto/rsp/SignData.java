/*
 * Holds the values for one sign-in entry: a maximum and a shown number, section and content text,
 * int fields for picture, colours, position, sign state and percentage, and several strings. It
 * implements Android's Parcelable. writeToParcel sends the 15 fields in a fixed order, mixing
 * writeInt and writeString. The Parcel constructor, reached through CREATOR, reads them back in
 * that same order and with the same types.
 */
package com.raldenex.ryfitsport.dto.rsp;

import android.os.Parcel;
import android.os.Parcelable;

public class SignData implements Parcelable {
    /*最大值*/
    private int max;
    /*显示值*/
    private int showNumber;
    private String section;
    private String content;

    private String data;

    private int pic;
    /**
     * 文本颜色
     */
    private int color;

    /**
     * section文本颜色
     */
    private int sectionColor;
    private String checkDate;
    /**
     * Parcelled as an int right after checkDate; like the other ints, it reads as 0 when never
     * set.
     */
    private int position;

    /**
     * 上午下午
     */
    private String amOrPm;

    /**
     * 标记文字
     */
    private String markedWords;
    /**
     * 签到的状态
     */
    private int isSignType;
    /**
     * 百分比
     */
    private int percentage;
    /**
     * 提示语
     */
    private String hint;

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getSectionColor() {
        return sectionColor;
    }

    public void setSectionColor(int sectionColor) {
        this.sectionColor = sectionColor;
    }

    public int getShowNumber() {
        return showNumber;
    }

    public void setShowNumber(int showNumber) {
        this.showNumber = showNumber;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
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

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getAmOrPm() {
        return amOrPm;
    }

    public void setAmOrPm(String amOrPm) {
        this.amOrPm = amOrPm;
    }

    public String getMarkedWords() {
        return markedWords;
    }

    public void setMarkedWords(String markedWords) {
        this.markedWords = markedWords;
    }

    public int getIsSignType() {
        return isSignType;
    }

    public void setIsSignType(int isSignType) {
        this.isSignType = isSignType;
    }

    public int getPercentage() {
        return percentage;
    }

    /**
     * Stores the value as given with no range check, so 150 or -5 are kept.
     */
    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * Android's unparceling finds this public static final field by the name CREATOR. newArray
     * returns an array of null slots, and createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<SignData> CREATOR = new Creator<SignData>() {
        public SignData[] newArray(int size) {
            return new SignData[size];
        }

        public SignData createFromParcel(Parcel source) {
            return new SignData(source);
        }
    };

    /**
     * Returns 0 because no field is a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int arg1) {
        dest.writeInt(max);
        dest.writeInt(showNumber);
        dest.writeString(section);
        dest.writeString(content);
        dest.writeString(data);
        dest.writeInt(pic);
        dest.writeInt(color);
        dest.writeInt(sectionColor);
        dest.writeString(checkDate);
        dest.writeInt(position);
        dest.writeString(amOrPm);
        dest.writeString(markedWords);
        dest.writeInt(isSignType);
        dest.writeInt(percentage);
        dest.writeString(hint);
    }

    /**
     * Mirrors writeToParcel field by field, using readInt for ints and readString for strings. A
     * new field must be added at the same position in both methods.
     */
    public SignData(Parcel source) {
      max = source.readInt();
      showNumber = source.readInt();
      section = source.readString();
      content = source.readString();
      data = source.readString();
      pic = source.readInt();
      color = source.readInt();
      sectionColor = source.readInt();
      checkDate = source.readString();
      position = source.readInt();
      amOrPm = source.readString();
      markedWords = source.readString();
      isSignType = source.readInt();
      percentage = source.readInt();
      hint = source.readString();

    }

    /**
     * Leaves the ints at 0 and the strings null, to be filled through the setters.
     */
    public SignData() {
    }
}
