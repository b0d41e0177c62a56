/*
 * Plain holder for one cell of the My Family grid: name, avatar, gender and member id, plus the
 * flag that shows the delete mark. It carries no storage annotations, so it is not saved to the
 * database.
 */
package com.solrorix.fsrank.healthyfatscale.bean;

/**
 * A cell of the My Family grid; delete shows its delete mark.
 */
public class MyFamily {
    private String name;
    private String avatar;
    private String gender;
    private String memberID;
    /**
     * False by default, so a new cell shows no delete mark until setDelete(true).
     */
    private boolean delete;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMemberID() {
        return memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
