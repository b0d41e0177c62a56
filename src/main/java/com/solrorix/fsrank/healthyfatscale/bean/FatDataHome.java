/*
 * Models a message body with an action string, an int error and a list of ParamsBean rows, all
 * reached through plain getters and setters. ParamsBean is also the xUtils entity for the
 * fatDataHome table, so a row taken from params can be saved through the xUtils database layer as
 * it is. The outer class has no table mapping of its own; only the nested bean does. The outer
 * toString delegates to List.toString and from there to each bean's toString.
 */
package com.solrorix.fsrank.healthyfatscale.bean;

import java.io.Serializable;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

public class FatDataHome implements Serializable{

    private String action;
    private int error;
    /**
     * Holds the exact list reference passed to setParams; it is null until set, and toString then
     * prints params=null.
     */
    private List<ParamsBean> params;

    @Override
    public String toString() {
        return "FatDataHome{" +
                "action='" + action + '\'' +
                ", error=" + error +
                ", params=" + params +
                '}';
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public List<ParamsBean> getParams() {
        return params;
    }

    public void setParams(List<ParamsBean> params) {
        this.params = params;
    }

    /**
     * Each bean is one row of fatDataHome, keyed by the string id; because autoGen is false the
     * database does not assign the key, so id must be set before saving, and two beans with the
     * same id map to the same row.
     */
    @Table(name = "fatDataHome")
    public static class ParamsBean {

        /**
         * Unlike MiniFatDataHome.ParamsBean, every column here starts as null rather than "0", so
         * any value a caller never sets stays null in the bean.
         */
        @Column(name = "id", autoGen = false, isId = true)
        private String id;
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
        /**
         * The columns from allbodyimpe through rightlegimpe have no counterpart in UnPostFatData;
         * their accessors use camel case, such as getAllBodyImpe, while the field and column names
         * stay lower-case, so a search for one spelling misses the other.
         */
        @Column(name = "allbodyimpe")
        private String allbodyimpe;
        @Column(name = "leftarmimpe")
        private String leftarmimpe;
        @Column(name = "leftlegimpe")
        private String leftlegimpe;
        @Column(name = "rightarmimpe")
        private String rightarmimpe;
        @Column(name = "rightlegimpe")
        private String rightlegimpe;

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

        public String getAllBodyImpe() {
            return allbodyimpe;
        }

        public void setAllBodyImpe(String allbodyimpe) {
            this.allbodyimpe = allbodyimpe;
        }

        public String getLeftArmImpe() {
            return leftarmimpe;
        }

        public void setLeftArmImpe(String leftarmimpe) {
            this.leftarmimpe = leftarmimpe;
        }

        public String getLeftLegImpe() {
            return leftlegimpe;
        }

        public void setLeftLegImpe(String leftlegimpe) {
            this.leftlegimpe = leftlegimpe;
        }

        public String getRightArmImpe() {
            return rightarmimpe;
        }

        public void setRightArmImpe(String rightarmimpe) {
            this.rightarmimpe = rightarmimpe;
        }

        public String getRightLegImpe() {
            return rightlegimpe;
        }

        public void setRightLegImpe(String rightlegimpe) {
            this.rightlegimpe = rightlegimpe;
        }

        /**
         * Prints every column, id included, in declaration order, and shows null fields as the
         * text null.
         */
        @Override
        public String toString() {
            return "ParamsBean{" +
                    "id='" + id + '\'' +
                    ", solrorix='" + solrorix + '\'' +
                    ", datetime='" + datetime + '\'' +
                    ", resister='" + resister + '\'' +
                    ", height='" + height + '\'' +
                    ", weight='" + weight + '\'' +
                    ", impe='" + impe + '\'' +
                    ", memberid='" + memberid + '\'' +
                    ", allbodyimpe='" + allbodyimpe + '\'' +
                    ", leftarmimpe='" + leftarmimpe + '\'' +
                    ", leftlegimpe='" + leftlegimpe + '\'' +
                    ", rightarmimpe='" + rightarmimpe + '\'' +
                    ", rightlegimpe='" + rightlegimpe + '\'' +
                    '}';
        }
    }
}
