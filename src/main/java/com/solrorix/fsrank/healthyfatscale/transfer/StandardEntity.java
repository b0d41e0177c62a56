/*
 * Mutable pair of a label and a double value with getters, setters and a debug toString; the
 * no-argument constructor leaves the label null and the value 0.0.
 */
package com.solrorix.fsrank.healthyfatscale.transfer;

public class StandardEntity {

    private String standardStr;

    private double standardValue;

    public StandardEntity() {

    }

    public StandardEntity(String standardStr, double standardValue) {
        this.standardStr = standardStr;
        this.standardValue = standardValue;
    }

    public String getStandardStr() {
        return standardStr;
    }

    public void setStandardStr(String standardStr) {
        this.standardStr = standardStr;
    }

    public double getStandardValue() {
        return standardValue;
    }

    public void setStandardValue(double standardValue) {
        this.standardValue = standardValue;
    }

    /**
     * Wraps the label in single quotes, so a null label prints as 'null', the same as the literal
     * text null would.
     */
    @Override
    public String toString() {
        return "StandardEntity{" +
                "standardStr='" + standardStr + '\'' +
                ", standardValue=" + standardValue +
                '}';
    }
}
