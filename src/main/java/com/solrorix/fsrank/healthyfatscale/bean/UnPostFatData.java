/*
 * Maps one row of the xUtils table unPostFatData, holding solrorix, datetime, resister, height,
 * weight, impe and memberid as text. Together with id it covers the first eight columns of
 * FatDataHome.ParamsBean and none of the allbodyimpe through rightlegimpe columns.
 */
package com.solrorix.fsrank.healthyfatscale.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "unPostFatData")
public class UnPostFatData {
    /**
     * This is the only id in these beans marked autoGen, so the key is left to the database rather
     * than set by the caller; the field is a String and stays null in a bean that has not been
     * saved or loaded.
     */
    @Column(name = "id", autoGen = true, isId = true)
    private String id;
    /**
     * No field has a default, so unset columns are null, in contrast with FatDataInfo and
     * MiniFatDataHome.ParamsBean, whose measurements start at "0".
     */
    @Column(name = "solrorix")
    private String solrorix;
    @Column(name = "datetime")
    private String datetime;
    @Column(name = "resister")
    private String resister;
    @Column(name = "height")
    private String height;
    @Column(name = "weight")
    private String weight;
    @Column(name = "impe")
    private String impe;
    @Column(name = "memberid")
    private String memberid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSolrorix() {
        return solrorix;
    }

    public void setSolrorix(String solrorix) {
        this.solrorix = solrorix;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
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

    public String getImpe() {
        return impe;
    }

    public void setImpe(String impe) {
        this.impe = impe;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    @Override
    public String toString() {
        return "UnPostFatData{" +
                "id='" + id + '\'' +
                ", solrorix='" + solrorix + '\'' +
                ", datetime='" + datetime + '\'' +
                ", resister='" + resister + '\'' +
                ", height='" + height + '\'' +
                ", weight='" + weight + '\'' +
                ", impe='" + impe + '\'' +
                ", memberid='" + memberid + '\'' +
                '}';
    }
}
