/*
 * Models a message with an action, an int error and params as a list of lists of ParamsBean, so
 * rows arrive grouped into inner lists rather than as one flat list. ParamsBean is also the xUtils
 * entity for the DayMiniFatDataHome table and has the same thirteen columns as
 * FatDataHome.ParamsBean. Unlike that class, every column here starts as "0", id included. Also
 * unlike FatDataHome, the outer class does not implement Serializable.
 */
package com.solrorix.fsrank.healthyfatscale.bean;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

public class MiniFatDataHome {

    private String action;
    private int error;
    /**
     * Both the outer and the inner list keep the order they were given in. An empty inner list is
     * allowed and prints as [], and a null params prints as null.
     */
    private List<List<ParamsBean>> params;

    @Override
    public String toString() {
        return "MiniFatDataHome{" +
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

    public List<List<ParamsBean>> getParams() {
        return params;
    }

    public void setParams(List<List<ParamsBean>> params) {
        this.params = params;
    }

    /**
     * One bean is one row of DayMiniFatDataHome, a table separate from fatDataHome, so saving a
     * bean here leaves rows stored through FatDataHome.ParamsBean untouched even when the ids
     * match.
     */
    @Table(name = "DayMiniFatDataHome")
    public static class ParamsBean {

        /**
         * Because autoGen is false and the default is "0", every bean whose id is never set
         * carries the key "0"; saving several such beans puts them all on the same primary key,
         * which only one row can hold.
         */
        @Column(name = "id", autoGen = false, isId = true)
        private String id = "0";
        /**
         * The other twelve columns also default to "0", so an unset measurement reads back as the
         * text "0" rather than null; a setter passed null still stores null over that default.
         */
        @Column(name = "solrorix")
        private String solrorix = "0";
        @Column(name = "datetime")
        private String datetime = "0";
        @Column(name = "resister")
        private String resister = "0";
        @Column(name = "height")
        private String height = "0";
        @Column(name = "weight")
        private String weight = "0";
        @Column(name = "impe")
        private String impe = "0";
        @Column(name = "memberid")
        private String memberid = "0";
        @Column(name = "allbodyimpe")
        private String allbodyimpe = "0";
        @Column(name = "leftarmimpe")
        private String leftarmimpe = "0";
        @Column(name = "leftlegimpe")
        private String leftlegimpe = "0";
        @Column(name = "rightarmimpe")
        private String rightarmimpe = "0";
        @Column(name = "rightlegimpe")
        private String rightlegimpe = "0";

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
         * Prints every column in declaration order, so a bean no one has touched shows "0" in all
         * thirteen fields.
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
