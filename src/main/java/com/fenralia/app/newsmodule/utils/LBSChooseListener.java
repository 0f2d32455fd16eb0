/*
 * Process-wide singleton that passes a city choice from a location-based catalog picker to the
 * fragments that need it. onActivityResult reads the "tag", "sameId" and "catalog" extras and acts
 * only when the tag equals the fragment's FGTag.TagID. If the root fragment implements
 * ISecondFragment, that fragment updates its child directly. Otherwise every registered
 * LBSCityChoosed is notified. LBSRefreshLocation builds an Intent with the same extras and request
 * code.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.nav2.interfaces.ISecondFragment;

import java.util.ArrayList;

public class LBSChooseListener {
    /**
     * Request code that LBSRefreshLocation passes when it calls a fragment's onActivityResult by
     * reflection.
     */
    public final static int Request=10086;
    public static interface LBSCityChoosed{
        void lbsCityChoosed(CatalogItem catalogItem, Fragment fragment, boolean isSameCity);
    }
    private LBSChooseListener(){
    }
    /**
     * Duplicates are allowed, so a listener added twice is called twice and must be removed twice.
     */
    ArrayList<LBSCityChoosed> listenerList=new ArrayList<LBSCityChoosed>();
    /**
     * LBSRefreshLocation resets this to false just before delivering a location-driven result.
     */
    public  boolean hadHandle=false;
    static LBSChooseListener listener;
    /**
     * Lazily creates the single instance under the class lock, so concurrent first calls get the
     * same object.
     */
    public static synchronized LBSChooseListener getInstance(){
        if(listener==null){
            listener=new LBSChooseListener();
        }
        return listener;
    }
    public synchronized void addLBSChoosedListener(LBSCityChoosed lbsChange){
        listenerList.add(lbsChange);
    }


    public synchronized void removeLBSChoosedListener(LBSCityChoosed lbsChange){
        if(listenerList.contains(lbsChange)){
            listenerList.remove(lbsChange);
        }
    }

    public synchronized void noteLBSChooseChanged(CatalogItem obj, Fragment fragment, boolean isSameCity){
        // Runs while holding the instance lock, so register and unregister calls from other
        // threads wait until all callbacks finish; null entries are skipped.
        for (LBSCityChoosed lbsChange : listenerList) {
            if(lbsChange!=null) {
                lbsChange.lbsCityChoosed(obj, fragment, isSameCity);
            }
        }
    }
    
    public void onActivityResult(Intent data, BaseFragment baseFragment){
        if(data==null){
            return;
        }
        String tag = data.getStringExtra("tag");
        // A missing "sameId" counts as the same city (true).
        boolean isSameCity = data.getBooleanExtra("sameId", true);
        // A null or absent tag never equals TagID, so such results are ignored.
        if(baseFragment.FGTag.TagID.equals(tag)){
            CatalogItem catalog=data.getParcelableExtra("catalog");
            if(baseFragment.getRootFragment() instanceof ISecondFragment){
                ((ISecondFragment) baseFragment.getRootFragment()).updateChildItemFragment(catalog,baseFragment, isSameCity);
            }else {
                noteLBSChooseChanged(catalog, baseFragment, isSameCity);
            }
        }
    }
}
