/*
 * Parses an article list response and then reads an optional style block from
 * data.politics_spider_list_style into a nested holder. The holder's getters expose the parsed
 * text color, background image, and left and right widths.
 */
package com.dralania.model;

import android.graphics.Color;

import com.fenralia.app.model.news.ArticleListDataWithAdv;

import org.json.JSONException;
import org.json.JSONObject;

public class PoliticsMediaNumberArticleListData extends ArticleListDataWithAdv {
    /**
     * Stays null when the style block is absent, or when data is missing and the silent catch
     * swallows the resulting exception.
     */
    public PoliticsSpiderListStyle politics_spider_list_style;

    @Override
    public void readFromJson(JSONObject jsonObject) throws JSONException {
        super.readFromJson(jsonObject);
        try {
            JSONObject styleObj = jsonObject.optJSONObject("data").optJSONObject("politics_spider_list_style");
            if (styleObj == null) return;
            politics_spider_list_style = new PoliticsSpiderListStyle();
            politics_spider_list_style.back_img = styleObj.optString("back_img");
            // Keys are read exactly as spelled. The unit is stripped, so "120px" becomes "120",
            // and a missing key gives an empty string.
            politics_spider_list_style.left_width = styleObj.optString("left_witdh").replace("px", "");
            politics_spider_list_style.right_width = styleObj.optString("right_witdh").replace("px", "");
            // Parsed last, so an unparseable color ends in the catch with the other three fields
            // already set and text_color left at 0.
            politics_spider_list_style.text_color = Color.parseColor(styleObj.optString("text_color"));
        } catch (Exception e) {
        }
    }

    public static class PoliticsSpiderListStyle {
        int text_color;
        String back_img;
        String left_width;
        String right_width;

        public int getText_color() {
            return text_color;
        }

        public String getBack_img() {
            return back_img;
        }

        public String getLeft_width() {
            return left_width;
        }

        public String getRight_width() {
            return right_width;
        }
    }
}
