/*
 * Rebuilds FamiMember objects and arrays from a Parcel for Android through its protected
 * constructor, which this package can reach.
 */
package com.renvador.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

class FamiMemberCreator implements Parcelable.Creator<FamiMember> {
    @Override
    public FamiMember createFromParcel(Parcel in) {
        return new FamiMember(in);
    }

    @Override
    public FamiMember[] newArray(int size) {
        return new FamiMember[size];
    }
}
