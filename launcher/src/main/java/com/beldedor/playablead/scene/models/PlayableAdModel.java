/*
 * Carries a playable ad's name, folder, file to show and entries between components as a
 * Parcelable; writeToParcel and the Parcel constructor must read and write the fields in the same
 * order.
 */
package com.beldedor.playablead.scene.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One playable ad on disk: its name, its folder, the local file to show and its entries.
 */
public class PlayableAdModel implements Parcelable {

    public String name;

    public String basePath;

    public String localPath;

    public List<String> entries = new ArrayList<String>();

    public PlayableAdModel() {
    }

    protected PlayableAdModel(Parcel in) {
        name = in.readString();
        basePath = in.readString();
        localPath = in.readString();
        // Appends to the empty list made at field initialisation, so after unparceling, entries
        // holds exactly the written items.
        in.readStringList(entries);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(basePath);
        dest.writeString(localPath);
        dest.writeStringList(entries);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild models, and arrays of them, from a Parcel.
     */
    public static final Creator<PlayableAdModel> CREATOR = new Creator<PlayableAdModel>() {
        @Override
        public PlayableAdModel createFromParcel(Parcel in) {
            return new PlayableAdModel(in);
        }

        @Override
        public PlayableAdModel[] newArray(int size) {
            return new PlayableAdModel[size];
        }
    };
}
