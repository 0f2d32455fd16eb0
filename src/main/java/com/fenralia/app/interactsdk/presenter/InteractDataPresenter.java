/*
 * Loads the ambush detail for a key and reports the result to the bound InteractDataIView. The
 * request runs on the RxJava io scheduler and is delivered on the Android main thread, so the view
 * is only touched on the UI thread. InteractDataInvoker must be initialised before
 * loadAmbushDetailData is called.
 */
package com.fenralia.app.interactsdk.presenter;

import android.content.Context;
import android.util.Log;

import com.fenralia.app.interactsdk.http.APIRetrofit;
import com.fenralia.app.interactsdk.http.InteractDataInvoker;
import com.fenralia.app.interactsdk.model.AmbushDetailResponse;
import com.fenralia.app.interactsdk.ui.iview.InteractDataIView;
import com.fenralia.app.interactsdk.utils.InteractTAG;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class InteractDataPresenter extends BasePresenter<InteractDataIView> {
    public InteractDataPresenter(InteractDataIView view, Context context) {
        super(view, context);
    }

    public void loadAmbushDetailData(String key)
    {
        // The Subscription is stored in the inherited subscription field.
        subscription = InteractDataInvoker.getApiRetrofit()
               .getPoint(key,APIRetrofit.Platform)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AmbushDetailResponse>() {
                    @Override
                    public void call(AmbushDetailResponse ambushDetailResponse) {
                        // A response code of 0 counts as success, and the data is passed on as is.
                        // Any other code leads to noInteract.
                        if(ambushDetailResponse.getCode()==0){
                            view.showInteractData(ambushDetailResponse.getData());
                        }else {
                            view.noInteract();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network, HTTP and parse failures arrive here. They are logged and then
                        // treated like a non-zero code.
                        throwable.printStackTrace();
                        Log.w(InteractTAG.TAG,String.valueOf(throwable.getMessage()));
                        view.noInteract();
                    }
                });

    }
}
