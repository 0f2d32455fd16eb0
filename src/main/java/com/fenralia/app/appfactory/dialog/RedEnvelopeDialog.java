/*
 * A dialog showing up to two red envelopes from a RedEnvelopeListData and letting the user claim
 * one or all of them. The data must be set with setRedEnvelopeListData before the first show,
 * because onCreate calls initData, which throws when the data or its meta list is null or empty.
 * initData fills the upper area from item 0 and the lower area from item 1, and hides the lower
 * area for a one-item list. Claims post to receiveRedEnvelope with type "1" and a red_code for a
 * single item, or type "2" for all, and the response decides what is redrawn.
 */
package com.fenralia.app.appfactory.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.activity.redenvelope.MyRedEnvelopeActivity;
import com.fenralia.app.appfactory.model.RedEnvelopeData;
import com.fenralia.app.appfactory.model.RedEnvelopeListData;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.RxUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 领取红包窗口
 * 每次展示窗口的时候，需要赋值给他redEnvelopeListData参数
 */
public class RedEnvelopeDialog extends Dialog {

    private ImageView closeImage;
    private View redEnvelopArea1;
    private View redEnvelopArea2;
    /**
     * Set from outside; read by initData and by the claim-all handler when its response arrives.
     */
    private RedEnvelopeListData redEnvelopeListData;
    private TextView allRedEnvelope;
    private TextView tvMoreRedEnvelope;


    public RedEnvelopeDialog(@NonNull Context context) {
        // Defaults to the red envelope dialog theme.
        this(context, R.style.red_envelope_theme_dialog);
    }

