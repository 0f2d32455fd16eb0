/*
 * Looks up optional implementations of the two SDK interfaces through ServiceLoader once, while
 * the single enum constant is initialised, and then only hands out the cached results. When
 * nothing is registered, or the lookup throws, the getters return null, so callers must check for
 * null.
 */
package com.fenralia.app.model.utils;

import com.fenralia.app.model.interfaces.IKunMingXinHuaSheSDKApplication;
import com.fenralia.app.model.interfaces.IKunMingXinHuaSheSDKDetail;

import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * 昆明新华社 SDK 的可选接入点：打包了实现（以 ServiceLoader 登记）时返回其实例，否则为 null
 */
public enum KunMingXinHuaSDK {
    SingleInstance;

    private final IKunMingXinHuaSheSDKApplication kunMingXinHuaSheSDKApplication = load(IKunMingXinHuaSheSDKApplication.class);
    private final IKunMingXinHuaSheSDKDetail kunMingXinHuaSheSDKDetail = load(IKunMingXinHuaSheSDKDetail.class);

    private static <T> T load(Class<T> type) {
        try {
            Iterator<T> iterator = ServiceLoader.load(type, KunMingXinHuaSDK.class.getClassLoader()).iterator();
            // Only the first registered provider is used, and any further ones are ignored.
            return iterator.hasNext() ? iterator.next() : null;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public IKunMingXinHuaSheSDKApplication getKunMingXinHuaSheSDKApplication() {
        return kunMingXinHuaSheSDKApplication;
    }

    public IKunMingXinHuaSheSDKDetail getKunMingXinHuaSheSDKDetail() {
        return kunMingXinHuaSheSDKDetail;
    }
}
