/*
 * Reads live channels from a response's "data" array into ChannelItem objects through fastjson,
 * after the base receiver's own parse. ChannelItem is a Parcelable bean. Its CREATOR and
 * writeToParcel move its ten fields in one matching order, so channel entries can pass between
 * Android components.
 */
package com.fenralia.app.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveChannelMessage extends BaseMessageReciver {

    public static class ChannelItem implements Parcelable{
        /**
         * Rebuilds an item through its setters in exactly the order writeToParcel writes;
         * reordering either side shifts every later value into the wrong field.
         */
        public static final Parcelable.Creator<ChannelItem> CREATOR=new Creator<ChannelItem>() {
            @Override
            public ChannelItem createFromParcel(Parcel source) {
                ChannelItem item=new ChannelItem();
                item.setContentid(source.readString());
                item.setTitle(source.readString());
                item.setThumb(source.readString());
                item.setDescription(source.readString());
                // isPlay travels as an int, and only 1 reads back as true.
                item.setPlay(source.readInt()==1);
                item.setSorttime(source.readString());
                item.setModelid(source.readInt());
                item.setType(source.readString());
                item.setImageResID(source.readInt());
                item.setIsvideo(source.readString());
                return item;
            }

            @Override
            public ChannelItem[] newArray(int size) {
                return new ChannelItem[size];
            }
        };
        public String getIsvideo() {
            return isvideo;
        }

        public void setIsvideo(String isvideo) {
            this.isvideo = isvideo;
        }

        protected String isvideo;

        /**
         * Writes isPlay as 1 or 0 and the rest as strings or ints; null strings come back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(contentid);
            dest.writeString(title);
            dest.writeString(thumb);
            dest.writeString(description);
            dest.writeInt(isPlay?1:0);
            dest.writeString(sorttime);
            dest.writeInt(modelid);
            dest.writeString(type);
            dest.writeInt(imageResID);
            dest.writeString(isvideo);
        }

        public int getImageResID() {
            return imageResID;
        }

        public void setImageResID(int imageResID) {
            this.imageResID = imageResID;
        }

        /**
         * Parceled as a plain int, so an unset value travels as 0.
         */
        protected int imageResID;



        public String getContentid() {
            return contentid;
        }

        public void setContentid(String contentid) {
            this.contentid = contentid;
        }

        protected String contentid;
        protected String title;
        protected String thumb;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public boolean isPlay() {
            return isPlay;
        }

        public void setPlay(boolean play) {
            isPlay = play;
        }

        public String getSorttime() {
            return sorttime;
        }

        public void setSorttime(String sorttime) {
            this.sorttime = sorttime;
        }

        public int getModelid() {
            return modelid;
        }

        public void setModelid(int modelid) {
            this.modelid = modelid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        protected String description;
        protected boolean isPlay;

        protected String sorttime;
        protected int modelid;
        protected String type;
        @Override
        public int describeContents() {
            return 0;
        }
    }
    /**
     * Stays null when the response has no data array or an empty one, so it may be null after
     * parsing.
     */
    public List<ChannelItem> channelItems;

    /**
     * Runs after super.readFromJson without checking state; fastjson maps each array element to a
     * ChannelItem by matching its keys to the bean's setters.
     */
    @Override
    public void readFromJson(JSONObject jsonObject) throws JSONException {
        super.readFromJson(jsonObject);
        JSONArray dataarray = jsonObject.optJSONArray("data");
        if (dataarray != null && dataarray.length() > 0) {
            channelItems =com.alibaba.fastjson.JSONArray.parseArray(dataarray.toString(), ChannelItem.class);

        }


    }
}
