/*
 * Reports network speed periodically to an OnNetSpeedCall: an RxJava interval drives
 * NetSpeed.getNetSpeed on FenraliaLiveSDK.appContext, and each reading passes through the
 * scheduler transformer to onSpeedChange.
 */
package com.fenralia.live.sdk.controller;

import com.fenralia.live.sdk.net.FenraliaLiveSDK;
import com.fenralia.live.sdk.utils.NetSpeed;
import com.fenralia.app.user.utils.RxUtils;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class FenraliaLiveSpeedController extends BaseController {

    public interface OnNetSpeedCall {
        void onSpeedChange(long speed);
    }

    public FenraliaLiveSpeedController() {
    }

    /**
     * One NetSpeed instance is shared by every getCurrentSpeed call on this controller, so all
     * readings are taken through the same object.
     */
    NetSpeed netSpeed = new NetSpeed();

    /**
     * Each call starts its own interval subscription and returns nothing to stop it, so two calls
     * deliver two readings per period.
     */
    public void getCurrentSpeed(final OnNetSpeedCall onNetSpeedCall) {
        // Sample the network speed immediately and then every 2 seconds
        Observable.interval(0, 2, TimeUnit.SECONDS).map(aLong -> {
            return netSpeed.getNetSpeed(FenraliaLiveSDK.appContext);
        }).compose(RxUtils.schedulersTransformer()).subscribe(new BaseObserver<Long>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {
                if (onNetSpeedCall != null) {
                    onNetSpeedCall.onSpeedChange(aLong);
                }
            }
        });
    }
}
