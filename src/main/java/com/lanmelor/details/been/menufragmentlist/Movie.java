/*
 * Holds two strings, favorTag and a field named AppCustomParams, each with a plain setter and
 * getter; despite its name, that field is only text.
 */
package com.lanmelor.details.been.menufragmentlist;

public class Movie {
    private String favorTag;
    private String AppCustomParams;
    public void setAppCustomParams(String appCustomParams){
        AppCustomParams=appCustomParams;
    };
    public String getAppCustomParams(){
        return  AppCustomParams;
    };

    public void setFavorTag(String favorTag) {
        this.favorTag = favorTag;
    }

    public String getFavorTag() {
        return favorTag;
    }
}
