/*
 * Fetches a statement text with DataInvokeUtil.getDeclared, wraps it in a small HTML page and
 * shows it in the inherited web view, hiding the loading image after the load, on failure, or on
 * other data.
 */
package com.fenralia.app.appfactory.fragment.setting;

import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.newsmodule.fragment.webview.WebViewFragment;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.json.JSONObject;

public class DeclareFragment extends WebViewFragment {
    @Override
    protected void initOther() {
        DataInvokeUtil.getDeclared(new LoadNetworkBack<BaseMessageReciver>() {
            @Override
            public void Success(BaseMessageReciver baseMessageReciver) {
                // A response with state false returns early, leaving the web view and the loading
                // image as they are.
                if (!baseMessageReciver.state) return;

                JSONObject jobj = baseMessageReciver.orginData.optJSONObject("data");
                if (jobj != null) {
                    // A missing statement field gives an empty string, so an empty page is shown.
                    String message = jobj.optString("statement", "");
                    String data = buildHtml(message);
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
     * Each newline becomes a br tag, so "a\nb" shows as two lines; the text goes into the page as
     * is.
     */
    protected String buildHtml(String message) {
        return "<html><title></title><body></body><font size=\"13\">" + message.replaceAll("\n", "<br>") + "</font></html>";
    }
}
