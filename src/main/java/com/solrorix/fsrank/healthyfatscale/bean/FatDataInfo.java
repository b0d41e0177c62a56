package com.solrorix.fsrank.healthyfatscale.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Uses the same table name, fatData, as FatDatas.Data, but with a String id that is not generated.
 * Column names here must match that class for both to read the same rows.
 */
@Table(name = "fatData")
public class FatDataInfo {

    @Column(name = "id", autoGen = false, isId = true)
    private String id;
    @Column(name = "datetime")
    private String datetime;
    @Column(name = "solrorix")
    private String solrorix;
    /**
     * The measurements default to "0", so an unset one is written as "0" rather than null. id,
     * datetime and solrorix have no default.
     */
    @Column(name = "resister")
    private String resister = "0";
    @Column(name = "height")
    private String height = "0";
    @Column(name = "weight")
    private String weight = "0";
    @Column(name = "impe")
    private String impe = "0";

    public FatDataInfo() {
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getImpe() {
        return impe;
    }

    public void setImpe(String impe) {
        this.impe = impe;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        // The log text names the class Data and labels solrorix as fsrank, so searches for those
        // field names in logs will not match.
        return "Data{" +
                "id='" + id + '\'' +
                ", datetime='" + datetime + '\'' +
                ", fsrank='" + solrorix + '\'' +
                ", resister='" + resister + '\'' +
                ", height='" + height + '\'' +
                ", weight='" + weight + '\'' +
                ", impe='" + impe + '\'' +
                '}';
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getSolrorix() {
        return solrorix;
    }

    public void setSolrorix(String solrorix) {
        this.solrorix = solrorix;
    }

    public String getResister() {
        return resister;
    }

    public void setResister(String resister) {
        this.resister = resister;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
