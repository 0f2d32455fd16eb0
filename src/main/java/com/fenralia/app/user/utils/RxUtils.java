/*
 * Supplies RxJava ObservableTransformers that move user-account responses off the main thread and
 * turn them into model objects. The login, refresh and sign-up transformers read a response
 * envelope with BaseMessageReciver, fail the stream with an exception when its state is false or
 * its data object is missing, and copy token fields from data into the meta object before parsing
 * meta as a UserInfo. spiderTransform is chained after those to add an access token from a second
 * request. gsonTransform and classTransform parse any response into a given class with the shared
 * Gson.
 */
package com.fenralia.app.user.utils;

import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.user.ExpiredUserException;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.model.token.SpiderResult;
import com.fenralia.app.user.net.AppfacUserSDK;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class RxUtils {
    public static <T> ObservableTransformer<T, T> schedulersTransformer() {
        return new ObservableTransformer<T, T>() {
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Work subscribes on a new thread per subscription, and results are delivered on
                // the Android main thread.
                return upstream.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Parses each response into clz with the shared Gson, as gsonTransform does.
     */
    public static <T> ObservableTransformer<JSONObject, T> classTransform(final Class<T> clz) {
        return gsonTransform(clz);
    }

    /**
     * Handles the refresh response: a false state ends the stream with ExpiredUserException, and a
     * missing data object ends it with the localized login-failure message.
     */
    public static ObservableTransformer<JSONObject, UserInfo> userRefreshTransform() {
        return new ObservableTransformer<JSONObject, UserInfo>() {
            public ObservableSource<UserInfo> apply(Observable<JSONObject> upstream) {
                return upstream.map(new Function<JSONObject, UserInfo>() {
                    public UserInfo apply(JSONObject t) throws Exception {
                        BaseMessageReciver baseReciver = new BaseMessageReciver();
                        baseReciver.readFromJson(t);
                        JSONObject data = t.optJSONObject("data");
                        String regist_faield = AppfacUserSDK.application.getResources().getString(com.fenralia.app.user.R.string.login_faield);
                        if (!baseReciver.state) {
                            throw new ExpiredUserException(baseReciver.message);
                        } else if (data == null) {
                            throw new Exception(regist_faield);
                        } else {
                            JSONObject meta = data.optJSONObject("meta");
                            // Token fields are copied into meta only when it exists, and the JSON
                            // is then parsed with fastjson rather than Gson.
                            if (meta != null) {
                                UserInfo.putRongYunToken(data, meta);
                                UserInfo.putYouZanToken(data, meta);
                                UserInfo.putSpider_Auth(data, meta);
                            }
                            UserInfo info = com.alibaba.fastjson.JSONObject.parseObject(meta + "", UserInfo.class);
                            // Keeps the raw meta JSON, tokens included, alongside the parsed
                            // fields.
                            info.setOriginData(meta + "");
                            return info;
                        }
                    }
                });
            }
        };
    }

    /**
     * Same checks as userRefreshTransform, but the data object is taken from the receiver's
     * orginData, a missing meta is also a failure, and the given platform is written into meta
     * before parsing.
     */
    public static ObservableTransformer<JSONObject, UserInfo> userResponseTransform(final String platform) {
        return new ObservableTransformer<JSONObject, UserInfo>() {
            public ObservableSource<UserInfo> apply(Observable<JSONObject> upstream) {
                return upstream.map(new Function<JSONObject, UserInfo>() {
                    public UserInfo apply(JSONObject t) throws Exception {
                        BaseMessageReciver baseReciver = new BaseMessageReciver();
                        baseReciver.readFromJson(t);
                        JSONObject data = baseReciver.orginData.optJSONObject("data");
                        String error_msg = AppfacUserSDK.application.getResources().getString(com.fenralia.app.user.R.string.login_faield);
                        if (!baseReciver.state) {
                            throw new ExpiredUserException(baseReciver.message);
                        } else if (data == null) {
                            throw new Exception(error_msg);
                        } else {
                            JSONObject meta = data.optJSONObject("meta");
                            // These copies run before the meta null check below.
                            UserInfo.putRongYunToken(data, meta);
                            UserInfo.putYouZanToken(data, meta);
                            UserInfo.putSpider_Auth(data, meta);
                            if (meta == null) {
                                throw new Exception(error_msg);
                            }
                            meta.put("platform", platform);
                            UserInfo info = com.alibaba.fastjson.JSONObject.parseObject(meta + "", UserInfo.class);
                            info.setOriginData(meta + "");
                            return info;
                        }
                    }
                });
            }
        };
    }

    /**
     * concatMap handles users one at a time in arrival order, so each user's token request
     * finishes before the next one starts.
     */
    public static ObservableTransformer<UserInfo, UserInfo> spiderTransform() {
        return new ObservableTransformer<UserInfo, UserInfo>() {
            public ObservableSource<UserInfo> apply(Observable<UserInfo> upstream) {
                return upstream.concatMap(new Function<UserInfo, ObservableSource<UserInfo>>() {
                    public ObservableSource<UserInfo> apply(final UserInfo userInfo) throws Exception {
                        try {
                            // Asks the spider API for a token keyed by the user's token and id,
                            // and returns the same UserInfo with access_token set.
                            return AppfacUserSDK.getSpiderApi().getSpiderToken(userInfo.getToken(), userInfo.getUserid()).map(new Function<SpiderResult, UserInfo>() {
                                public UserInfo apply(SpiderResult t) throws Exception {
                                    // If the result has no nested data, meta or token, the
                                    // exception is printed and the user is passed on without an
                                    // access token.
                                    try {
                                        userInfo.setAccess_token(t.getData().getMeta().getAccess_token());
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                    return userInfo;
                                }
                            }).onErrorReturnItem(userInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Reached when building the request throws synchronously; it emits the
                            // unchanged user once and completes.
                            return Observable.create(new ObservableOnSubscribe<UserInfo>() {
                                public void subscribe(ObservableEmitter<UserInfo> emitter) throws Exception {
                                    emitter.onNext(userInfo);
                                    emitter.onComplete();
                                }
                            });
                        }
                    }
                });
            }
        };
    }

    public static <T> ObservableTransformer<JSONObject, T> gsonTransform(final Class<T> src) {
        return new ObservableTransformer<JSONObject, T>() {
            public ObservableSource<T> apply(Observable<JSONObject> upstream) {
                return upstream.map(new Function<JSONObject, T>() {
                    public T apply(JSONObject t) throws Exception {
                        // The whole response is logged under the tag HqyUserSDK before parsing,
                        // split into chunks by LogUtil.
                        LogUtil.logw("HqyUserSDK", t + "");
                        return AppfacUserSDK.gson.fromJson(t + "", src);
                    }
                });
            }
        };
    }

    /**
     * A false state fails with the error object's description when present, otherwise with the
     * localized registration-failure text.
     */
    public static ObservableTransformer<? super JSONObject, UserInfo> signUpTransform() {
        return new ObservableTransformer<JSONObject, UserInfo>() {
            public ObservableSource<UserInfo> apply(Observable<JSONObject> upstream) {
                return upstream.map(new Function<JSONObject, UserInfo>() {
                    public UserInfo apply(JSONObject t) throws Exception {
                        BaseMessageReciver reciver = new BaseMessageReciver();
                        reciver.readFromJson(t);
                        if (!reciver.state) {
                            JSONObject error = t.optJSONObject("error");
                            String regist_faield = AppfacUserSDK.application.getString(com.fenralia.app.user.R.string.regist_faield);
                            if (error != null) {
                                regist_faield = error.optString("description", regist_faield);
                            }
                            throw new Exception(regist_faield);
                        }
                        JSONObject data = t.optJSONObject("data");
                        if (data == null) {
                            // RxJava 2 does not allow map to return null, so a response without
                            // data ends the stream with a NullPointerException instead of emitting
                            // an item.
                            return null;
                        }
                        JSONObject meta = data.optJSONObject("meta");
                        UserInfo.putRongYunToken(data, meta);
                        UserInfo.putYouZanToken(data, meta);
                        UserInfo.putSpider_Auth(data, meta);
                        if (meta != null) {
                            // Sign-up always stamps the SDK's default platform; if meta is null,
                            // Gson parses the text "null" and the same null rule applies.
                            meta.put("platform", AppfacUserSDK.DefaultPlatform);
                        }
                        return AppfacUserSDK.gson.fromJson(meta + "", UserInfo.class);
                    }
                });
            }
        };
    }
}
