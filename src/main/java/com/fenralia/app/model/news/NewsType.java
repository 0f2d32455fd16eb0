/*
 * Declares a final class with no members, so it holds no data.
 */
package com.fenralia.app.model.news;

public final class NewsType {
}
