/*
 * Shows one of two HTML texts, picked by the integer "type" argument that getInstance stores,
 * inside the WebBrowser view of the inflated layout. onCreateView inflates the layout, keeps the
 * WebBrowser in a field and calls initOther, which starts one asynchronous DataInvokeUtil request.
 * The Success callback then reads the received JSON and loads the HTML into that field. Type 0
 * also sets the host activity's title, type 1 loads privacy text only, and any other type loads
 * nothing.
 */
package com.fenralia.app.appfactory.fragment.user.agreement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.activity.sign.StartUserAgreementDetailActivity;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.view.WebBrowser;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.json.JSONObject;

public class StartUserAgreementFragment extends Fragment {
    View rootView;
    WebBrowser webBrowser;

    /**
     * Keeps the type in the fragment arguments rather than a field, so the value stays with the
     * fragment's arguments; 0 selects the statement, 1 the privacy text, and any other value
     * leaves the page empty.
     */
    public static StartUserAgreementFragment getInstance(int type) {
        StartUserAgreementFragment fragment = new StartUserAgreementFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * @param inflater           The LayoutInflater object that can be used to inflate
     *                           any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's
     *                           UI should be attached to.  The fragment should not add the view itself,
     *                           but this can be used to generate the LayoutParams of the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_user_agreement_detail, container, false);
        // Must be assigned before initOther, since both request callbacks write into this field
        // when the response arrives.
        webBrowser = rootView.findViewById(R.id.wb_user_agreement_content);
       initOther();
        // Hides the loading layout straight away, before any response, so the page stays blank
        // until Success loads content; failures leave it blank.
        rootView.findViewById(R.id.loadingLayout).setVisibility(View.GONE);
        return rootView;
    }

    protected void initOther() {

        try {
            // Without arguments (created other than through getInstance) getArguments returns
            // null, and the NullPointerException is caught by the outer catch, so no request is
            // made.
            int type = getArguments().getInt("type");
            if (type == 0) {
                DataInvokeUtil.getDeclared(new LoadNetworkBack<BaseMessageReciver>() {
                    @Override
                    public void Success(BaseMessageReciver reciver) {
                        // Content is rendered only when state is true and orginData holds a "data"
                        // object; otherwise, and on Failure, the view is left unchanged.
                        String declaration = null;
                        if (reciver.state) {
                            JSONObject data = reciver.orginData.optJSONObject("data");
                            if (data != null) {
                                try {
                                    // A missing "statement" key gives an empty page. The title is
                                    // set before the load, so if the host is not
                                    // StartUserAgreementDetailActivity the cast throws and nothing
                                    // is loaded.
                                    declaration = data.optString("statement", "");
                                    String title = data.optString("statement_name", "");
                                    ((StartUserAgreementDetailActivity) getActivity()).setTitle(title);
                                    // The HTML string is loaded directly with an about:blank base
                                    // URL, so relative links in it have no server to resolve
                                    // against.
                                    webBrowser.loadDataWithBaseURL("about:blank", declaration, "text/html", "UTF-8", null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }

                    }

                    @Override
                    public void Failure(Object errorInfo) {
                    }

                    @Override
                    public void otherData(String other) {

                    }
                }, new BaseMessageReciver());
            }
            else if(type == 1){

                DataInvokeUtil.getPravicy(new LoadNetworkBack<BaseMessageReciver>() {
                    @Override
                    public void Success(BaseMessageReciver reciver) {
                        if (reciver.state) {
                            JSONObject data = reciver.orginData.optJSONObject("data");
                            if (data != null) {
                                try {
                                    // optJSONObject returns null when "meta" is absent, and the
                                    // optString call then throws; the inner catch swallows it and
                                    // the page stays blank.
                                    JSONObject meta = data.optJSONObject("meta");
                                    String privacy = meta.optString("privacy");
                                    webBrowser.loadDataWithBaseURL("about:blank", privacy, "text/html", "UTF-8", null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }

                    @Override
                    public void Failure(Object errorInfo) {
                    }

                    @Override
                    public void otherData(String other) {

                    }
                }, new BaseMessageReciver());
            }


        } catch (Exception e) {


            e.printStackTrace();
        }
    }

    /**
     * Wraps plain text in a minimal page with newlines turned into breaks, e.g. "a\nb" becomes
     * "<html><title></title><body></body><font size=\"13\">a<br>b</font></html>"; a null content
     * throws.
     */
    protected String buildHtml(String content) {
        return "<html><title></title><body></body><font size=\"13\">" + content.replaceAll("\n", "<br>") + "</font></html>";
    }


}
