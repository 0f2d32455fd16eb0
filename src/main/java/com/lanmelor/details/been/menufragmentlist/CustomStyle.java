/*
 * Holds image style data as plain lists and a type. Article.getLogo reads the first imgSize string
 * as a JSON object, so index 0 must hold JSON text for a logo to be derived.
 */
package com.lanmelor.details.been.menufragmentlist;

import java.util.List;

public class CustomStyle {
    private List<String> imgSize;
    private List<String> imgPath;
    private int type;

    public List<String> getImgSize() {
        return imgSize;
    }

    public void setImgSize(List<String> imgSize) {
        this.imgSize = imgSize;
    }

    public void setImgPath(List<String> imgPath){
        this.imgPath = imgPath;
    }
    public List<String> getImgPath(){
        return this.imgPath;
    }

    public void setType(int type){
        this.type = type;
    }
    public int getType(){
        return this.type;
    }

}
