/*
 * Holds display settings for a news detail screen: an insertion-ordered set of button keys, icon
 * strings per button, and a top-bar flag. A new instance has a null set and null icons until
 * initDefault or the setters fill them, and getters return the stored objects directly.
 */
package com.fenralia.app.reslib.config;

import java.util.LinkedHashSet;

public class NewsDetailStyleConfig {

    /**
     * Keys meant for the ordered set below; a LinkedHashSet drops duplicates, so adding
     * "share_button" twice keeps it at its first position.
     */
    public static final String COMMENT_BUTTON = "comment_button";//评论按钮
    public static final String SHARE_BUTTON = "share_button";//分享按钮
    public static final String LIKE_BUTTON = "good_button";//点赞按钮
    public static final String COLLECT_BUTTON = "collection_button"; //收藏按钮

    public static final String COMMENT_BOX = "comment_box";//评论框是否开放

    /**
     * Comment and share have one icon field each, while like and collect each have an un and an on
     * field.
     */
    public static class  ShowIcon{
         public   String comment_button_un_icon;
         public   String share_button_un_icon;
         public   String good_button_un_icon;
         public   String good_button_on_icon;
        public   String collection_button_un_icon;
        public   String collection_button_on_icon;
    }
    private LinkedHashSet<String> linkedHashSet;


    public ShowIcon showIcon;

    private boolean showTopBar;

    public boolean isShowTopBar() {
        return showTopBar;
    }

    public void setShowTopBar(boolean showTopBar) {
        this.showTopBar = showTopBar;
    }

    public LinkedHashSet<String> getLinkedHashSet() {
        return linkedHashSet;
    }

    public void setLinkedHashSet(LinkedHashSet<String> linkedHashSet) {
        this.linkedHashSet = linkedHashSet;
    }




    public void setShowIcon(NewsDetailStyleConfig.ShowIcon showIcon) {
        this.showIcon = showIcon;
    }

    public ShowIcon getShowIcon(){
        return showIcon;
    }


    /**
     * Replaces any existing button set with a new empty one and installs icons whose fields are
     * all empty strings, leaving showTopBar unchanged.
     */
    public void initDefault(){

        linkedHashSet = new LinkedHashSet<>();

        NewsDetailStyleConfig.ShowIcon showIcon =  new NewsDetailStyleConfig.ShowIcon();

        showIcon.collection_button_on_icon="";
        showIcon.collection_button_un_icon="";
        showIcon.comment_button_un_icon = "";
        showIcon.good_button_on_icon="";
        showIcon.good_button_un_icon = "";
        showIcon.share_button_un_icon = "";


        setShowIcon(showIcon);

    }
}
