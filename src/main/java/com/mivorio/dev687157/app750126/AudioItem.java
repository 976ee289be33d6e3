/*
 * A parcelable with no fields. writeToParcel writes nothing and CREATOR reads nothing, so every
 * item that passes through a parcel arrives as a new, empty AudioItem.
 */
package com.mivorio.dev687157.app750126;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The audio item a playback broadcast carries.
 */
public class AudioItem implements Parcelable {
    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
        public AudioItem createFromParcel(Parcel in) {
            return new AudioItem();
        }

        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
