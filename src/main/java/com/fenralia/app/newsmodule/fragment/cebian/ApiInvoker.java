/*
 * Fetches two kinds of navigation data and hands the results to caller callbacks. Each request
 * follows the same path: the API observable from DataInvokeUtil.getLanmeLorApi() is parsed into a
 * bean by TransUtils.fastJSonTransform, passed through RxUtils.schedulersTransformer, and then
 * subscribed. A parsed reply goes to the callback's onSuccess, and any error goes to onError. Both
 * methods share a single disposable field, so starting a request replaces the stored subscription
 * from any earlier one.
 */
package com.fenralia.app.newsmodule.fragment.cebian;

import android.util.Log;

import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ApiInvoker extends BaseDataInvoker {


    /**
     * Callback for getSecondNav; onSuccess gets the parsed reply and onError carries no details.
     */
    interface SecondNavCallback {
        void onSuccess(NavigateBean bean);

        void onError();
    }


    /**
     * Shared by both request methods and holds only the most recent subscription, because each new
     * request overwrites the reference.
     */
    Disposable disposable;


    /**
     * id and relate go straight to the API's getSecondNav; CebianFragment passes a catalog id and
     * relate 1.
     */
    public void getSecondNav(String id, int relate, SecondNavCallback callBack) {

        // The reply is parsed into NavigateBean, and the app's scheduler transformer is applied
        // before subscribing.
        Observable<NavigateBean> observable = DataInvokeUtil.getLanmeLorApi().getSecondNav(id, relate).compose(TransUtils.fastJSonTransform(NavigateBean.class)).compose(RxUtils.schedulersTransformer());

        // A failure in the request or the parsing ends the stream here and becomes onError; the
        // throwable itself is dropped.
        Consumer<Throwable> consumer = new Consumer<Throwable>() {

            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callBack != null) {
                    callBack.onError();
                }
            }
        };

        // When observable is null, no request starts and neither callback method ever runs.
        if (observable != null) {
            Log.e("data", observable.toString());
            disposable = observable.subscribe(new Consumer<NavigateBean>() {
                @Override
                public void accept(NavigateBean bean) {

                    Log.w("APPTAG", "" + bean);
                    // A null callback is allowed; the reply is then only logged.
                    if (callBack != null) {
                        callBack.onSuccess(bean);
                    }
                }
            }, consumer);
        }

    }


    /**
     * Disposes the latest request, so its callback no longer runs.
     */
    @Override
    public void destory() {
        super.destory();
        if (disposable != null) {
            disposable.dispose();
        }
    }


    public interface OnNavigateTagCallback {

        void onSuccess(NavigateTagBean bean);

        void onError();
    }

    /**
     * Same flow as getSecondNav, but it takes no request arguments and yields a NavigateTagBean;
     * it also writes the shared disposable field, replacing any earlier subscription.
     */
    public void getNavigateTag(OnNavigateTagCallback callBack) {
        Observable<NavigateTagBean> observable = DataInvokeUtil.getLanmeLorApi().getNavigateTag().compose(TransUtils.fastJSonTransform(NavigateTagBean.class)).compose(RxUtils.schedulersTransformer());

        Consumer<Throwable> consumer = new Consumer<Throwable>() {

            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callBack != null) {
                    callBack.onError();
                }
            }
        };

        if (observable != null) {
            Log.e("data", observable.toString());
            disposable = observable.subscribe(new Consumer<NavigateTagBean>() {
                @Override
                public void accept(NavigateTagBean bean) {

                    Log.w("APPTAG", "" + bean);
                    if (callBack != null) {
                        callBack.onSuccess(bean);
                    }
                }
            }, consumer);
        }

    }

}
