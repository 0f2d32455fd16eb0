/*
 * Refreshes the status bar color, either without arguments or with an explicit color value.
 */
package com.fenralia.app.model.interfaces;

public interface IStatusBarColor {
    void refreshStatusBarColor();
    void refreshStatusBarColor(int color);
}
