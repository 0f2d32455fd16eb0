/*
 * Left-hand menu of a two-menu home screen. It lists the navigation entries passed in the "data"
 * argument and highlights the entry at "HOME_ARGS_2RD", which defaults to 0. Tapping a different
 * entry selects it, broadcasts its index, closes the menu and restyles the background.
 * setGradientBg styles the background from the selected entry's bottom background: type "1" paints
 * a solid colour, and any other type loads an image into appfacImage. If any exception is thrown,
 * it falls back to a top-to-bottom gradient from the app's main colour to a darker shade.
 */
package com.fenralia.app.appfactory.fragment.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenralia.app.appfactory.adaptor.DoubleLeftMenuAdaptor;
import com.fenralia.app.appfactory.fragment.BaseMenuFragment;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.cloud.ijkplayersdk.video.MultiUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;

public class DoubleMenuLeftFragment extends BaseMenuFragment {

    //左侧菜单栏内容
    protected ListView mLeftMenuList;
    ImageView appfacImage;
    public DoubleLeftMenuAdaptor adaptor;

    @Override
    public int getLayoutResID() {
        return com.fenralia.app.appfactory.R.layout.fragment_doublemenu_left;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.isLeftMenu = true;
        appfacImage = (ImageView) findViewById(com.fenralia.app.appfactory.R.id.appfacImage);
        mLeftMenuList = (ListView) Utility.findViewById(mRootView, com.fenralia.app.appfactory.R.id.mLeftMenuList);
        appfacFit(mLeftMenuList);
        Bundle bundle = getFragmentArguments();

        // Assumes the fragment was created with arguments that include a "data" list.
        ArrayList parcelableArrayList = bundle.getParcelableArrayList("data");
        adaptor = new DoubleLeftMenuAdaptor(parcelableArrayList, getActivity());
        mLeftMenuList.setAdapter(adaptor);

        int index = getFragmentArguments().getInt("HOME_ARGS_2RD", 0);
        adaptor.setSelectedIndex(index);
        mLeftMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Removes header rows so the index matches the adapter's position, so with one
                // header, tapping list row 1 selects entry 0.
                int index = position - mLeftMenuList.getHeaderViewsCount();
                chooseIndex(index);
                closeLeftMenu();
            }
        });
        // Applies the background for the initially selected entry.
        this.setGradientBg();
    }

    public void chooseIndex(int index) {
        if (adaptor != null) {
            // Tapping the entry that is already selected does nothing: there is no broadcast, no
            // player-close call and no restyling.
            if (adaptor.getSelectedIndex() != index) {
                adaptor.setSelectedIndex(index);
                adaptor.notifyDataSetInvalidated();
                choosedMenu(index);
                MultiUtils.sendClosePlayerBrode(getActivity());
                setGradientBg();
            }
        }
    }

    protected void setGradientBg() {
        // The catch covers a missing selected item, a missing navigate or background object, and a
        // colour string that Color.parseColor rejects, and in every one of these cases control
        // falls through to the gradient.
        try {
            if ("1".equals(adaptor.getItem(adaptor.getSelectedIndex()).navigate.getBottom_background().getType())) {

                mRootView.setBackgroundColor(Color.parseColor(adaptor.getItem(adaptor.getSelectedIndex()).navigate.getBottom_background().getColor()));
            } else {
                FunKt.load(appfacImage, adaptor.getItem(adaptor.getSelectedIndex()).navigate.getBottom_background().getImg());
            }
        } catch (Exception e) {
            // If the server config is missing or its colour text is empty, the background is left
            // as it is.
            if (AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()) == null || TextUtils.isEmpty(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getColor())) {
                return;
            }
            // 从主色渐变到其加深后的颜色
            int color = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getMainColor();
            int b = Color.blue(color);
            int g = Color.green(color);
            int r = Color.red(color);
            // Each channel is divided by 2.8 and truncated, so the main colour (200, 100, 0)
            // darkens to (71, 35, 0).
            int u = (int) (r / 2.8);
            int k = (int) (g / 2.8);
            int p = (int) (b / 2.8);
            int color2 = Color.rgb(u, k, p);
            GradientDrawable gradientDrawable;
            // TOP_BOTTOM places the main colour at the top and fades into the darker shade at the
            // bottom.
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color, color2});
            mRootView.setBackgroundDrawable(gradientDrawable);
        }

    }

    /**
     * Sent through LocalBroadcastManager, so only receivers in this app process that listen for
     * "ChoosedMenuItem" get the index, which is carried in the int extra "data".
     */
    protected void choosedMenu(int index) {
        Intent intent = new Intent();
        intent.setAction("ChoosedMenuItem");
        intent.putExtra("data", index);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }
}
