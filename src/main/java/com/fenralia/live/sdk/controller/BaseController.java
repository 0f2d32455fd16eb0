/*
 * Base for the request controllers. The inner BaseObserver and BaseSubscriber record each RxJava
 * Disposable or reactive-streams Subscription when it is subscribed. dispose() then cancels
 * everything recorded, so no callback arrives after the owner is done. Subclasses create one of
 * these observers per request, so one dispose call covers all their pending work, heartbeat loops
 * included.
 */
package com.fenralia.live.sdk.controller;

import android.util.Log;

import com.fenralia.live.sdk.interfaces.IDispose;
import com.fenralia.live.sdk.net.FenraliaLiveSDK;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class BaseController implements IDispose {

    protected List<Disposable> disposableList = new ArrayList<>();
    protected List<Subscription> subscriptionList = new ArrayList<>();
    private boolean isDisposed = false;

    @Override
    public void dispose(){
        // The flag makes dispose idempotent; a second call returns at once without touching the
        // lists.
        if (isDisposed) return;
        isDisposed = true;
        for (Disposable disposable : disposableList) {
            if (!disposable.isDisposed()){
                disposable.dispose();
            }
        }
        for (Subscription subscription : subscriptionList) {
            subscription.cancel();
        }
        subscriptionList.clear();
    }

    public final boolean isDisposed() {
        return isDisposed;
    }

    /**
     * Fails fast with IllegalArgumentException before any request is sent when no class is given
     * to convert the response into.
     */
    public final void checkClassRef(Class classRef){
        if(classRef == null){
            throw  new IllegalArgumentException("classRef can`t be null");
        }
    }


    public abstract class BaseSubscriber<T> implements Subscriber<T> {

        @Override
        public void onSubscribe(Subscription s) {
            subscriptionList.add(s);
        }

        @Override
        public void onComplete() {
            Log.w(FenraliaLiveSDK.TAG, "onComplete");
        }
    }

    public abstract class BaseObserver<T> implements Observer<T>{

        @Override
        public void onSubscribe(Disposable d) {
            disposableList.add(d);
        }

        @Override
        public void onComplete() {
        }
    }

}
