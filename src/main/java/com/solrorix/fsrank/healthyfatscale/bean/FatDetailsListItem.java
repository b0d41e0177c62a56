/*
 * Holds the display values for one dated list row: a date, a daytime flag and two parallel slots,
 * suffix 1 and suffix 2. Each slot has time, weight, fatDetial and fat text plus its own exception
 * flag. Two further flags, hasDaytimeInfo and hasNightInfo, record which parts of the row carry
 * data. Nothing in the class ties the flags to the slot strings, so a flag can be true while the
 * matching strings are still null.
 */
package com.solrorix.fsrank.healthyfatscale.bean;

public class FatDetailsListItem {
    private String date;
    /**
     * A new row starts as daytime with every other flag false, so it reports no data and no
     * exception until a caller sets them.
     */
    private boolean isDaytime = true;
    private boolean hasException1 = false;
    private boolean hasDaytimeInfo = false;
    private boolean hasNightInfo = false;
    private boolean hasException2 = false;
    private String time1;
    private String weight1;
    private String fatDetial1;
    private String fat1;
    private String time2;
    private String weight2;
    private String fatDetial2;
    private String fat2;

    /**
     * The accessors for the has-flags keep the field's has prefix after is, which gives
     * isHasNightInfo and isHasDaytimeInfo.
     */
    public boolean isHasNightInfo() {
        return hasNightInfo;
    }

    public void setHasNightInfo(boolean hasNightInfo) {
        this.hasNightInfo = hasNightInfo;
    }

    public boolean isHasDaytimeInfo() {
        return hasDaytimeInfo;
    }

    @Override
    public String toString() {
        return "FatDetailsListItem{" +
                "date='" + date + '\'' +
                ", isDaytime=" + isDaytime +
                ", time1='" + time1 + '\'' +
                ", weight1='" + weight1 + '\'' +
                ", hasException1=" + hasException1 +
                ", fatDetial1='" + fatDetial1 + '\'' +
                ", fat1='" + fat1 + '\'' +
                ", hasDaytimeInfo=" + hasDaytimeInfo +
                ", hasNightInfo=" + hasNightInfo +
                ", time2='" + time2 + '\'' +
                ", weight2='" + weight2 + '\'' +
                ", hasException2=" + hasException2 +
                ", fatDetial2='" + fatDetial2 + '\'' +
                ", fat2='" + fat2 + '\'' +
                '}';
    }

    public void setHasDaytimeInfo(boolean hasDaytimeInfo) {
        this.hasDaytimeInfo = hasDaytimeInfo;
    }

    public FatDetailsListItem() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isDaytime() {
        return isDaytime;
    }

    /**
     * The setter drops the is prefix of the boolean field isDaytime; paired with the getter
     * isDaytime(), JavaBean tools see the property as daytime, while the field keeps its isDaytime
     * name.
     */
    public void setDaytime(boolean daytime) {
        isDaytime = daytime;
    }

    public String getTime1() {
        return time1;
    }

    public void setTime1(String time1) {
        this.time1 = time1;
    }

    public String getWeight1() {
        return weight1;
    }

    public void setWeight1(String weight1) {
        this.weight1 = weight1;
    }

    public boolean isHasException1() {
        return hasException1;
    }

    public void setHasException1(boolean hasException1) {
        this.hasException1 = hasException1;
    }

    public String getFatDetial1() {
        return fatDetial1;
    }

    public void setFatDetial1(String fatDetial1) {
        this.fatDetial1 = fatDetial1;
    }

    public String getFat1() {
        return fat1;
    }

    /**
     * The parameter is named fat but the value goes into fat1; the class has no plain fat field.
     */
    public void setFat1(String fat) {
        this.fat1 = fat;
    }

    public String getTime2() {
        return time2;
    }

    public void setTime2(String time2) {
        this.time2 = time2;
    }

    public String getWeight2() {
        return weight2;
    }

    public void setWeight2(String weight2) {
        this.weight2 = weight2;
    }

    public boolean isHasException2() {
        return hasException2;
    }

    public void setHasException2(boolean hasException2) {
        this.hasException2 = hasException2;
    }

    public String getFatDetial2() {
        return fatDetial2;
    }

    public void setFatDetial2(String fatDetial2) {
        this.fatDetial2 = fatDetial2;
    }

    public String getFat2() {
        return fat2;
    }

    public void setFat2(String fat2) {
        this.fat2 = fat2;
    }
}
