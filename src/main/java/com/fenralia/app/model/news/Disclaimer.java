/*
 * Serializable pair of disclaimer title and text, filled through setters with no checks; both
 * strings stay null until set.
 */
package com.fenralia.app.model.news;

import java.io.Serializable;

/**
 * 文章的免责声明：标题与内容
 */
public class Disclaimer implements Serializable {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
