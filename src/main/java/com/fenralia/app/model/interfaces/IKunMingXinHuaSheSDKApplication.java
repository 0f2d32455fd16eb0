/*
 * Contract for an SDK hook that is initialized with the Application.
 */
package com.fenralia.app.model.interfaces;

import android.app.Application;

public interface IKunMingXinHuaSheSDKApplication
{
    void init(Application application);
}
