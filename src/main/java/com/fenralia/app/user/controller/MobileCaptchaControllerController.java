/*
 * Requests a verification code for a mobile number through the user API and reports the outcome to
 * a MobileCaptchaResultHandler. The JSON response is read into BaseMessageReciver. A true state
 * counts as success; otherwise the server's error description, or a localized default, goes to the
 * fault callback. The subscription is recorded by BaseObserver, so destory() cancels a pending
 * request.
 */
package com.fenralia.app.user.controller;

import android.util.Log;

import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.user.R;
import com.fenralia.app.user.interfaces.IMobileCaptchaController;
import com.fenralia.app.user.interfaces.MobileCaptchaResultHandler;
import com.fenralia.app.user.net.AppfacUserSDK;
import com.fenralia.app.user.utils.RxUtils;

import org.json.JSONObject;

public class MobileCaptchaControllerController extends BaseController implements IMobileCaptchaController {

    @Override
    public void getMobileCaptcha(String mobile, @AppfacUserSDK.MobileCaptchaType String type, final MobileCaptchaResultHandler mobileCaptchaResultHandlerHandler) {

        AppfacUserSDK.getUserApi().getMobileCaptcha(mobile,type)
                .compose(RxUtils.<JSONObject>schedulersTransformer())
                .subscribe(new BaseObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        Log.w("GetMobileCaptcha",""+jsonObject);
                        // Fallback text used when the response has no error object or that object
                        // has no description.
                        String defaultErrorMessage = AppfacUserSDK.application.getString(R.string.getinvalidatanum_failed);
                        BaseMessageReciver baseMessageReciver = new BaseMessageReciver();
                        try {
                            baseMessageReciver.readFromJson(jsonObject);
                            // Success depends only on the parsed state flag, not on HTTP status or
                            // other fields.
                            if (baseMessageReciver.state) {
                                if (mobileCaptchaResultHandlerHandler != null) {
                                    mobileCaptchaResultHandlerHandler.getMobileCaptchaSuccess();
                                }
                            }else {
                                JSONObject error = jsonObject.optJSONObject("error");
                                String errorStr = null;
                                if (error != null) {
                                    // optString falls back to the default, so {"error":{}} yields
                                    // the localized message rather than an empty string.
                                    errorStr = error.optString("description", defaultErrorMessage);
                                }else {
                                    errorStr = defaultErrorMessage;
                                }
                                // Server-reported failures and parse exceptions both go through
                                // this observer's own onError, so the handler sees them the same
                                // way; with a null handler they are dropped.
                                onError(new Throwable(errorStr));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mobileCaptchaResultHandlerHandler != null) {
                            mobileCaptchaResultHandlerHandler.getMobileCaptchaFault(e.getMessage());
                        }
                    }
                });
    }

}