    public RedEnvelopeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected RedEnvelopeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_red_envelope);
        initView();
        // initData runs in the first onCreate; data set later is drawn by setRedEnvelopeListData.
        initData();
    }

    private void initView() {

        //关闭按钮
        closeImage = (ImageView) findViewById(R.id.image_close);
        // Closing only dismisses; nothing is claimed.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedEnvelopeDialog.this.dismiss();
            }
        });
        //查看更多的按钮
        tvMoreRedEnvelope = findViewById(R.id.tv_more_red_envelope);
        tvMoreRedEnvelope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyRedEnvelopeActivity.class);
                // MyRedEnvelopeActivity receives status_wait=true, and the dialog closes after
                // starting it.
                intent.putExtra("status_wait",true);
                getContext().startActivity(intent);
                RedEnvelopeDialog.this.dismiss();
            }
        });

        //上部分红包的区域，展示服务器返回的第一份数据
        redEnvelopArea1 = findViewById(R.id.red_envelop_area_1);
        //下部分红包的区域，展示服务器返回的第二份数据
        redEnvelopArea2 = findViewById(R.id.red_envelop_area_2);
        //全部领取
        allRedEnvelope = findViewById(R.id.tv_get_all_red_envelope);
        //全部领取的切入点
        allRedEnvelope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Claim-all sends only the user id and type "2", with no red code.
                Map<String,String> param = new HashMap<>();
                param.put("user_id", UserInfo.getUserInfo(getContext()).getUserid());
                param.put("type","2");
                DataInvokeUtil.getLanmeLorApi().receiveRedEnvelope(param)
                        .compose(RxUtils.<JSONObject>schedulersTransformer())
                        .subscribe(new Observer<JSONObject>() {

                            @Override
                            public void onSubscribe(Disposable d) {//启动

                            }

                            @Override
                            public void onNext(JSONObject o) {//回调
                                try {
                                    // On success every item in the current list gets status 1,
                                    // initData redraws both areas as received, and the dialog
                                    // closes; a false state shows the server's error description.
                                    if(o.optBoolean("state")){
                                        for (RedEnvelopeData redEnvelopeData : redEnvelopeListData.getMeta()) {
                                            redEnvelopeData.setStatus(1);
                                        }
                                        initData();
                                        dismiss();
                                    }else{
                                        // optJSONObject returns null when "error" is missing, so
                                        // this call then throws and the catch below shows the
                                        // generic failure toast instead.
                                        Utility.showToast(getContext(),o.optJSONObject("error").optString("description"));
                                    }
                                }catch (Exception e){
                                    Utility.showToast(getContext(),"领取红包失败");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {//错误回调
                                Utility.showToast(getContext(),"领取红包失败");
                            }

                            @Override
                            public void onComplete() {//完成

                            }
                        });
            }
        });

    }

    /**
     * 设置红包列表的数据，在下一次show的时候需要调用
     * @param redEnvelopeListData
     */
    public void setRedEnvelopeListData(RedEnvelopeListData redEnvelopeListData){

        // redEnvelopArea1 is null until onCreate has run; in that case drawing waits for onCreate,
        // otherwise the areas are redrawn at once with the new data.
        this.redEnvelopeListData  = redEnvelopeListData;
        if (redEnvelopArea1 != null) {
            initData();
        }
    }

    /**
     * 此函数负责加载 redEnvelopeListData中的信息
     */
    private void initData() {

        //首先校验数据是否正确否则就需要爆出异常
        if(null == redEnvelopeListData || null == redEnvelopeListData.getMeta() || redEnvelopeListData.getMeta().size() == 0){
            // This throw enforces setting data before show; it also fires from
            // setRedEnvelopeListData when a null or empty list is passed after creation.
            throw new RuntimeException("redEnvelopeListData is null please set the data before show ");
        }

        //获取列表信息
        List<RedEnvelopeData> redEnvelopeDataList = redEnvelopeListData.getMeta();

        if(null ==redEnvelopeDataList ||  redEnvelopeDataList.size() == 0){
            return;
        }
        // Only items 0 and 1 are drawn; in a list of three, the third is not shown.
        initRedEnvelopeItemData(redEnvelopeDataList.get(0),redEnvelopArea1);

        if(redEnvelopeDataList.size() >1){//如果长度大于1

            redEnvelopArea2.setVisibility(View.VISIBLE);
            initRedEnvelopeItemData(redEnvelopeDataList.get(1),redEnvelopArea2);
        }else{

            // With one item the lower area is hidden; it is shown again if later data has two items.
            redEnvelopArea2.setVisibility(View.GONE);
        }
    }

    /**
     *  初始化每一项的红包的数据
     * @param redEnvelopeData
     * @param redEnvelopeDataView
     */
    private void initRedEnvelopeItemData(final RedEnvelopeData redEnvelopeData, View redEnvelopeDataView){

        // Both areas contain the same child ids, so every lookup is scoped to the given area view.
        TextView textPrice = redEnvelopeDataView.findViewById(R.id.tv_money);
        textPrice.setText(redEnvelopeData.getReceive_price());

        //红包的名成
        TextView textRedEnvelopeTitle = redEnvelopeDataView.findViewById(R.id.tv_red_envelope_title);
        textRedEnvelopeTitle.setText(redEnvelopeData.getScene_name());

        //红包的有效期
        final TextView textRedEnvelopeTime = redEnvelopeDataView.findViewById(R.id.tv_red_envelope_time);
        // The layout text is used as a format pattern, so the end time is filled into its
        // placeholder. The pattern is kept in the view tag so later calls format it again.
        if (textRedEnvelopeTime.getTag() == null) {
            textRedEnvelopeTime.setTag(textRedEnvelopeTime.getText().toString());
        }
        textRedEnvelopeTime.setText(String.format((String) textRedEnvelopeTime.getTag(),redEnvelopeData.getEnd_time_format()));

        //领取和等待领取

        final TextView tvRedEnvelopeState = redEnvelopeDataView.findViewById(R.id.tv_red_envelope_state);//去领取的按钮
        final TextView tvRedEnvelopeStateReceive = redEnvelopeDataView.findViewById(R.id.tv_red_envelope_state_receive);//已经领取的区域
        // Status 0 shows the claim button; any other value shows the received marker.
        if(redEnvelopeData.getStatus() == 0){
            tvRedEnvelopeState.setVisibility(View.VISIBLE);
            tvRedEnvelopeStateReceive.setVisibility(View.GONE);
        }else{
            tvRedEnvelopeState.setVisibility(View.GONE);
            tvRedEnvelopeStateReceive.setVisibility(View.VISIBLE);
        }

        //点击领取的时候就需要进行对应

        tvRedEnvelopeState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Map<String,String> param = new HashMap<>();
                param.put("user_id", UserInfo.getUserInfo(getContext()).getUserid());
                param.put("type","1");
                // A single claim sends type "1" together with the item's red_code.
                param.put("red_code",redEnvelopeData.getRed_code());
                DataInvokeUtil.getLanmeLorApi().receiveRedEnvelope(param)
                        .compose(RxUtils.<JSONObject>schedulersTransformer())
                        .subscribe(new Observer<JSONObject>() {

                            @Override
                            public void onSubscribe(Disposable d) {//启动

                            }

                            @Override
                            public void onNext(JSONObject o) {//回调
                                try {
                                    if(o.optBoolean("state")){
                                        // Success switches only this area's two views to the
                                        // received state, and the dialog stays open.
                                        tvRedEnvelopeState.setVisibility(View.GONE);
                                        tvRedEnvelopeStateReceive.setVisibility(View.VISIBLE);
                                    }else{
                                        Utility.showToast(getContext(),o.optJSONObject("error").optString("description"));
                                    }
                                }catch (Exception e){
                                    Utility.showToast(getContext(),"领取红包失败");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {//错误回调
                                // Network or stream errors show the same generic toast as an
                                // unreadable response.
                                Utility.showToast(getContext(),"领取红包失败");
                            }

                            @Override
                            public void onComplete() {//完成

                            }
                        });
            }
        });


    }
}
