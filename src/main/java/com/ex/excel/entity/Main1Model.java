/*
 * Carries an .xls file's path and save name between screens as a Parcelable. The constructor that
 * takes a Parcel reads the values back in the order writeToParcel writes them.
 */
package com.ex.excel.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An .xls file to open in ModifyExcelActivity (intent extra "data"): its path, and the name it is
 * saved back under.
 */
public class Main1Model implements Parcelable {
    private String path;
    private String name;

    public Main1Model(String path, String name) {
        this.path = path;
        this.name = name;
    }

    protected Main1Model(Parcel in) {
        // Must read path first and name second, the order writeToParcel uses; if only one side
        // changes, the two strings come back swapped.
        path = in.readString();
        name = in.readString();
    }

    public static final Creator<Main1Model> CREATOR = new Creator<Main1Model>() {
        @Override
        public Main1Model createFromParcel(Parcel in) {
            return new Main1Model(in);
        }

        @Override
        public Main1Model[] newArray(int size) {
            return new Main1Model[size];
        }
    };

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds only two strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
    }
}
