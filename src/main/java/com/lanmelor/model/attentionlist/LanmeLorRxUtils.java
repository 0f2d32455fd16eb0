/*
 * Provides an RxJava transformer that turns each upstream JSONObject into a freshly built
 * LanmeLorAttentionListResult, so callers can apply it with compose.
 */
package com.lanmelor.model.attentionlist;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import org.json.JSONObject;

public class LanmeLorRxUtils {
    public static ObservableTransformer<JSONObject, LanmeLorAttentionListResult> handleAttentionList() {
        return new ObservableTransformer<JSONObject, LanmeLorAttentionListResult>() {
            @Override
            public ObservableSource<LanmeLorAttentionListResult> apply(Observable<JSONObject> upstream) {
                return upstream.map(new Function<JSONObject, LanmeLorAttentionListResult>() {
                    @Override
                    public LanmeLorAttentionListResult apply(JSONObject jsonObject) throws Exception {
                        LanmeLorAttentionListResult item = new LanmeLorAttentionListResult();
                        item.readFromJson(jsonObject);
                        return item;
                    }
                });
            }
        };

    }
}
