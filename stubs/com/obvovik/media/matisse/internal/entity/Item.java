// Stand-in for the app's fork of Matisse (zhihu image picker; not served): one picked media file.
package com.obvovik.media.matisse.internal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvovik.media.matisse.MimeType;

/** A media file: its local path, MIME type, size in bytes and (videos) duration in milliseconds. */
public class Item implements Parcelable {

    public final String path;
    public final String mimeType;
    public final long size;
    public final long duration;

    public Item(String path, String mimeType, long size, long duration) {
        this.path = path;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
    }

    protected Item(Parcel in) {
        path = in.readString();
        mimeType = in.readString();
        size = in.readLong();
        duration = in.readLong();
    }

    public boolean isImage() {
        return MimeType.isImage(mimeType);
    }

    public boolean isGif() {
        return MimeType.isGif(mimeType);
    }

    public boolean isVideo() {
        return MimeType.isVideo(mimeType);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(mimeType);
        dest.writeLong(size);
        dest.writeLong(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
