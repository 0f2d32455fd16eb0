/*
 * Shows module entries in a grid whose column count depends on the server config's frame value:
 * "1" gives notMenuModeNumColumns (3 by default), and any other value gives menuModeNumColumns
 * (2). The grid's items come from getSettingGridListData, which returns an empty list here, so the
 * grid shows entries only when a subclass overrides it.
 */
package com.fenralia.app.appfactory.fragment.home;

import android.view.View;
import android.widget.GridView;

import com.fenralia.app.appfactory.adaptor.MoreSettingAdaptor;
import com.fenralia.app.appfactory.fragment.BaseMenuFragment;
import com.fenralia.app.model.ModuleItem;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;
import java.util.List;

public class MoreSettingFragment extends BaseMenuFragment {

    //网格布局控件
    protected GridView settingGrid;

    protected View searchEntrance;

    /**
     * These are public so their values can be changed, but a change takes effect only if made
     * before initView runs.
     */
    public int notMenuModeNumColumns = 3;
    public int menuModeNumColumns = 2;


    @Override
    public int getLayoutResID() {
        return com.fenralia.app.appfactory.R.layout.fragment_moresetting;
    }

    @Override
    public void initView() {
        super.initView();
        settingGrid = (GridView) findViewById(com.fenralia.app.appfactory.R.id.settingGrid);
        searchEntrance = findViewById(com.fenralia.app.appfactory.R.id.searchEntrance);

        // Assumes the app server config is already available when the view is built.
        if ("1".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getFrame())) {
            settingGrid.setNumColumns(notMenuModeNumColumns);
        } else {
            settingGrid.setNumColumns(menuModeNumColumns);
        }

        MoreSettingAdaptor settingAdaptor = new MoreSettingAdaptor(getSettingGridListData(), getActivity());
        settingGrid.setAdapter(settingAdaptor);

    }

    /**
     * Creates a fresh empty list on each call and is the hook subclasses override to supply grid
     * items.
     */
    protected List<ModuleItem> getSettingGridListData() {
        return new ArrayList<>();
    }
}
