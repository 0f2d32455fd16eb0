/*
 * Pairs a media path with a flag marking it as video, false by default.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.model;

public class SelectMedia {

    public String path;
    public boolean isVideo=false;
}
