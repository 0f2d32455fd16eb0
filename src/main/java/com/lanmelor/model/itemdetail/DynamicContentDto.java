/*
 * Mutable holder for a dynamic's text, its image URL list and its video entries, the last typed
 * with the listitem DynamicVideoDtoList; unlike the listitem DynamicContentDto it does not
 * implement Parcelable, and its setters keep the list references passed in.
 */
package com.lanmelor.model.itemdetail;

import com.lanmelor.model.listitem.DynamicVideoDtoList;

import java.util.List;

/**
 * 动态
 */
public class DynamicContentDto {

    private String content;

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    private List<String> imageUrlList;

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    /**
     * The element type is the listitem DynamicVideoDtoList.
     */
    private List<DynamicVideoDtoList> dynamicVideoDtoList;

    public void setDynamicVideoDtoList(List<DynamicVideoDtoList> dynamicVideoDtoList) {
        this.dynamicVideoDtoList = dynamicVideoDtoList;
    }

    public List<DynamicVideoDtoList> getDynamicVideoDtoList() {
        return dynamicVideoDtoList;
    }

}
