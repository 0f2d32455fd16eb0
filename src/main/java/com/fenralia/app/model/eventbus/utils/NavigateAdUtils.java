/*
 * Fetches and shows per-column ads over EventBus: getAfpData posts an invoke event for a catalog
 * item, the singleton's async subscriber calls the ad API and posts a sticky result, and a screen
 * passes that result to showAdDialog. The one eager instance registers itself with the default bus
 * in its constructor.
 */
package com.fenralia.app.model.eventbus.utils;

import android.app.Activity;
import android.util.Log;

import androidx.collection.SimpleArrayMap;

import com.fenralia.app.admode.ssp.bean.SSPAdModel;
import com.fenralia.app.model.eventbus.event.AfpCatalogEventInvoke;
import com.fenralia.app.model.eventbus.event.AfpCatalogEventResult;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.view.AdDialog;
import com.fenralia.app.reslib.util.AdApiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 栏目广告内容 获取 、展示处理
 */
public class NavigateAdUtils {

    static final String TAG = NavigateAdUtils.class.getSimpleName();

    static final NavigateAdUtils navigateAdUtils = new NavigateAdUtils();
    /**
     * Values are only ever put as true, so a present key means that column's ad was shown.
     */
    static final SimpleArrayMap<String,Boolean> openedNavigate = new SimpleArrayMap<>();

    AdDialog adDialog;
    String current;
    public boolean hasShowed(String id){
        return openedNavigate.containsKey(id) && openedNavigate.get(id);
    }

    public void addShowedNav(String id){
        openedNavigate.put(id,true);
    }

    public static NavigateAdUtils getInstance(){
        return navigateAdUtils;
    }

    private  NavigateAdUtils(){
        EventBus.getDefault().register(this);
    }

    public void getAfpData(CatalogItem catalogItem,String navigationId){
        if(catalogItem.getAfpAdCatalog()!=null && catalogItem.getAfpAdCatalog().getPosition_id()>0){
            // Skips any column marked through addShowedNav, so its ad is requested at most once
            // per process.
            if(openedNavigate.containsKey(navigationId)){
                Log.w(TAG," had showed  needn`t run");
                return;
            }
            AfpCatalogEventInvoke invoke = new AfpCatalogEventInvoke(navigationId);
            invoke.setData(catalogItem);
            EventBus.getDefault().post(invoke);
        }
    }
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void invokeAfpAPI(AfpCatalogEventInvoke object){
        try {
            // Runs on an EventBus background thread, keeping the blocking execute() off the main
            // thread; any failure is printed and no result posted.
            SSPAdModel data= AdApiUtils.parseResponse(AdApiUtils.getAdApi().getImgAdData(AdApiUtils.parseSSPParam(""+object.getData().getAfpAdCatalog().position_id,AdApiUtils.SSP_ID)).execute(),SSPAdModel.class);

            AfpCatalogEventResult afpCatalogEventResult = new AfpCatalogEventResult(object.getType());

            afpCatalogEventResult.setData(data);

            // Sticky, so a subscriber registering after the request finishes still receives the
            // latest result.
            EventBus.getDefault().postSticky(afpCatalogEventResult);

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    public String getCurrent() {
        return current;
    }

    public synchronized void setCurrentNav(String current) {
        this.current = current;
    }



    public synchronized void showAdDialog(Activity activity,AfpCatalogEventResult resultObject){
        // Dismisses the previous dialog first, so only one ad dialog is held at a time.
        if(adDialog!=null){
            adDialog.dismiss();
            adDialog=null;
        }
        adDialog =new AdDialog(activity);
        // Shows only the first ad result; the list must be non-empty.
        adDialog.setAfpAdvResult(resultObject.getData().getAdResults().get(0));
        adDialog.show();
    }

}
