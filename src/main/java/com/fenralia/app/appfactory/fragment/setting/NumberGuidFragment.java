/*
 * Loads the statement text from DataInvokeUtil.getDeclared into the inherited web view as a small
 * HTML page, hiding the loading image once the page is shown, or when the request fails or returns
 * other data.
 */
package com.fenralia.app.appfactory.fragment.setting;

import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.newsmodule.fragment.webview.WebViewFragment;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.json.JSONObject;

public class NumberGuidFragment extends WebViewFragment {
    @Override
    protected void initOther() {
        DataInvokeUtil.getDeclared(new LoadNetworkBack<BaseMessageReciver>() {
            @Override
            public void Success(BaseMessageReciver baseMessageReciver) {
                // When state is false nothing more happens: no page is loaded and the loading
                // image stays visible.
                if (!baseMessageReciver.state) return;

                JSONObject jobj = baseMessageReciver.orginData.optJSONObject("data");
                if (jobj != null) {
                    String message = jobj.optString("statement", "");
                    String data = buildHtml(message);
                    // The page is loaded as UTF-8 HTML with an about:blank base URL and no history
                    // URL.
                    mWebBrowser.loadDataWithBaseURL("about:blank", data, "text/html", "UTF-8", null);
                    setLoadImageGone();
                }
            }

            @Override
            public void Failure(Object error) {
                setLoadImageGone();
            }

            @Override
            public void otherData(String message) {
                setLoadImageGone();
            }
        }, new BaseMessageReciver());
    }

    /**
     * Newlines become br tags, e.g. "x\ny" becomes "x<br>y", and the result sits inside a font
     * element of size 13.
     */
    protected String buildHtml(String message) {
        return "<html><title></title><body></body><font size=\"13\">" + message.replaceAll("\n", "<br>") + "</font></html>";
    }
}
