/*
 * Provides RxJava transformers that turn each emitted org.json JSONObject into an instance of the
 * given class with fastjson. Each object is printed to a string and that string is parsed. Every
 * item is written to the warning log before parsing. A parse failure thrown inside map becomes an
 * error of the stream. The second variant also hands the source JSONObject to setOriginData on the
 * parsed result.
 */
package com.fenralia.app.newsmodule.fragment.baoliao;

import com.alibaba.fastjson.JSON;
import com.fenralia.app.model.news.SetOriginData;
import com.fenralia.app.user.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import org.json.JSONObject;

public class TransUtils {
    public static <T> ObservableTransformer<JSONObject, T> fastJSonTransform(final Class<T> classref) {


        return new ObservableTransformer<JSONObject, T>() {
            @Override
            public ObservableSource<T> apply(Observable<JSONObject> upstream) {
                return upstream.map(new Function<JSONObject, T>() {
                    @Override
                    public T apply(JSONObject json) throws Exception {

                        LogUtil.logw("FUCK", json + "");
                        return JSON.parseObject(json + "", classref);
                    }
                });
            }
        };
    }

    public static <T extends SetOriginData> ObservableTransformer<JSONObject, T> fastJSonTransformByWriteOriginData(final Class<T> classref) {


        return new ObservableTransformer<JSONObject, T>() {
            @Override
            public ObservableSource<T> apply(Observable<JSONObject> upstream) {
                return upstream.map(new Function<JSONObject, T>() {
                    @Override
                    public T apply(JSONObject json) throws Exception {

                        LogUtil.logw("FUCK", json + "");
                        // Parsed first, then given the unchanged source object, so the raw JSON
                        // stays with the typed result.
                        T t = JSON.parseObject(json + "", classref);
                        t.setOriginData(json);
                        return t;
                    }
                });
            }
        };
    }
}
