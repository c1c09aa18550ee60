/*
 * Rebuilds FamiMemberConfig objects and arrays from a Parcel for Android, using the protected
 * constructor that this package can reach.
 */
package com.renvador.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

class FamiMemberConfigCreator implements Parcelable.Creator<FamiMemberConfig> {
    @Override
    public FamiMemberConfig createFromParcel(Parcel in) {
        return new FamiMemberConfig(in);
    }

    @Override
    public FamiMemberConfig[] newArray(int size) {
        return new FamiMemberConfig[size];
    }
}
