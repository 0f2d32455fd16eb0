package com.fenralia.app.newsmodule.drama;

import com.fenralia.app.assembly.interfaces.IJsonParsable;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the episode stream answer of "api/content/drama-info": title, poster, whether comments
 * are open ("isComment" of "1"), and the mp4 address list of the episode's video, kept both parsed
 * (one entry per quality) and as the raw array the quality picker reads.
 */
public class DramaVideoHelper implements IJsonParsable {
    public boolean state;
    public boolean isComment;
    public String title;
    public String poster;
    public Urls mUrls;
    public JSONArray mp4Json;

    @Override
    public void responseHeader(Header[] headers) {

    }

    @Override
    public void readFromJson(JSONObject json) {
        state = json.optBoolean("state");
        JSONObject data = json.optJSONObject("data");
        // On failure or missing data, every field but state keeps its previous value.
        if (!state || data == null) {
            return;
        }
        title = data.optString("title");
        poster = data.optString("logo");
        // Only "1" opens comments. A missing key gives "", so comments stay closed.
        isComment = "1".equals(data.optString("isComment"));
        JSONObject video = data.optJSONObject("video");
        // mp4Json is null when there is no video or no list. mUrls is still created, empty.
        mp4Json = video != null ? video.optJSONArray("mp4Address") : null;
        mUrls = new Urls();
        for (int i = 0; mp4Json != null && i < mp4Json.length(); i++) {
            JSONObject one = mp4Json.optJSONObject(i);
            Address address = new Address();
            // A missing title or url becomes "".
            address.title = one.optString("title");
            address.url = one.optString("url");
            mUrls.mp4Address.add(address);
        }
    }

    public static class Urls {
        public ArrayList<Address> mp4Address = new ArrayList<>();
    }

    public static class Address {
        public String title;
        public String url;
    }
}
