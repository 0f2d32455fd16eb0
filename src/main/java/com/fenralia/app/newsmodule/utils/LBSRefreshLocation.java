/*
 * Refreshes a location-based navigation fragment once a location fix arrives, reaching the
 * fragment only by reflection through refernce. start reads the fragment's "catalog" argument and
 * the saved city choice, then requests the location with this object as the ILocation callback.
 * onLocation matches the global address against the catalog's LBS items. On a match,
 * changeNavigate saves the choice, rewrites the catalog and calls the fragment's onActivityResult.
 * When there is no match, or the city is unchanged, goDefault calls the fragment's doRefresh.
 */
package com.fenralia.app.newsmodule.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.interfaces.ILocation;
import com.fenralia.app.model.interfaces.PermissionUtil;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.model.FragmentTag;
import com.fenralia.app.reslib.model.LBSItem;
import com.fenralia.app.reslib.util.LBSUtils;

import java.lang.reflect.Field;

/**
 * Description: 进入如果找不到定位城市则刷新
 */
public class LBSRefreshLocation implements ILocation {

    /**
     * Set by start; it is cast to Activity later, so it must be an Activity.
     */
    Context context;
    Object refernce=null;
    CatalogItem catalogItem;
    /**
     * The choice previously saved for this catalog's navigate id, or null when none was stored.
     */
    LBSItem lastChoosedItem;


    public LBSRefreshLocation(Object refernce){
        this.refernce=refernce;
    }


    public void start(Context context){
        this.context=context;

        // Calls the no-argument getFragmentArguments on the referenced object and treats the
        // result as its argument Bundle.
        Bundle arguments = (Bundle) Utility.invokeMethod(refernce, "getFragmentArguments", new Object[]{}, new Class[]{});
        if(arguments!=null){
            CatalogItem catalogItem = arguments.getParcelable("catalog");
            if(catalogItem!=null){
                this.catalogItem=catalogItem;
                lastChoosedItem=LBSUtils.getChoosedLBSItemData(context,catalogItem.getLbsItem().getNavigateId());
            }
        }

        // Location is requested last, so catalogItem and lastChoosedItem are already set when
        // onLocation runs.
        PermissionUtil.INSTANCE.getLocation(context,this);
    }

    /**
     * 定位匹配
     * */
    boolean matchCheck(){
        if(catalogItem==null){
            return false;
        }
        String cityName="";
        if(AppFactoryGlobalConfig.getAddress()!=null){
            cityName= LBSItem.getLBSCityName(AppFactoryGlobalConfig.getAddress(),catalogItem.getLbs_ide());
        }
        // The city name is derived from the global address using the catalog's lbs_ide, then
        // looked up in the catalog's city list.
        LBSItem matched=LBSItem.matchCityFromList(catalogItem.getLbsItemList(),cityName);
        if(matched!=null){
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    changeNavigate(catalogItem,lastChoosedItem!=null?lastChoosedItem.getCity_nid():null,lastChoosedItem,matched);
                }
            });
            // Returns true as soon as the change is posted, before changeNavigate has run.
            return true;
        }

        return false;
    }


    protected final void changeNavigate(CatalogItem obj, String oldCityId, LBSItem oldItem, LBSItem lbsItem) {
        //执行导航切换时候，把旧的存储与再保存
        if(oldItem!=null){
            // The old saved choice is removed by its own navigate id before the new item is
            // stored.
            LBSUtils.deleteChoosedLBSItemData(context,oldItem.getNavigateId());
        }

        // With no saved choice oldCityId is null, so equals is false and the switch goes ahead; a
        // saved "A" matched again as "A" instead falls back to a plain refresh.
        boolean sameIdCity=lbsItem.getCity_nid().equals(oldCityId);
        // The matched item is saved even when the city is unchanged.
        LBSUtils.addOrUpdateChoosedLBSItemData(context,lbsItem);
        if(sameIdCity){
            onFail();
            return;
        }
        // The catalog is rewritten to the matched city, with catid and lbsNavigateDataId both set
        // to its city_nid.
        obj.setLbsItem(lbsItem);
        obj.setCatalog_type(lbsItem.getCategory());
        obj.setCatalogStyle(lbsItem.getStyle());
        obj.setCatid(lbsItem.getCity_nid());
        obj.setCatname(lbsItem.getName());
        obj.setLbsNavigateDataId(lbsItem.getCity_nid());


        //导航切换刷新
            Intent data = new Intent();
            try {
                // getField finds only public fields, including inherited ones; if the lookup
                // fails, the exception is caught and printed and no result is delivered.
                Field field = refernce.getClass().getField("FGTag");
                field.setAccessible(true);
                FragmentTag fragmentTag = (FragmentTag) field.get(refernce);
                data.putExtra("tag",fragmentTag.TagID);
                data.putExtra("sameId",sameIdCity);
                data.putExtra("catalog",obj);
                LBSChooseListener.getInstance().hadHandle=false;
                // Result code -1 equals Activity.RESULT_OK, and the tag, sameId and catalog extras
                // match what LBSChooseListener.onActivityResult expects.
                Utility.invokeMethod(refernce, "onActivityResult", new Object[]{LBSChooseListener.Request,-1,data}, new Class[]{int.class,int.class,Intent.class});
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                // Runs whether or not delivery succeeded, so after a navigation switch this
                // instance holds neither the context nor the fragment.
                context=null;
                refernce=null;
            }
    }


    protected void goDefault(){
         // Refreshes only when the catalog has at least one LBS item; otherwise nothing happens.
         if(catalogItem!=null && catalogItem.getLbsItemList()!=null && catalogItem.getLbsItemList().size()>0){
             ((Activity)context).runOnUiThread(new Runnable() {
                 @Override
                 public void run() {
                     Utility.invokeMethod(refernce, "doRefresh", new Object[]{}, new Class[]{});
                 }
             });
         }
    }

    @Override
    public void onLocation(BDLocation bdLocation) {
        // The match reads the address from AppFactoryGlobalConfig, not from bdLocation.
        boolean match = matchCheck();
        if(!match){
            onFail();
        }
    }

    @Override
    public void onFail() {
        // Any failed location or match falls back to the fragment's default refresh.
        goDefault();
    }
}
