/*
 * Reports, by item position, whether an item ends a column, row or page.
 */
package com.fenralia.app.assembly.widget;

public interface PageDecorationLastJudge {
    boolean isLastColumn(int pos);
    boolean isLastRow(int pos);
    boolean isPageLast(int pos);
}
