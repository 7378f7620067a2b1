/*
 * Parcelable record of a company user with three strings and a list of roles, each role being the
 * nested TraderRoleBean, itself Parcelable. writeToParcel writes the strings and then hands the
 * list to writeList, which parcels each role through the role's own writeToParcel. The Parcel
 * constructor reads them back in that order, using the role class loader to find
 * TraderRoleBean.CREATOR.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TraderDetailBean implements Parcelable{


    private String companyUserId;
    private String loginName;
    private String nameCn;
    /**
     * setRolelist stores the given list and getRolelist returns that same reference, so changes
     * made through either are seen by both.
     */
    private List<TraderRoleBean> rolelist;

    public String getCompanyUserId() {
        return companyUserId;
    }

    public void setCompanyUserId(String companyUserId) {
        this.companyUserId = companyUserId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public List<TraderRoleBean> getRolelist() {
        return rolelist;
    }

    public void setRolelist(List<TraderRoleBean> rolelist) {
        this.rolelist = rolelist;
    }


    public TraderDetailBean() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.companyUserId);
        dest.writeString(this.loginName);
        dest.writeString(this.nameCn);
        // writeList writes each element by its runtime type; elements must be Parcelable or
        // another value type Parcel supports, or writing throws.
        dest.writeList(this.rolelist);
    }

    protected TraderDetailBean(Parcel in) {
        this.companyUserId = in.readString();
        this.loginName = in.readString();
        this.nameCn = in.readString();
        // A fresh list is created before readList fills it, so the result is never null; a null
        // list written on the other side comes back empty.
        this.rolelist = new ArrayList<>();
        // The class loader lets Parcel load TraderRoleBean by the class name it stored for each
        // element.
        in.readList(this.rolelist, TraderRoleBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<TraderDetailBean> CREATOR = new Parcelable.Creator<TraderDetailBean>() {
        @Override
        public TraderDetailBean createFromParcel(Parcel source) {
            return new TraderDetailBean(source);
        }

        @Override
        public TraderDetailBean[] newArray(int size) {
            return new TraderDetailBean[size];
        }
    };

    /**
     * One role entry in rolelist; flag is its only non-string field.
     */
    public static class TraderRoleBean implements Parcelable {
        private String enname;
        private boolean flag;
        private String id;
        private String name;

        public String getEnname() {
            return enname;
        }

        public void setEnname(String enname) {
            this.enname = enname;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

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

        public TraderRoleBean() {
            super();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.enname);
            // flag is stored as one byte, 1 for true and 0 for false.
            dest.writeByte(this.flag ? (byte) 1 : (byte) 0);
            dest.writeString(this.id);
            dest.writeString(this.name);
        }

        protected TraderRoleBean(Parcel in) {
            this.enname = in.readString();
            // Any nonzero byte reads as true, so a stored 1 gives true and 0 gives false.
            this.flag = in.readByte() != 0;
            this.id = in.readString();
            this.name = in.readString();
        }

        /**
         * Found through the class loader passed to readList in TraderDetailBean when roles are
         * unparceled.
         */
        public static final Parcelable.Creator<TraderRoleBean> CREATOR = new Parcelable.Creator<TraderRoleBean>() {
            @Override
            public TraderRoleBean createFromParcel(Parcel source) {
                return new TraderRoleBean(source);
            }

            @Override
            public TraderRoleBean[] newArray(int size) {
                return new TraderRoleBean[size];
            }
        };
    }
}
