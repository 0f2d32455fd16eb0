/*
 * Read-only view of an item's URL, title, content and numeric id.
 */
package com.fenralia.app.model.interfaces;

public interface ICommentObj {
    String getUrl();
    String getTitle();
    String getContent();
    long getId();
}
