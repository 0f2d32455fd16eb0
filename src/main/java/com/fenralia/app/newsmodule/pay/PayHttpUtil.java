/*
 * Requests the paid content of article id for the given uid, token and group through the API
 * client, converts the JSON reply to PaidArticleMode, then applies the shared scheduler
 * transformer. On a reply whose state is true and whose data and meta are both present, it calls
 * paidResult with true and the meta, then hands the same meta to paidContentListener. Any other
 * reply, and any error, calls neither callback.
 */
package com.fenralia.app.newsmodule.pay;

import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.controller.BaseController;
import com.fenralia.app.user.utils.RxUtils;

import java.util.Objects;

public class PayHttpUtil {


    public static void getPayArticleContent(String id, String uid, String accessToken, String groupId, PaidContentListener paidContentListener, PaidResult paidResult) {
        DataInvokeUtil.getLanmeLorApi()
                .getPayArticleContent(id, uid, accessToken, groupId)
                .compose(TransUtils.fastJSonTransform(PaidArticleMode.class))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(Objects.requireNonNull(new BaseController()).new BaseObserver<PaidArticleMode>() {
                    @Override
                    public void onNext(PaidArticleMode mode) {
                        // Each level is checked for null in turn, so a reply missing data or meta
                        // is dropped without calling either callback.
                        if (mode != null && mode.isState()) {
                                if (mode.getData() != null) {
                                    if (mode.getData().getMeta() != null) {
                                        paidResult.onResult(true, mode.getData().getMeta());
                                        paidContentListener.onPaidContent(mode.getData().getMeta());
                                    }
                                }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                });
    }
}
