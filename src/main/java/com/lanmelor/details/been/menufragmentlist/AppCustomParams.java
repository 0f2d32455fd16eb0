/*
 * Groups an item's CustomStyle and Movie parameters behind plain accessors with no checks.
 * Article.getLogo reaches through getCustomStyle to find its image size data.
 */
package com.lanmelor.details.been.menufragmentlist;

/**
     * @description  app参数
     */
public class AppCustomParams {
    private CustomStyle customStyle;
    private Movie movie;

    public void setCustomStyle(CustomStyle customStyle){
        this.customStyle = customStyle;
    }
    public CustomStyle getCustomStyle(){
        return this.customStyle;
    }

    public void setMovie(Movie movie){
        this.movie = movie;
    }
    public Movie getMovie(){
        return this.movie;
    }
}
