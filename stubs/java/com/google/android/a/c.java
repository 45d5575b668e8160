package com.google.android.a;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Play Core's parcel helper (not served by the registries).
 */
public class c {

    /**
     * Reads a typed object written with Parcel.writeTypedObject: a 0 flag means null.
     */
    public static <T extends Parcelable> T a(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
