/*
 * Lets the user pick a city for a location-based news catalog item, which arrives in the intent
 * extra "data". On creation it reads the catalog's city list and any saved choice. It settles on
 * the chosen city, in order: the saved one, else the one matching the device's current address,
 * else the list's first entry. It then puts that city in the screen title and scrolls the list to
 * it. A GPS toggle stored in AppConfig decides whether location permission and a fix are
 * requested, and each fix refreshes the current-location header. Tapping a different city rewrites
 * the catalog item, saves the choice and returns it as RESULT_OK before closing.
 */
package com.fenralia.app.newsmodule.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.baidu.location.BDLocation;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail;
import com.fenralia.app.model.interfaces.ILocation;
import com.fenralia.app.model.interfaces.IPermissionsAgree;
import com.fenralia.app.model.interfaces.PermissionUtil;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.lbs.LBSCityItemHolder;
import com.fenralia.app.newsmodule.adaptor.lbs.LBSCityListAdaptor;
import com.fenralia.app.newsmodule.adaptor.lbs.LBSGroupTitleHolder;
import com.fenralia.app.newsmodule.utils.LBSChooseListener;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.model.LBSItem;
import com.fenralia.app.reslib.util.LBSUtils;
import com.tencent.mmkv.MMKV;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class LBSCityListChooseActivity extends BaseBackActivity4NoDetail implements AdapterView.OnItemClickListener, View.OnClickListener {


    LBSGroupTitleHolder currentLocationGroupTitleHolder;
    LBSCityItemHolder currentLocationCityTitleHolder;
    LBSGroupTitleHolder otherCityListTitleHolder;
    ListView lbsCityList;
    LBSCityListAdaptor adaptor;
    List<LBSItem> lbsItems;
    /**
     * Index into the adapter's data, not the ListView position, because header rows are subtracted
     * in onItemClick.
     */
    public int choosedIndex = -1;
    String lastId;
    /**
     * Position of the previously chosen city in lbsItems; stays -1 until initView matches it, then
     * falls back to 0.
     */
    int lastIndex = -1;
    /**
     * Set only when the saved choice is found in the list; otherwise null, so the sameId
     * comparison in updatedChoosedLocation is false.
     */
    String lastChoosedItemCity_nid;
    LBSItem lastChoosedItem;
    /**
     * First entry of the catalog's list, used as the fallback choice; initView reads get(0), so an
     * empty list throws there.
     */
    LBSItem defaultNone;
    CatalogItem catalogItem;
    LBSItem currentActionChoosed;
    View gps_layout;

    ImageView gpsSwitch;
    AppConfig appConfig;

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_lbslocation_choosestate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because it creates appConfig, which invokeLocation reads.
        initView();
        invokeLocation();
    }

    /**
     * Does nothing unless auto mode is on. When permission is already held, hasPermissions goes
     * through onAgree, so both paths fetch a location. A successful fix redraws the header, while
     * a failed fix or a refusal leaves the screen unchanged.
     */
    private void invokeLocation() {
        if (appConfig.lbsIsAutoMode()) {
            PermissionUtil.INSTANCE.invokeLocationPermission(LBSCityListChooseActivity.this, new IPermissionsAgree() {
                @Override
                public void onAgree() {
                    PermissionUtil.INSTANCE.getLocation(LBSCityListChooseActivity.this, new ILocation() {
                        @Override
                        public void onLocation(BDLocation bdLocation) {
                            showLocationHeaderTitle();
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }

                @Override
                public void hasPermissions() {
                    onAgree();
                }

                @Override
                public void onRefuse() {
                }
            });
        }
    }

    private void initView() {
        appConfig = new AppConfig(this);
        LBSChooseListener.getInstance().hadHandle = false;
        // The intent must carry a catalog item under "data"; the next line dereferences it.
        catalogItem = getIntent().getParcelableExtra("data");
        lastId = catalogItem.getCatid();
        currentLocationGroupTitleHolder = new LBSGroupTitleHolder(findViewById(R.id.currentLocationGroupTitle));
        currentLocationCityTitleHolder = new LBSCityItemHolder(findViewById(R.id.currentLocationCityTitle));
        otherCityListTitleHolder = new LBSGroupTitleHolder(findViewById(R.id.otherCityListTitle));
        lbsCityList = (ListView) Utility.findViewById(getWindow(), R.id.lbsCityList);
        gps_layout = Utility.findViewById(getWindow(), R.id.gps_layout);
        currentLocationGroupTitleHolder.locationGroupTitle.setText(R.string.lbscurrentlocation_title);

        adaptor = new LBSCityListAdaptor(this);
        // The saved choice is keyed by the navigate id of the catalog's current location item; a
        // null result means nothing was saved.
        lastChoosedItem = LBSUtils.getChoosedLBSItemData(this,catalogItem.getLbsItem().getNavigateId());
        lbsItems = catalogItem.getLbsItemList();
        defaultNone = catalogItem.getLbsItemList().get(0);
        // setDefaultChoosed runs first, so lastChoosedItem is normally non-null by the time
        // setChoosedTitles builds the title from it.
        setDefaultChoosed();
        setChoosedTitles();
        showLocationHeaderTitle();

        adaptor.lastChooseItem = lastChoosedItem;
        // Matches by city name against the resolved choice. For a list [none, A, B] with B chosen,
        // lastIndex becomes 2 and the loop stops.
        for (int i=0;lastChoosedItem != null && i<lbsItems.size();i++){
            if(lbsItems.get(i).getCity_name().equals(lastChoosedItem.getCity_name())){
                lastIndex = i;
                lastChoosedItemCity_nid = lastChoosedItem.getCity_nid();
                break;
            }
        }
        adaptor.setListContentData(lbsItems);
        if(lastIndex == -1){ //如果最后的索引为-1证明没有匹配，默认选择第0个
            lastIndex = 0;
        }
        // The scroll is delayed 350 ms and skipped if the screen is already finishing. The adapter
        // is attached just below, before this runnable fires.
        lbsCityList.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isFinish == true){
                    return;
                }
                lbsCityList.smoothScrollToPosition(lastIndex);
            }
        },350);
        lbsCityList.setAdapter(adaptor);
        lbsCityList.setOnItemClickListener(this);

        otherCityListTitleHolder.locationGroupTitle.setText(R.string.lbschooseotherlocation);

        gpsSwitch = (ImageView) Utility.findViewById(mRootView, R.id.gpsSwitch);
        gpsSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the stored mode, then redraws the icon. invokeLocation then requests a fix
                // only if the new mode is on; switching off leaves the header as it is.
                appConfig.setLbsIsAutoMode(!appConfig.lbsIsAutoMode());
                updateGPSImage();
                invokeLocation();
            }
        });

        updateGPSImage();

        gps_layout.setVisibility(View.VISIBLE);
    }

    private void updateGPSImage() {
        if (appConfig.lbsIsAutoMode()) {
            gpsSwitch.setImageDrawable(ContextCompat.getDrawable(LBSCityListChooseActivity.this, R.drawable.gps_open));
        } else {
            gpsSwitch.setImageDrawable(ContextCompat.getDrawable(LBSCityListChooseActivity.this, R.drawable.gps_close));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reads a one-shot flag from the default MMKV store and resets it before fetching, so each
        // time the flag is set it triggers one refresh.
        if(MMKV.defaultMMKV().getBoolean("REFRESH_LOCATION",false)) {
            MMKV.defaultMMKV().putBoolean("REFRESH_LOCATION",false);
            PermissionUtil.INSTANCE.getLocation(LBSCityListChooseActivity.this, new ILocation() {
                @Override
                public void onLocation(BDLocation bdLocation) {
                    showLocationHeaderTitle();
                }

                @Override
                public void onFail() {

                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 显示GPS开关布局
     */
    protected void getGPSStatus() {
        gps_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces lastChoosedItem with an entry from the current list. With no saved choice it
     * matches the city derived from the global address; with a saved choice it re-matches that
     * city by name. If either match fails, or there is no address, defaultNone is used.
     */
    protected void setDefaultChoosed() {
        if(lastChoosedItem == null){ //如果没有设置过默认定位 取自动定位
            if(AppFactoryGlobalConfig.getAddress() != null){
                // The city name is taken from the address using the catalog's lbs_ide value.
                String val = LBSItem.getLBSCityName(AppFactoryGlobalConfig.getAddress(), catalogItem.getLbs_ide());
                LBSItem tmpitem = LBSItem.matchCityFromList(lbsItems,val);
                if(tmpitem != null){ //匹配成功
                    lastChoosedItem = tmpitem;
                }else{
                    lastChoosedItem = defaultNone;
                }
            }else{
                lastChoosedItem = defaultNone;
            }
        }else{ //使用上次选中
            LBSItem item = LBSItem.matchCityFromList(lbsItems,lastChoosedItem.getCity_name());
            if(item == null){//如果上次选中的地方不存在，使用选中无
                lastChoosedItem = defaultNone;
            }else{ //如果存在
                lastChoosedItem = item;
            }
        }
    }

    /**
     * Repeats the resolution rules of setDefaultChoosed, but appends the matched item's name to
     * the localized title prefix instead of storing the item.
     */
    protected void setChoosedTitles(){
        String title = getResources().getString(R.string.current_location_navigate_title);
        if(lastChoosedItem == null){ //如果没有设置过默认定位 取自动定位
            if(AppFactoryGlobalConfig.getAddress() != null){
                String val = LBSItem.getLBSCityName(AppFactoryGlobalConfig.getAddress(), catalogItem.getLbs_ide());
                LBSItem tmpitem = LBSItem.matchCityFromList(lbsItems,val);
                if(tmpitem != null){ //匹配成功
                    title += tmpitem.getName();
                }else{
                    title += defaultNone.getName();
                }
            }else{
                title += defaultNone.getName();
            }
        }else{ //使用上次选中
            LBSItem item = LBSItem.matchCityFromList(lbsItems,lastChoosedItem.getCity_name());
            if(item == null){//如果上次选中的地方不存在，使用选中无
                title += defaultNone.getName();
            }else{ //如果存在
                title += item.getName();
            }
        }
        setTitle(title);
    }

    /**
     * With a known address the header shows the derived city, and tapping it only closes the
     * screen through onClick. Without an address, the placeholder row asks for permission and a
     * fix on tap, whether or not auto mode is on. Each successful fix calls this method again.
     */
    protected void showLocationHeaderTitle() {
        if(AppFactoryGlobalConfig.getAddress() != null){
            String cityName = LBSItem.getLBSCityName(AppFactoryGlobalConfig.getAddress(),catalogItem.getLbs_ide());
            currentLocationCityTitleHolder.rootView.setOnClickListener(this);
            currentLocationCityTitleHolder.showLocationAddrss(cityName);
        }else{
            currentLocationCityTitleHolder.noneLocation().setOnClickListener((v)->{
                PermissionUtil.INSTANCE.invokeLocationPermission(LBSCityListChooseActivity.this, new IPermissionsAgree() {
                    @Override
                    public void hasPermissions() {
                        // Here, having the permission already leads straight to the location
                        // lookup, as in the handler in invokeLocation.
                        onAgree();
                    }

                    @Override
                    public void onAgree() {
                        PermissionUtil.INSTANCE.getLocation(LBSCityListChooseActivity.this, new ILocation() {
                            @Override
                            public void onLocation(BDLocation bdLocation) {
                                showLocationHeaderTitle();
                            }

                            @Override
                            public void onFail() {

                            }
                        });
                    }

                    @Override
                    public void onRefuse() {
                    }
                });
            });
        }
    }

    /**
     * Only the current-location header row registers this listener, so tapping it closes the
     * screen without changing the selection.
     */
    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // ListView positions include header rows. With one header, tapping position 3 selects
        // adapter item 2.
        int lbsChooseIndex = i - lbsCityList.getHeaderViewsCount();
        choosedIndex = lbsChooseIndex;
        currentActionChoosed = adaptor.getItem(lbsChooseIndex);
        // Choosing the same index as before closes without setting a result.
        if(lastIndex != choosedIndex){
            updatedChoosedLocation();
        }
        finish();
    }

    /**
     * A null selection sets no result. Otherwise the old saved choice is deleted under its
     * navigate id and the new item is saved. Its category, style, ids, name and ad flag are copied
     * into the catalog item, which is sent back with RESULT_OK.
     */
    protected void updatedChoosedLocation(){
        if(currentActionChoosed == null){
            return;
        }
        if(lastChoosedItem != null)
            LBSUtils.deleteChoosedLBSItemData(this,lastChoosedItem.getNavigateId());
        boolean flag = false;
        // sameId is true when the new city's nid equals the nid of the previously matched saved
        // choice.
        if(currentActionChoosed.getCity_nid().equals(lastChoosedItemCity_nid)){
            flag = true;
        }
        //更新栏目状态
        catalogItem.setLbsItem(currentActionChoosed);
        catalogItem.setCatalog_type(currentActionChoosed.getCategory());
        catalogItem.setCatalogStyle(currentActionChoosed.getStyle());
        catalogItem.setLbsNavigateDataId(currentActionChoosed.getCity_nid());
        catalogItem.setCatname(currentActionChoosed.getName());
        catalogItem.setStyleOther(currentActionChoosed.getStyle_other());
        catalogItem.setAfpAdCatalog(currentActionChoosed.getAd());
        adaptor.lastChooseItem = currentActionChoosed;
        LBSUtils.addOrUpdateChoosedLBSItemData(this,currentActionChoosed);
        // The result extras are added to the intent that started this screen, and that same intent
        // is returned as the result.
        getIntent().putExtra("sameId",flag);
        getIntent().putExtra("catalog", catalogItem);
        setResult(RESULT_OK,getIntent());
    }

    /**
     * Only delegates to the base implementation.
     */
    @Override
    public void finish() {
        super.finish();
    }
}
