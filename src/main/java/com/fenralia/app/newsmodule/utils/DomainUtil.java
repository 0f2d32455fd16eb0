/*
 * Returns the host part of a URL using java.net.URL, or an empty string when the URL is malformed.
 */
package com.fenralia.app.newsmodule.utils;

import java.net.MalformedURLException;
import java.net.URL;

public class DomainUtil {

    public static String getDomain(String url){

        try {
            URL url1 = new URL(url);

            return url1.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return "";
    }
}
