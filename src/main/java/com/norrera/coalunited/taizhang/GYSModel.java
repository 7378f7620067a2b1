/*
 * Supplier record of a company id and full name that can travel in a Parcel, for example through
 * Intent extras; CoalListAdapter displays its full name.
 */
package com.norrera.coalunited.taizhang;

import android.os.Parcel;
import android.os.Parcelable;

public class GYSModel implements Parcelable {

    private String companyId;
    private String fullName;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, companyId then
        // fullName, or the fields come back swapped.
        dest.writeString(this.companyId);
        dest.writeString(this.fullName);
    }

    public GYSModel() {
    }

    protected GYSModel(Parcel in) {
        this.companyId = in.readString();
        this.fullName = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays when unparcelling.
     */
    public static final Parcelable.Creator<GYSModel> CREATOR = new Parcelable.Creator<GYSModel>() {
        @Override
        public GYSModel createFromParcel(Parcel source) {
            return new GYSModel(source);
        }

        @Override
        public GYSModel[] newArray(int size) {
            return new GYSModel[size];
        }
    };
}
