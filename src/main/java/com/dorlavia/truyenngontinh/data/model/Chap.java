/*
 * Chapter value passed between Android components as a Parcelable; both public constructors leave
 * content null, and only the parcel path restores it.
 */
package com.dorlavia.truyenngontinh.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One chapter of a story. Its url is the key; content is null until the text is loaded.
 */
public class Chap implements Parcelable {
    public String storyId;
    public String name;
    public String url;
    public boolean isReaded;
    public String content;

    public Chap(String storyId, String name, String url) {
        this(storyId, name, url, false);
    }

    public Chap(String storyId, String name, String url, boolean isReaded) {
        this.storyId = storyId;
        this.name = name;
        this.url = url;
        this.isReaded = isReaded;
    }

    /**
     * Reads in exactly the order writeToParcel writes: storyId, name, url, the read-flag byte,
     * then content. A change on one side must be mirrored on the other, or every later field
     * shifts.
     */
    private Chap(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readByte() != 0);
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(storyId);
        dest.writeString(name);
        dest.writeString(url);
        // Stored as byte 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte((byte) (isReaded ? 1 : 0));
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Chap> CREATOR = new Creator<Chap>() {
        @Override
        public Chap createFromParcel(Parcel in) {
            return new Chap(in);
        }

        @Override
        public Chap[] newArray(int size) {
            return new Chap[size];
        }
    };
}
