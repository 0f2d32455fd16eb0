/*
 * Loads a news article's detail in the background and publishes the article, its ad and its read
 * count on the EventBus. getDetail records a request parameter, registers this instance and posts
 * the parameter. invokeDetail then receives it on an async thread, fetches and parses the article,
 * and runs the inherited ad handler synchronously for the article's ad position. It then posts the
 * article as a sticky event and posts the read statistics. Each result carries the caller's mark
 * as otherData so subscribers can match it to their request.
 */
package com.fenralia.app.model.eventbus.control;

import android.text.TextUtils;

import com.fenralia.app.model.eventbus.event.AdEvent;
import com.fenralia.app.model.eventbus.mdoel.InvokeNetailParam;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.model.news.ReadDataReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class NormalNewsDetailControl extends NormalNewsAdControl {

    public boolean canConsecutiveSupport = true;

    /**
     * Compared by identity, so only the exact parameter objects this instance posted count as its
     * own, even if another instance posts identical field values.
     */
    private final Set<InvokeNetailParam> pendingParams =
            Collections.newSetFromMap(new IdentityHashMap<InvokeNetailParam, Boolean>());
    /**
     * Registers itself only while its own requests are pending; invokeDetail unregisters once
     * none remain, so a later call re-registers.
     */
    public void getDetail(long articleId, String navId, String userId, Object mark){
        InvokeNetailParam param = new InvokeNetailParam();
        // The numeric id becomes a string, for example 42 becomes "42".
        param.articleId = "" + articleId;
        param.userId = userId;
        param.navigateId = navId;
        param.otherData = mark;

        // The request is added and registration is checked under the same lock the handler uses to
        // remove and unregister. This stops a handler that has just emptied the set from
        // unregistering after this call has registered.
        synchronized (pendingParams) {
            pendingParams.add(param);
            if (!EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().register(this);
            }
        }

        // Posted after the lock is released, because the async handler needs the same lock.
        EventBus.getDefault().post(param);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void invokeDetail(InvokeNetailParam param){

        // Handle only requests posted by this instance, and unregister once none of them remain.
        synchronized (pendingParams) {
            // Every registered instance receives every posted parameter, so parameters not posted
            // by this instance, or already handled, stop here.
            if (!pendingParams.remove(param))
                return;
            if (pendingParams.isEmpty() && EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
        }

        String article_str = param.articleId;
        String uid = param.userId;

        int width = 1;
        int height = 1;

        String articleItemStr = DataInvokeUtil.sysGetArticleByIdWithUid(article_str, param.navigateId, uid, width, height);

        ArticleItemReciver receiver = new ArticleItemReciver();
        receiver.otherData = param.otherData;

        try {
            receiver.readFromJson(new JSONObject(articleItemStr));
            // state becomes true only when parsing produced an article. If the JSON string fails
            // to parse, state keeps the receiver's default.
            receiver.state = receiver.articleItem != null;
        }catch (Exception e){
            e.printStackTrace();
        }

        ArticleItem item = receiver.articleItem;

        // The ad handler runs directly on this thread, so its network call finishes before the
        // article is posted.
        if (receiver.adPositionId > 0 && DataInvokeUtil.OpenAfpAdv){
            AdEvent<String> ad = new AdEvent<>(AdEvent.AdEventType.INVOKE_DETAIL, receiver.adPositionId + "");
            ad.otherData = param.otherData;
            handleNormalDetailAdEvent(ad);
        }

        // Posted as sticky, so a subscriber that registers later still receives the latest
        // article.
        EventBus.getDefault().postSticky(receiver);

        ReadDataReciver data = new ReadDataReciver();
        data.otherData = param.otherData;

        String readJsonStr = DataInvokeUtil.sysreadStatisticsCMS(article_str, 1);
        try {
            // An empty statistics string is skipped rather than parsed.
            if (!TextUtils.isEmpty(readJsonStr))
                data.readFromJson(new JSONObject(readJsonStr));
        }catch (Exception e){

            e.printStackTrace();
        }

        // When the read statistics give no valid state, the article's hit count is used as the
        // read count.
        if (!data.state && receiver.articleItem != null){
            data.state = true;
            data.reads = receiver.articleItem.getHitCount();
        }

        EventBus.getDefault().post(data);
    }

}
