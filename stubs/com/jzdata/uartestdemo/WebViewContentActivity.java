/*
 * Stand-in for the jzdata demo module's WebViewContentActivity (not served; the module is not in
 * the tree): the article screen the app hands to the Stonesun news SDK. That SDK's stand-in has
 * no articles to open (see NewsAgent), so the screen is never started.
 */
package com.jzdata.uartestdemo;

import android.app.Activity;

public class WebViewContentActivity extends Activity {
}
