/*
 * Contract for toggling an activity's status bar light mode, returning a boolean.
 */
package com.fenralia.app.model.interfaces;

import android.app.Activity;

public interface IHelper
{
    public boolean setStatusBarLightMode(Activity window, boolean isLightMode);
}
