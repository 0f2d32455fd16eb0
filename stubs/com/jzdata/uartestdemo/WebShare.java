/*
 * Stand-in for the jzdata demo module's WebShare (not served; the module is not in the tree): the
 * share hook the app hands to the Stonesun news SDK. That SDK's stand-in has no articles to share
 * (see NewsAgent), so the hook has nothing to do.
 */
package com.jzdata.uartestdemo;

import android.app.Activity;

public class WebShare {
    public WebShare(Activity activity) {
    }
}
