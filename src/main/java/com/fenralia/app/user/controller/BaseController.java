/*
 * Keeps every RxJava subscription made through the inner BaseObserver, so destory() can dispose
 * them all at once. Subclasses subscribe with BaseObserver, whose onSubscribe adds the Disposable
 * to the shared list. onComplete is empty, so subclasses only supply onNext and onError.
 */
package com.fenralia.app.user.controller;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BaseController implements IDispose {
    protected List<Disposable> disposableList = new ArrayList<>();

    @Override
    public void destory() {
        for (Disposable disposable : disposableList) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        // Clearing after disposing stops finished handles piling up if the controller is used
        // again.
        disposableList.clear();
    }

    protected final void checkClassRef(Class classRef) {
        if (classRef == null) {
            // Thrown before any request is built, so a null class never reaches Gson mapping.
            throw new IllegalArgumentException("classRef can`t be null");
        }
    }

    public abstract class BaseObserver<T> implements Observer<T> {
        @Override
        public void onSubscribe(Disposable d) {
            disposableList.add(d);
        }

        @Override
        public void onComplete() {
        }
    }
}
