/*
 * Records one content hit as five fields that leave in two ways. toString turns them into a JSON
 * object with the keys id, catalog_id, type, title and time. The Parcelable methods carry them
 * between components in a fixed order.
 */
package com.fenralia.app.reslib.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One click on a content item for the hit statistics: which content, in which catalog, of which
 * type, and when. toString gives the JSON object the statistics service takes.
 */
public class StatisticItem implements Parcelable {

    public String id;
    public String catalogId;
    public int type;
    public String title;
    /**
     * Defaults to the moment of creation, in epoch milliseconds; the parcel constructor overwrites
     * it with the value that was sent.
     */
    public long time = System.currentTimeMillis();

    public StatisticItem() {
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            // org.json drops a key whose value is null, so an item without an id, catalog or title
            // gives an object that lacks that key.
            json.put("id", id);
            json.put("catalog_id", catalogId);
            json.put("type", type);
            json.put("title", title);
            json.put("time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the reads in StatisticItem(Parcel): string, string, int, string, long.
        dest.writeString(id);
        dest.writeString(catalogId);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeLong(time);
    }

    protected StatisticItem(Parcel in) {
        id = in.readString();
        catalogId = in.readString();
        type = in.readInt();
        title = in.readString();
        time = in.readLong();
    }

    public static final Creator<StatisticItem> CREATOR = new Creator<StatisticItem>() {
        @Override
        public StatisticItem createFromParcel(Parcel source) {
            return new StatisticItem(source);
        }

        @Override
        public StatisticItem[] newArray(int size) {
            return new StatisticItem[size];
        }
    };
}
