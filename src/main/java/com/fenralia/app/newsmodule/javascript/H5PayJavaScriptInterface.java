/*
 * Bridge object whose two @JavascriptInterface methods can be called from page JavaScript once the
 * object is added to a WebView. alert shows the message as a long Toast, and openUrl hands the URL
 * to PayApi.openUrl, both using the Context given at construction.
 */
package com.fenralia.app.newsmodule.javascript;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.renreria.uap.api.PayApi;

public class H5PayJavaScriptInterface {

    private Context context;

    public H5PayJavaScriptInterface(Context context) {
        this.context=context;
    }

    @JavascriptInterface
    public void alert(String message) {
        Toast.makeText(context,message, Toast.LENGTH_LONG).show();
    }

    @JavascriptInterface
    public  void openUrl(String url){
        PayApi.openUrl(context,url);
    }
}
