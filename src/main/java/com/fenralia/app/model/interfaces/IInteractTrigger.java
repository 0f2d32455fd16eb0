/*
 * Fires Ambush actions from a Bundle or an Ambush object, and clears the last action.
 */
package com.fenralia.app.model.interfaces;

import android.os.Bundle;

import com.fenralia.app.interactsdk.model.Ambush;

public interface IInteractTrigger
{
    void clearLastAction();

    void triggerAmbushAction(Bundle bundle);

    void triggerAmbushAction(Ambush ambush);
}
