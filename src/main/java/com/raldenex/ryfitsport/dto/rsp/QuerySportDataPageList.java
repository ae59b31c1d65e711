/*
 * Holds one sport record as 22 string fields: times, duration, calories, distance, speed, steps,
 * weather, target, and photo, map and share URLs. It implements Android's Parcelable so it can
 * travel through a Parcel, for example inside an Intent or Bundle. writeToParcel writes every
 * field in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order, so the two lists must stay in step. Numeric values are also kept as text, so
 * callers parse them.
 */
package com.raldenex.ryfitsport.dto.rsp;

import android.os.Parcel;
import android.os.Parcelable;

public class QuerySportDataPageList implements Parcelable {

    private String id;
    /**
     * The percentage is held as text too, and nothing limits it to a range.
     */
    private String targetPercentage;
    private String mapUrl;
    private String sportType;
    private String targetType;
    private String target;
    private String weather;
    /**
     * Stored as text like every other field, so a reader that needs a number must parse it and
     * handle null or non-numeric text.
     */
    private String temperature;
    private String beginTime;
    private String endTime;
    private String useSeconds;
    private String useKcal;
    private String distance;
    private String speed;
    private String walk;
    private String photoUrl;
    private String shareUrl;
    private String weatherName;
    private String checkdate;
    /**
     * Carried alongside useSeconds as a separate string; nothing here derives one from the other.
     */
    private String usesecondsFormat;
    private String beforeTime;
    private String afterTime;

    /**
     * Leaves every field null; the object is then filled through the setters.
     */
    public QuerySportDataPageList(){
    }

    /**
     * Reads the 22 strings in exactly the order writeToParcel writes them, because a Parcel stores
     * values by position, not by name. Reading weather before target, for example, would put the
     * target text into weather. A field written as null is read back as null.
     */
    public QuerySportDataPageList(Parcel source) {
        id = source.readString();
        targetPercentage = source.readString();
        mapUrl = source.readString();
        sportType = source.readString();
        targetType = source.readString();
        target = source.readString();
        weather = source.readString();
        temperature = source.readString();
        beginTime = source.readString();
        endTime = source.readString();
        useSeconds = source.readString();
        useKcal = source.readString();
        distance = source.readString();
        speed = source.readString();
        walk = source.readString();
        photoUrl = source.readString();
        shareUrl = source.readString();
        weatherName = source.readString();
        checkdate = source.readString();
        usesecondsFormat = source.readString();
        beforeTime = source.readString();
        // afterTime comes last on both sides, so a new field must be appended after it in the
        // writer and the reader alike.
        afterTime = source.readString();
    }

    /**
     * Android's unparceling looks up this public static final field by the name CREATOR.
     * createFromParcel rebuilds one object, and newArray allocates an array of the given size
     * whose slots are null.
     */
    public static final Creator<QuerySportDataPageList> CREATOR = new Creator<QuerySportDataPageList>() {
        public QuerySportDataPageList[] newArray(int size) {
            return new QuerySportDataPageList[size];
        }

        public QuerySportDataPageList createFromParcel(Parcel source) {
            return new QuerySportDataPageList(source);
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
        dest.writeString(id);
        dest.writeString(targetPercentage);
        dest.writeString(mapUrl);
        dest.writeString(sportType);
        dest.writeString(targetType);
        dest.writeString(target);
        dest.writeString(weather);
        dest.writeString(temperature);
        dest.writeString(beginTime);
        dest.writeString(endTime);
        dest.writeString(useSeconds);
        dest.writeString(useKcal);
        dest.writeString(distance);
        dest.writeString(speed);
        dest.writeString(walk);
        dest.writeString(photoUrl);
        dest.writeString(shareUrl);
        dest.writeString(weatherName);
        dest.writeString(checkdate);
        dest.writeString(usesecondsFormat);
        dest.writeString(beforeTime);
        dest.writeString(afterTime);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTargetPercentage() {
        return targetPercentage;
    }

    public void setTargetPercentage(String targetPercentage) {
        this.targetPercentage = targetPercentage;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }

    public String getSportType() {
        return sportType;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    /**
     * beginTime and endTime are independent strings; this class never checks that one comes before
     * the other.
     */
    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getUseSeconds() {
        return useSeconds;
    }

    public void setUseSeconds(String useSeconds) {
        this.useSeconds = useSeconds;
    }

    public String getUseKcal() {
        return useKcal;
    }

    public void setUseKcal(String useKcal) {
        this.useKcal = useKcal;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getWalk() {
        return walk;
    }

    public void setWalk(String walk) {
        this.walk = walk;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getWeatherName() {
        return weatherName;
    }

    public void setWeatherName(String weatherName) {
        this.weatherName = weatherName;
    }

    public String getCheckdate() {
        return checkdate;
    }

    public void setCheckdate(String checkdate) {
        this.checkdate = checkdate;
    }

    public String getUsesecondsFormat() {
        return usesecondsFormat;
    }

    public void setUsesecondsFormat(String usesecondsFormat) {
        this.usesecondsFormat = usesecondsFormat;
    }

    public String getBeforeTime() {
        return beforeTime;
    }

    public void setBeforeTime(String beforeTime) {
        this.beforeTime = beforeTime;
    }

    /**
     * Returns the last field in Parcel order, which is null if it was never set or if null was
     * parcelled.
     */
    public String getAfterTime() {
        return afterTime;
    }

    public void setAfterTime(String afterTime) {
        this.afterTime = afterTime;
    }

}
