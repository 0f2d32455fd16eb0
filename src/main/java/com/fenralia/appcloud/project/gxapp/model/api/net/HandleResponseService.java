/*
 * Wraps the xUtils HTTP helpers so that every request goes through the same path. It checks the
 * network, shows a progress dialog, and unpacks the reply into a NetMessage. It then calls the
 * caller's DataCallBack with either the data or the error, and shows a toast on failure. `init`
 * must be called first, because it stores the Context and dialog flag in static fields that `get`
 * and `post` read when they run. The `cms` argument chooses how a reply counts as success: a
 * boolean "state" when it is 1, or an integer "state" of 200 for any other value.
 */
package com.fenralia.appcloud.project.gxapp.model.api.net;

import android.content.Context;
import android.util.Log;

import com.fenralia.appcloud.project.gxapp.model.api.myinterface.DataCallBack;
import com.fenralia.appcloud.project.gxapp.model.utils.DialogUtils;
import com.fenralia.appcloud.project.gxapp.model.utils.MyUtils;

import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;

/**
 * 网络请求服务，在此集中所有的响应操作
 */
public class HandleResponseService extends HttpUtils {

    /**
     * Single shared instance, created lazily by whichever `init` overload runs first and reused
     * after that.
     */
    public static HandleResponseService responseService;
    /**
     * Passed to DialogUtils.showWithStatus on every request; it applies to all later requests
     * until `init` is called again.
     */
    private static boolean show = true;
    /**
     * Every dialog and toast uses the Context from the latest `init` call, not a Context captured
     * for each request.
     */
    private static Context context;


    /**
     * Sets `show` back to true each time, so a false value left by the other overload does not
     * carry over.
     */
    public static HandleResponseService init(Context ctx) {
        show = true;
        context = ctx;
        if (responseService == null) {
            responseService = new HandleResponseService();
        }
        return responseService;
    }

    public static HandleResponseService init(Context ctx, boolean show) {
        context = ctx;
        HandleResponseService.show = show;
        if (responseService == null) {
            responseService = new HandleResponseService();
        }
        return responseService;
    }

    /**
     * Http get封装，此方法中进行状态验证以及提示消息
     *
     * @param params      Http Params 对象
     * @param dataCallBack 回调函数
     * @param order       请求序号
     * @param cms         cms版本类型
     */
    public  void get(final RequestParams params, final DataCallBack dataCallBack, final int order, final int cms) {
        // With no network, the method returns before any callback runs, so neither dataBack,
        // errorBack nor finishBack is called and no dialog is shown.
        if (!MyUtils.isNetworkAvailable(context)) {
            MyUtils.mToast(context, "当前网络不可用");
            return;
        }
        // Only `get` drops a "serialVersionUID" parameter; `post` sends its params unchanged.
        params.removeParameter("serialVersionUID");
        DialogUtils.showWithStatus(context, show);

        HttpUtils.get(params, new HttpResponseHandler() {
            @Override
            public void onSuccess(NetMessage response) {
                Log.e("x_log" + order, params.toString());
                Log.e("x_log" + order, response.getJson());
                // With cms 1, {"state":true,"data":"..."} goes to dataBack with the data text;
                // {"state":false,...} goes to errorBack with the "error" text.
                if (cms == 1) {

                    if (response.getState()) {
                        dataCallBack.dataBack(response.getData(), order);
                    } else {
                        dataCallBack.errorBack(response.getEroor(), order);
                        String description = response.getDescription();
                        // Does not toast descriptions ending in this no-results message, so an
                        // empty lookup still reaches errorBack but shows nothing. A null
                        // description shows nothing either.
                        if (description != null && !description.endsWith("没有找到相关信息,请确认参数后重试！")) {
                            MyUtils.mToast(context, description);
                        }
                    }
                } else {
                    // For other cms values, only an integer state of exactly 200 succeeds. A
                    // missing or non-numeric state reads as 0 and takes the error branch.
                    if (response.getCmsState() == 200) {
                        dataCallBack.dataBack(response.getData(), order);
                    } else {
                        dataCallBack.errorBack(response.getEroor(), order);
                        MyUtils.mToast(context, response.getDescription());
                    }
                }
            }

            @Override
            public void onError(Throwable ex) {
                // The network is checked again so the user gets the no-network message rather than
                // the generic retry one; only the latter calls errorBack, with an empty string.
                if (!MyUtils.isNetworkAvailable(context)) {
                    MyUtils.mToast(context, "当前网络不可用");
                } else {
                    dataCallBack.errorBack("", order);
                    MyUtils.mToast(context, "获取失败请稍后再试");
                }
            }

            @Override
            public void onFinish() {
                // Calls finishBack before closing the dialog that was opened before the request.
                dataCallBack.finishBack();
                DialogUtils.disMissDialog();
            }
        });
    }

    /**
     * Http post封装，此方法中进行状态验证以及提示消息
     *
     * @param params      Http Params 对象
     * @param dataCallBack 回调函数
     * @param order       请求序号
     * @param cms         cms版本类型
     */
    public void post(final RequestParams params, final DataCallBack dataCallBack, final int order, final int cms) {
        if (!MyUtils.isNetworkAvailable(context)) {
            MyUtils.mToast(context, "当前网络不可用");
            return;
        }
        DialogUtils.showWithStatus(context, show);

        HttpUtils.post(params, new HttpResponseHandler() {
            @Override
            public void onSuccess(NetMessage response) {
                Log.e("x_log" + order, params.toString());
                Log.e("x_log" + order, response.getJson());

                // Logs the reply body a second time, through the xUtils logger.
                LogUtil.e(response.getJson());
                if (cms == 1) {

                    if (response.getState()) {
                        dataCallBack.dataBack(response.getData(), order);
                    } else {
                        dataCallBack.errorBack(response.getEroor(), order);
                        MyUtils.mToast(context, response.getDescription());
                    }
                } else {
                    if (response.getCmsState() == 200) {
                        dataCallBack.dataBack(response.getData(), order);
                    } else {
                        dataCallBack.errorBack(response.getEroor(), order);
                        // On non-200 replies, `post` shows the top-level "message" field, while
                        // `get` shows the description nested in "error".
                        MyUtils.mToast(context, response.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable ex) {
                // String.valueOf turns a null exception message into "null" text, so logging does
                // not fail.
                Log.e("x_log_error", String.valueOf(ex.getMessage()));
                if (!MyUtils.isNetworkAvailable(context)) {
                    MyUtils.mToast(context, "当前网络不可用");
                } else {
                    // This handler calls neither errorBack nor dataBack, so after a transport
                    // failure the caller only receives finishBack.
                    MyUtils.mToast(context, "获取失败请稍后再试");
                }
            }

            @Override
            public void onFinish() {
                dataCallBack.finishBack();
                DialogUtils.disMissDialog();
            }
        });
    }
}
