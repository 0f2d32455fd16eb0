/*
 * Loads a video article's detail in the background, with its start, pause and end ads, and
 * publishes them on the EventBus. getVideoDetail wraps the request in a GetDetail event, records
 * it, registers this instance and posts it. invokeVideoDetail handles only events this instance
 * recorded and unregisters once none remain. It then fetches the article, fetches each ad position
 * present, fills in the read count and posts the detail last. Pause and end ads are posted as
 * their own events, marked with the caller's mark.
 */
package com.fenralia.app.model.eventbus.control;

import com.fenralia.app.admode.ssp.bean.SSPAdModel;
import com.fenralia.app.model.eventbus.event.VideoAdEvent;
import com.fenralia.app.model.eventbus.event.VideoDetailEvent;
import com.fenralia.app.model.eventbus.event.VideoDetailEvent2;
import com.fenralia.app.model.eventbus.mdoel.InvokeNetailParam;
import com.fenralia.app.model.eventbus.mdoel.afpvideo.AppVideoAdItem;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.model.news.ReadDataReciver;
import com.fenralia.app.model.utils.AdvParse;
import com.fenralia.app.reslib.util.AdApiUtils;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;

public class VideoDetailControl extends BaseControl{

    /**
     * Holds the GetDetail event objects this instance posted, compared by identity.
     */
    private final Set<Object> pendingEvents =
            Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    /**
     * Same register-then-post pattern as the news detail; the handler unregisters once none of
     * this control's GetDetail requests remain.
     */
    public void getVideoDetail(String articleId, String navId, String userId, Object mark){
        VideoDetailEvent2<String, InvokeNetailParam> event = new VideoDetailEvent2<>(VideoDetailEvent.GetDetail);

        InvokeNetailParam param = new InvokeNetailParam();
        param.articleId = articleId;
        param.navigateId = navId;
        param.userId = userId;
        param.otherData = mark;

        event.setData(param);

        // Adding and registering share the handler's lock, so a concurrent unregister cannot drop
        // a request that was just added.
        synchronized (pendingEvents) {
            pendingEvents.add(event);
            if (!EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().register(this);
            }
        }

        EventBus.getDefault().post(event);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void invokeVideoDetail(VideoDetailEvent2<String, InvokeNetailParam> event){
        // This compares references. It matches because the event was built with this same
        // constant.
        if (event.getType() != VideoDetailEvent.GetDetail) return;

        // Handle only requests posted by this instance, and unregister once none of them remain.
        synchronized (pendingEvents) {
            // Events from other instances, or already handled, are dropped here.
            if (!pendingEvents.remove(event))
                return;
            if (pendingEvents.isEmpty() && EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
        }

        String articleId = event.getData().articleId;

        int width = 1;
        int height = 1;
        String articleItemStr = DataInvokeUtil.sysGetArticleByIdWithUid(articleId, event.getData().navigateId, event.getData().userId, width, height);


        ArticleItemReciver receiver = new ArticleItemReciver();
        receiver.otherData = event.getData().otherData;

        VideoDetailEvent<List<AppVideoAdItem>, ArticleItemReciver> eventDetail = new VideoDetailEvent<List<AppVideoAdItem>, ArticleItemReciver>(VideoDetailEvent.ResultDetail);

        try {
            receiver.readFromJson(new JSONObject(articleItemStr));
            receiver.state = receiver.articleItem != null;
        }catch (Exception e){
            e.printStackTrace();
            // Replacing the ResultDetail type lets receivers tell a failed parse apart, yet the
            // event is still posted.
            eventDetail.setType("detail is null");
        }

        eventDetail.setData(receiver);

        // Each of the three ad positions is requested only when its id is positive. Each request
        // has its own try, so a failed ad does not stop the others.
        if (DataInvokeUtil.OpenAfpAdv) {

            if (receiver.startPositionId > 0){
               //获取广告数据
                try {
                    String param0 = AdApiUtils.parseSSPParam(receiver.startPositionId + "", AdApiUtils.SSP_ID);
                    Call<JSONObject> call = AdApiUtils.getAdApi().getImgAdData(param0);
                    SSPAdModel ad = AdApiUtils.parseResponse(call.execute(), SSPAdModel.class);
                    // The start ad is not posted on its own; it travels on the detail event as
                    // adData.
                    eventDetail.adData = AdvParse.parse(ad);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (receiver.pausePositionId > 0){
               //获取广告数据
                try {
                    String param1 = AdApiUtils.parseSSPParam(receiver.pausePositionId + "", AdApiUtils.SSP_ID);
                    Call<JSONObject> call = AdApiUtils.getAdApi().getImgAdData(param1);
                    SSPAdModel ad = AdApiUtils.parseResponse(call.execute(), SSPAdModel.class);
                    List<AppVideoAdItem> adItemList = AdvParse.parse(ad);

                    // The pause ad is posted only when the list is non-empty and its first item is
                    // not a video. That first item is made closable.
                    if (adItemList.size() > 0 && !adItemList.get(0).isVideo){
                        adItemList.get(0).setCanClose(true);
                        //post adItem
                        VideoAdEvent<List<AppVideoAdItem>> event1 = new VideoAdEvent<>(VideoAdEvent.PauseAd);
                        event1.mark = event.getData().otherData;
                        event1.setData(adItemList);
                        EventBus.getDefault().post(event1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (receiver.endPositionId > 0){
               //获取广告数据
                try {
                    String param2 = AdApiUtils.parseSSPParam(receiver.endPositionId + "", AdApiUtils.SSP_ID);
                    Call<JSONObject> call = AdApiUtils.getAdApi().getImgAdData(param2);
                    SSPAdModel ad = AdApiUtils.parseResponse(call.execute(), SSPAdModel.class);
                    //post adItem
                    VideoAdEvent<List<AppVideoAdItem>> event1 = new VideoAdEvent<>(VideoAdEvent.EndAd);
                    event1.mark = event.getData().otherData;
                    // The end ad is posted whatever the parsed list holds, including an empty
                    // list.
                    event1.setData(AdvParse.parse(ad));
                    EventBus.getDefault().post(event1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        String readJsonStr = DataInvokeUtil.sysreadStatisticsCMS(event.getData().articleId, 1);

        ReadDataReciver data = new ReadDataReciver();
        data.otherData = event.getData().otherData;

        try {
            // Unlike the news control, there is no empty check here. An empty or malformed string
            // throws, the exception is caught, and the read data keeps its defaults.
            data.readFromJson(new JSONObject(readJsonStr));
        }catch (Exception e){
            e.printStackTrace();
        }

        if (!data.state && receiver.articleItem != null){
            data.state = true;
            data.reads = receiver.articleItem.getHitCount();
        }

        // The article's hit count is overwritten with the resolved read count, either from the
        // statistics or from the fallback above.
        if (receiver.articleItem != null)
            receiver.articleItem.setHitCount(data.reads);

        // Posted after the pause and end ad events and not as sticky, so only subscribers
        // registered now receive it.
        EventBus.getDefault().post(eventDetail);
    }
}
