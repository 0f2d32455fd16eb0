/*
 * Recognises links that ask for a CMS news item to be opened natively and opens that item instead
 * of loading the page. handleCMSNews splits the URL by hand to get type, title, articleid and
 * logo, builds an ArticleItem from them and passes it to NewsItemClickUtils. It returns true once
 * the link is recognised, so the caller can treat it as handled, and false otherwise.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.text.TextUtils;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.WebViewUtils;

import java.net.URLDecoder;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewLinkCMSNewsHandle {

    /**
     * The link counts as native only if it contains either this marker or ARG2.
     */
    public static final String ARG1 = "tag=1";

    public static final String ARG2 = "isNative=true";

    public static boolean handleCMSNews(String url, Context context, ArticleItem articleItem, CatalogItem catalogItem) {

        // url must be non-null. For example, "...?tag=1&type=4&title=Hi%20there&articleid=12"
        // qualifies because it holds tag=1 and splitting on "&type=" gives two parts.
        if ((url.contains(ARG1) || url.contains(ARG2)) && (url.split("\\?type=").length > 1 || url.split("&type=").length > 1)) {
            String typeStr = "";
            if (url.contains("?type=")) {
                typeStr = url.split("\\?type=")[1];
            } else {
                typeStr = url.split("&type=")[1];
                //type后面可能还有其他参数
            }
            // Keeps only the type value, so "4&title=Hi%20there&articleid=12" becomes "4".
            if (typeStr.contains("&")) {
                typeStr = typeStr.split("&")[0];
            }
            int tokenTag = WebViewUtils.getNeedTokenTag(url);
            String title = "";
            if (url.split("title=").length > 1) {
                title = url.split("title=")[1];
            }
            // The title is cut at the next "&" and URL-decoded only when another parameter follows
            // it, so "Hi%20there&articleid=12" becomes "Hi there".
            if (("" + title).contains("&")) {
                title = title.split("&")[0];
                try {
                    title = URLDecoder.decode(title, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        // A malformed escape such as "50%off" makes decode throw. Escaping every
                        // "%" as "%25" and decoding again gives the literal "50%off", and if that
                        // also fails the method returns false.
                        title = URLDecoder.decode(title.replaceAll("%", "%25"), "utf-8");
                    } catch (Exception f) {
                        f.printStackTrace();
                        return false;
                    }
                }
            }
            // Defaults to "0" when there is no articleid; an empty or non-numeric value also
            // gives 0.
            String articleid = "0";
            if (url.split("articleid=").length > 1) {
                articleid = url.split("articleid=")[1];
            }
            if (("" + articleid).contains("&")) {
                articleid = articleid.split("&")[0];
            }
            ArticleItem newsItem = new ArticleItem();
            newsItem.setTitle(title);
            // Only a type matching this numeric pattern sets the item type and opens the item;
            // otherwise the method still returns true without opening anything.
            Matcher matcher = Pattern.compile("-?[0-9]+\\.?[0-9]*").matcher(typeStr);
            if (!TextUtils.isEmpty(typeStr) && matcher.matches()) {
                newsItem.setType(Integer.parseInt(typeStr));
            }
            // Strips both marker parameters from the URL given to the opened item.
            newsItem.setUrl(url.replace(ARG1, "").replace(ARG2, ""));
            Map<String, String> map = WebViewUtils.getUrlParms(url);
            // A logo parameter in the URL takes precedence over the logo of the article the link
            // came from.
            if (map != null && map.containsKey("logo")) {
                String logoTemp = map.get("logo");
                newsItem.setLogo(logoTemp);
            } else if (articleItem != null) {
                newsItem.setLogo(articleItem.getLogo());
            }
            newsItem.setLinkNews(articleItem != null && articleItem.isLinkNews());
            try {
                newsItem.setId(Long.valueOf(articleid));
            } catch (NumberFormatException e) {
                newsItem.setId(0L);
            }
            if (!TextUtils.isEmpty(typeStr) && matcher.matches()) {
                // Type 2 opens without the token tag; every other type passes the tokenTag read
                // from the URL by WebViewUtils.getNeedTokenTag.
                if (newsItem.getType() == 2) {
                    NewsItemClickUtils.OpenItemNewsHandle(context,
                            Integer.parseInt(typeStr), newsItem,
                            catalogItem);
                } else {
                    NewsItemClickUtils.OpenItemNewsHandle(context,
                            Integer.parseInt(typeStr), newsItem,
                            catalogItem, tokenTag);
                }
            }
            return true;
        } else {
            return false;
        }
    }

}
