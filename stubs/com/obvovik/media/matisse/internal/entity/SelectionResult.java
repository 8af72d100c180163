// Stand-in for the app's fork of Matisse (zhihu image picker; not served): what the picker hands back.
package com.obvovik.media.matisse.internal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** The picked media files, in the order they were picked. */
public class SelectionResult implements Parcelable {

    public final ArrayList<Item> items;

    public SelectionResult(List<Item> items) {
        this.items = new ArrayList<>(items);
    }

    /** One image file (a cropped picture): no path gives an empty result. */
    public SelectionResult(String path) {
        this.items = new ArrayList<>();
        if (path != null) {
            items.add(new Item(path, "image/jpeg", new java.io.File(path).length(), 0));
        }
    }

    protected SelectionResult(Parcel in) {
        items = in.createTypedArrayList(Item.CREATOR);
    }

    /** The items that have a local path. */
    public List<Item> getMediaPathList() {
        List<Item> list = new ArrayList<>();
        for (Item item : items) {
            if (item.path != null) {
                list.add(item);
            }
        }
        return list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SelectionResult> CREATOR = new Creator<SelectionResult>() {
        @Override
        public SelectionResult createFromParcel(Parcel in) {
            return new SelectionResult(in);
        }

        @Override
        public SelectionResult[] newArray(int size) {
            return new SelectionResult[size];
        }
    };
}
