/*
 * Holds the member list parsed from the get_member_home reply and defines MemberInfo, one member.
 * xUtils stores MemberInfo in the memberInfo table, and Android passes it between components as a
 * Parcelable. Every field is a String, numbers included, so callers parse height, weight and
 * birthday themselves. The Parcel constructor reads the fields in the same order writeToParcel
 * writes them, and that order is the only link between the two.
 */
package com.solrorix.fsrank.healthyfatscale.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Reply of get_member_home: the account's members.
 */
public class AllMember {
    /**
     * action and error are filled by parsing and have no getters.
     */
    private String action;
    private String error;
    private List<MemberInfo> params;

    public List<MemberInfo> getParams() {
        return params;
    }

    /**
     * A family member, kept in its own table. The id is the server's (numeric text), so it is not
     * generated here; gender "1" male, "0" female; height cm, weight kg, birthday a Unix time.
     */
    @Table(name = "memberInfo")
    public static class MemberInfo implements Parcelable {
        /**
         * With autoGen false the database makes no key, so the server id must be set before
         * saving.
         */
        @Column(name = "id", isId = true, autoGen = false)
        private String id;
        @Column(name = "name")
        private String name;
        @Column(name = "avatar")
        private String avatar;
        @Column(name = "gender")
        private String gender;
        @Column(name = "height")
        private String height;
        @Column(name = "weight")
        private String weight;
        @Column(name = "birthday")
        private String birthday;
        /**
         * Stored and parcelled like the other fields, but it has only a setter.
         */
        @Column(name = "solrorix")
        private String solrorix;

        public MemberInfo() {
        }

        /**
         * The read order must match writeToParcel field for field, so a new field must be added at
         * the same place in both methods.
         */
        protected MemberInfo(Parcel in) {
            id = in.readString();
            name = in.readString();
            avatar = in.readString();
            gender = in.readString();
            height = in.readString();
            weight = in.readString();
            birthday = in.readString();
            solrorix = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(avatar);
            dest.writeString(gender);
            dest.writeString(height);
            dest.writeString(weight);
            dest.writeString(birthday);
            dest.writeString(solrorix);
        }

        @Override
        public int describeContents() {
            // The parcel holds no file descriptors, so 0.
            return 0;
        }

        /**
         * Android unpacks a Parcelable through a public static field with exactly this name.
         */
        public static final Creator<MemberInfo> CREATOR = new Creator<MemberInfo>() {
            @Override
            public MemberInfo createFromParcel(Parcel in) {
                return new MemberInfo(in);
            }

            @Override
            public MemberInfo[] newArray(int size) {
                return new MemberInfo[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setSolrorix(String solrorix) {
            this.solrorix = solrorix;
        }
    }
}
