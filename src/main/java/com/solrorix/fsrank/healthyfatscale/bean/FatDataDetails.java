/*
 * A plain mutable holder that pairs a data string with its dataDetails text and an int index; it
 * has no persistence annotations, and every value stays settable after construction.
 */
package com.solrorix.fsrank.healthyfatscale.bean;

public class FatDataDetails {
    private String data;
    private String dataDetails;
    private int index;

    public FatDataDetails() {
    }

    /**
     * Stores the three values exactly as given, with no null check, so any null argument comes
     * back null from its getter; the no-arg constructor leaves both strings null and index 0.
     */
    public FatDataDetails(String data, String dataDetails, int index) {
        this.data = data;
        this.dataDetails = dataDetails;
        this.index = index;
    }

    public String getData() {
        return data;
    }

    public String getDataDetails() {
        return dataDetails;
    }

    public void setDataDetails(String dataDetails) {
        this.dataDetails = dataDetails;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        return "FatDataDetails{" +
                "data='" + data + '\'' +
                ", dataDetails='" + dataDetails + '\'' +
                ", index=" + index +
                '}';
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
