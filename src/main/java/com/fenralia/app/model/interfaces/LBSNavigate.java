/*
 * Contract exposing a readable and writable choose-location visibility flag.
 */
package com.fenralia.app.model.interfaces;

public interface LBSNavigate
{
    boolean getChooseLocationVisible();
    void setChooseLocationVisible(boolean visible);
}
