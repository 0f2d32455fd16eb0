/*
 * Fetches an SSP ad for an ad position and posts the result on the EventBus. The subscriber runs
 * on a background thread, builds the SSP request from the position id, and runs the network call
 * synchronously. It parses the response and posts a RESULT_DETAIL event that carries the caller's
 * otherData.
 */
package com.fenralia.app.model.eventbus.control;

import com.fenralia.app.admode.ssp.bean.SSPAdModel;
import com.fenralia.app.model.eventbus.event.AdEvent;
import com.fenralia.app.reslib.util.AdApiUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NormalNewsAdControl extends BaseControl{
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void handleNormalDetailAdEvent(AdEvent<String> event){
        // Other event types, including the RESULT_DETAIL event posted below, are ignored.
        if (event.getType() == AdEvent.AdEventType.INVOKE_DETAIL){
            String positionId = event.getData();

            try {
                String sspParam = AdApiUtils.parseSSPParam(positionId, AdApiUtils.SSP_ID);

                SSPAdModel sspModel = AdApiUtils.parseResponse(AdApiUtils.getAdApi().getImgAdData(sspParam).execute(), SSPAdModel.class);

                AdEvent<SSPAdModel> data = new AdEvent<>(AdEvent.AdEventType.RESULT_DETAIL, sspModel);
                data.otherData = event.otherData;

                EventBus.getDefault().post(data);
            }catch (Exception e){
                // Any failure while building, fetching or parsing is only printed, and no result
                // event is posted for this position.
                e.printStackTrace();
            }
        }
    }
}
