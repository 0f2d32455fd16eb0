/*
 * Contract through which a component's parent reports a single yes-or-no flag, isFirstAdd.
 */
package com.fenralia.app.newsmodule.interfaces;

public interface ComponentParent {
    public boolean isFirstAdd();
}
