/*
 * Turns a stream of org.json JSONObjects into typed objects by converting each one to JSON text
 * and parsing that text with fastjson into the requested class. The second variant also gives the
 * parsed object the JSONObject it came from.
 */
package com.torvarex.answer.api;

import com.alibaba.fastjson.JSON;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import org.json.JSONObject;

public class TransUtils {

    public static <T> ObservableTransformer<JSONObject, T> fastJSonTransform(final Class<T> clazz){
        return new ObservableTransformer<JSONObject, T>() {
            @Override
            public ObservableSource<T> apply(Observable<JSONObject> upstream) {
               return upstream.map(new Function<JSONObject, T>() {
                   @Override
                   public T apply(JSONObject result) throws Exception {
                       // The "" + result concatenation calls JSONObject.toString, which produces
                       // the JSON text fastjson parses.
                       return JSON.parseObject(""+result, clazz);
                   }
               });
            }
        };
    }

    public static <T extends SetOriginData> ObservableTransformer<JSONObject, T> fastJSonTransformByWriteOriginData(final Class<T> clazz){
        return new ObservableTransformer<JSONObject, T>() {
            @Override
            public ObservableSource<T> apply(Observable<JSONObject> upstream) {
                return upstream.map(new Function<JSONObject, T>() {
                    @Override
                    public T apply(JSONObject result) throws Exception {
                        T object=JSON.parseObject(""+result, clazz);
                        // The parsed object keeps the source JSONObject, so fields the class does
                        // not map can still be read through getOriginData.
                        object.setOriginData(result);
                        return object;
                    }
                });
            }
        };
    }
    /**
     * Entity classes implement this so fastJSonTransformByWriteOriginData, whose type bound
     * requires it, can attach the raw JSON they were parsed from.
     */
    public interface SetOriginData{
        void setOriginData(JSONObject json);
        JSONObject getOriginData();
    }
}
