/*
 * DataBuffer carries a name, an integer type and two optional Bundles across an Android Parcel.
 * The public constructor leaves both bundles null, and callers fill them through the public bundle
 * field or setExtras. writeToParcel writes type, name, bundle and extras in that order, and the
 * private Parcel constructor reads them back in the same order, so the two must change together.
 */
package com.hihonor.cloudservice.framework.aidl;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * DataBuffer：Interactive data package
 *
 */
public class DataBuffer implements Parcelable {

    /**
     * Creator can be used to create the instance
     */
    public static final Parcelable.Creator<DataBuffer> CREATOR = new Creator<DataBuffer>() {

        @Override
        public DataBuffer createFromParcel(Parcel parcel) {
            // Rebuilds the object through the private constructor, which reads the fields in the
            // order writeToParcel wrote them.
            return new DataBuffer(parcel);
        }

        @Override
        public DataBuffer[] newArray(int size) {
            return new DataBuffer[size];
        }
    };

    /**
     * bundle
     */
    public Bundle bundle;

    /**
     * type
     */
    public final int type;

    /**
     * extras
     */
    public Bundle extras;

    /**
     * name
     */
    public final String name;

    /**
     * constructor
     *
     * @param name name
     * @param type type
     */
    public DataBuffer(String name, int type) {
        bundle = null;
        extras = null;
        this.name = name;
        this.type = type;
    }

    /**
     * setExtras
     *
     * @param extras extras
     * @return DataBuffer
     */
    public DataBuffer setExtras(Bundle extras) {
        this.extras = extras;
        // Returning this allows chaining, as in new DataBuffer(name, type).setExtras(extras).
        return this;
    }

    /**
     * describeContents
     *
     * @return 0
     */
    @Override
    public int describeContents() {
        // Zero declares no special contents such as file descriptors.
        return 0;
    }

    /**
     * writeToParcel
     *
     * @param dest parcel
     * @param flags flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeBundle(bundle);
        dest.writeBundle(extras);
    }

    private DataBuffer(Parcel parcel) {
        bundle = null;
        extras = null;
        type = parcel.readInt();
        name = parcel.readString();
        // A null bundle written by writeBundle reads back as null here.
        bundle = parcel.readBundle(classLoaderOf(Bundle.class));
        extras = parcel.readBundle(classLoaderOf(Bundle.class));
    }

    private static ClassLoader classLoaderOf(Class<?> classType) {
        // A null classType falls back to the system class loader.
        return classType == null ? ClassLoader.getSystemClassLoader() : classType.getClassLoader();
    }
}
