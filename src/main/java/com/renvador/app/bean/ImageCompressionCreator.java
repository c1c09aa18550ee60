/*
 * Rebuilds FamiMemberConfig.ImageCompression objects and arrays from a Parcel for Android through
 * its protected constructor, which this package can reach.
 */
package com.renvador.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvador.app.bean.FamiMemberConfig.ImageCompression;

class ImageCompressionCreator implements Parcelable.Creator<ImageCompression> {
    @Override
    public ImageCompression createFromParcel(Parcel in) {
        return new ImageCompression(in);
    }

    @Override
    public ImageCompression[] newArray(int size) {
        return new ImageCompression[size];
    }
}
