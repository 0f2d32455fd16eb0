/*
 * Adds no fields and overrides nothing, so it reads a response exactly as BaseMessageReciver does;
 * the class mainly scopes the nested PhotoItem type.
 */
package com.fenralia.app.model.news;

import java.io.Serializable;

/**
 * 组图新闻数据；PhotoItem 为其中的一张图片
 */
public class GroupPhotoDataReciver extends BaseMessageReciver {

    /**
     * Static nested, so a PhotoItem needs no enclosing receiver; it is Serializable and its five
     * strings, including the snake_case original_src, stay null until set.
     */
    public static class PhotoItem implements Serializable {
        private String image;
        private String thumb;
        private String note;
        private String name;
        private String original_src;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOriginal_src() {
            return original_src;
        }

        public void setOriginal_src(String original_src) {
            this.original_src = original_src;
        }
    }
}
