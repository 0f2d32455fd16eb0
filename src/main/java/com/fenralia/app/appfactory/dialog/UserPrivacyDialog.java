/*
 * Shows a modal consent text about the user agreement and privacy policy, built from plain and
 * clickable spans, with agree and disagree buttons. onCreate inflates the layout and initView
 * wires it up. Agreeing dismisses the dialog, stores true under PRIVACY_POLICY_KEY in the default
 * MMKV store and then notifies clickListener. Disagreeing only notifies clickListener and leaves
 * the dialog open. Both buttons take their accent color from a JSON config read from assets, and
 * tapping a clickable span opens the detail activity with 0 or 1.
 */
package com.fenralia.app.appfactory.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.activity.sign.StartUserAgreementDetailActivity;
import com.fenralia.app.appfactory.view.SpanTextView;
import com.fenralia.app.assembly.util.AssetsManager;
import com.fenralia.app.assembly.util.Utility;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 用户协议和隐私弹窗
 *
 */
public class UserPrivacyDialog extends Dialog {
    private TextView tvIKnow;
    private TextView disagreeTv;
    private SpanTextView textView;
    private String data;
    /**
     * Optional callback; both places that call it check for null first, so without one agree still
     * dismisses and saves but disagree does nothing.
     */
    public ClickListener clickListener;

    public UserPrivacyDialog(Context context) {
        this(context, R.style.red_envelope_theme_dialog);
    }

    public UserPrivacyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected UserPrivacyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agree_and_privace);
        // The views exist only after setContentView, so initView must run after it.
        initView();
    }

    private void initView() {
        tvIKnow = findViewById(R.id.tv_i_known);
        tvIKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Consent is saved before the listener runs, so the listener can already read the
                // flag.
                MMKV.defaultMMKV().encode("PRIVACY_POLICY_KEY", true);
                if(clickListener != null){
                    clickListener.onClick();
                }
            }
        });
        disagreeTv = findViewById(R.id.text_not_agree);
        // The asset path comes from a string resource, and the file is read as text.
        String appConfig = AssetsManager.getTextFromAssetsFile(tvIKnow.getContext(),tvIKnow.getContext().getString(R.string.app_global_configpath));
        try {
            // Expects data.content_style.color to be a string Color.parseColor accepts, such as
            // "#FF0000". A missing object, a missing key or a bad color throws, and the empty
            // catch keeps the layout's default colors.
            String color = new JSONObject(appConfig).optJSONObject("data").optJSONObject("content_style").optString("color");
            // The agree background is dialog_bg_agree tinted with the configured color, and the
            // disagree text uses the same color.
            tvIKnow.setBackground(Utility.tintDrawable(Color.parseColor(color),ContextCompat.getDrawable(tvIKnow.getContext(),R.drawable.dialog_bg_agree)));
            disagreeTv.setTextColor(Color.parseColor(color));
        }catch (Exception e){
        }
        disagreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onDisagreeClick();
                }
            }
        });
        textView = findViewById(R.id.text_privacy);
        textView.setText(createSpanTexts(), new SpanTextView.SpanClickListener() {
            @Override
            public void OnClickListener(int pos) {
                // A fresh list is built in the same order as the one set on the view, so pos picks
                // the same span: index 1 is the agreement title and index 3 is the privacy title.
                SpanTextView.BaseSpanModel span = createSpanTexts().get(pos);
                switch ((span.getContent())) {
                    case "《用户协议》": {
                        // getOwnerActivity is non-null only when the dialog was built with an
                        // Activity context or given one through setOwnerActivity.
                        StartUserAgreementDetailActivity.startActivity(getOwnerActivity(), 0, StartUserAgreementDetailActivity.class);
                        break;
                    }
                    case "《隐私政策》": {
                        StartUserAgreementDetailActivity.startActivity(getOwnerActivity(), 1, StartUserAgreementDetailActivity.class);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Builds five spans in order: intro text, the clickable agreement title, a joining word, the
     * clickable privacy title and closing text. The switch in initView works only while the
     * clickable titles match its case labels exactly.
     */
    private List<SpanTextView.BaseSpanModel> createSpanTexts() {
        List<SpanTextView.BaseSpanModel> spanCollection = new ArrayList<>();
        SpanTextView.TextSpanModel model = new SpanTextView.TextSpanModel();
        model.setContent("感谢您的信任和使用。 \n我们将依据《用户协议》及《隐私政策》来帮助您了解我们在收集、使用、存储和共享个人信息的情况以及您享有的相关权利。\n\n在您使用App的过程中，我们会收集您的设备信息，操作日志以及浏览记录等信息。在您使用应用的内容上传、分享、评论、收藏等服务时，我们需要获取您设备的相机权限、相册权限、位置权限等信息。\n\n您可以在相关页面访问、修改、删除你的个人信息或管理您的授权。\n\n您可通过阅读完整的");
        spanCollection.add(model);

        SpanTextView.ClickSpanModel clickSpanModel1 = new SpanTextView.ClickSpanModel();
        clickSpanModel1.setContent("《用户协议》");
        spanCollection.add(clickSpanModel1);

        SpanTextView.TextSpanModel model2 = new SpanTextView.TextSpanModel();
        model2.setContent("和");
        spanCollection.add(model2);

        SpanTextView.ClickSpanModel clickSpanModel2 = new SpanTextView.ClickSpanModel();
        clickSpanModel2.setContent("《隐私政策》");
        spanCollection.add(clickSpanModel2);

        SpanTextView.TextSpanModel model3 = new SpanTextView.TextSpanModel();
        model3.setContent("来了解详细信息。 ");
        spanCollection.add(model3);

        return spanCollection;
    }

    /**
     * The text is replaced only once the views exist, that is after onCreate. The string is always
     * kept in data.
     */
    public void setContentData(String china) {
        if (textView != null) {
            textView.setText(china);
        }
        this.data = china;
    }

    /**
     * Implemented by the caller; onClick runs after the dialog is dismissed and consent saved, and
     * onDisagreeClick runs on disagree.
     */
    public interface ClickListener {
        void onClick();
        void onDisagreeClick();
    }
}
