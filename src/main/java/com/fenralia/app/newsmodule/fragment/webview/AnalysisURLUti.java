package com.fenralia.app.newsmodule.fragment.webview;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Splits a URL's query into its parameters, in order, and joins parameters back into a query.
 * Values are kept as they stand in the URL unless decode is asked; insertParam adds no encoding.
 */
public class AnalysisURLUti {

    /**
     * url must not be null. A repeated key keeps its first position but its last value.
     */
    public static Map<String, String> getUrlParam(String url, boolean decode) {
        Map<String, String> params = new LinkedHashMap<>();
        // No '?' means no query, so the map is empty.
        int start = url.indexOf('?');
        if (start < 0) {
            return params;
        }
        for (String pair : url.substring(start + 1).split("&")) {
            // Skips the empty pairs that "a=1&&b=2" or a trailing '&' leave.
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            // Only the first '=' splits: "a=b=c" gives a → "b=c", and "flag" alone gives flag →
            // "".
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (decode) {
                try {
                    key = URLDecoder.decode(key, "UTF-8");
                    value = URLDecoder.decode(value, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            params.put(key, value);
        }
        return params;
    }

    public static String insertParam(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            // No encoding here: a value holding '&' or '=' must be encoded before it is put in.
            query.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return query.toString();
    }
}
