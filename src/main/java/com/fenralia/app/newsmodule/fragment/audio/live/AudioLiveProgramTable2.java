/*
 * Variant of the audio program table that shows the days as styled tabs and opens every page in
 * chat style. setDatePrograms turns the week list into navigation items labelled with a weekday
 * and either a day number or the today string. getViewContentFragment builds the
 * AudioProgramItemFragment for one item and restyles the tab strip. getTextView supplies the tab
 * view that the selection listener paints. Program data reaches each page through
 * programListItems, matched to the navigation items by position.
 */
package com.fenralia.app.newsmodule.fragment.audio.live;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.androidkun.xtablayout.XTabLayout;
import com.fenralia.app.model.news.LiveProgramListReciver;
import com.fenralia.app.model.news.ProgramListItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.video.live.LiveProgramTableFragment;
import com.fenralia.app.newsmodule.model.SimpleNavigateItem;
import com.fenralia.app.reslib.util.AppFontToolKt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe：节目列表框
 */
public class AudioLiveProgramTable2 extends LiveProgramTableFragment {
    View.OnClickListener clickListener;

    @Override
    public void setDatePrograms(List<LiveProgramListReciver.ProgramWeekItem> weeks) {
        // navigateItems is reused and cleared, so each call replaces the earlier items instead of
        // adding to them.
        if (navigateItems == null) {
            navigateItems = new ArrayList<>();
        }
        navigateItems.clear();
        // The middle entry is labelled as today: 7 weeks give (7-1)/2 = 3, and an even count such
        // as 6 gives 2, the lower of the two middles. An empty list gives 0 and the loop adds
        // nothing.
        middle = (weeks.size() - 1) / 2;
        for (int i = 0; i < weeks.size(); i++) {
            SimpleNavigateItem simpleNavigateItem = new SimpleNavigateItem();
            // index keeps the position in weeks, which getViewContentFragment later uses to pick
            // the matching entry of programListItems.
            simpleNavigateItem.index = i;
            if (i == middle) {
                simpleNavigateItem.name = getWeek(weeks.get(i).getWeek()) + "\n" + getResources().getString(R.string.today);
            } else {
                String date = getDate(weeks.get(i).getTitle());
                simpleNavigateItem.name = getWeek(weeks.get(i).getWeek()) + "\n" + date;
            }
            navigateItems.add(simpleNavigateItem);
        }
    }

    /**
     * Returns the text between "月" and the following "日". For "3月15日" the first split gives ["3",
     * "15日"] and the second gives ["15"], so "15" is returned. A title without "月" is returned
     * unchanged.
     */
    private String getDate(String title) {
        String date = title;
        String[] split = title.split("月");
        if (split.length > 1) {
            String temp = split[1];
            String[] split1 = temp.split("日");
            if (split1.length > 0) {
                date = split1[0];
            }
        }
        return date;
    }

    /**
     * Maps the codes "0" to "5" to their own labels; any other value, null included, falls through
     * to the last label.
     */
    private String getWeek(String right) {
        if ("0".equals(right)) {
            return "周日";
        }
        if ("1".equals(right)) {
            return "周一";
        }
        if ("2".equals(right)) {
            return "周二";
        }
        if ("3".equals(right)) {
            return "周三";
        }
        if ("4".equals(right)) {
            return "周四";
        }
        if ("5".equals(right)) {
            return "周五";
        }
        return "周六";
    }


    @Override
    public Fragment getViewContentFragment(SimpleNavigateItem item) {
        AudioProgramItemFragment contentFragment = new AudioProgramItemFragment();

        contentFragment.liveTableIndex = item.index;

        Bundle bundle = new Bundle();
        bundle.putParcelable("data", item);
        // chatStyle makes AudioProgramItemFragment use the chat adaptor, accept taps on the
        // already selected row and finish the activity after a choice.
        bundle.putBoolean("chatStyle", true);

        // The indicator is hidden and both states share one text color, so a selected tab is
        // marked only by the background the listener below draws.
        mCatalogItemContainer.setSelectedTabIndicatorHeight(0);
        mCatalogItemContainer.setTabTextColors(0xff333333, 0xff333333);
        mCatalogItemContainer.setMinimumHeight((int) getContext().getResources().getDimension(R.dimen.dimen46));
        // 选择监听
        mCatalogItemContainer.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                try {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setColor(0xfff1eff2);
                    // A tab without a custom view gets one from getTextView, whose id is
                    // android.R.id.text1, so the lookup on the next line finds it.
                    if (tab.getCustomView() == null) tab.setCustomView(getTextView());
                    TextView view1 = tab.getCustomView().findViewById(android.R.id.text1);
                    view1.setBackground(drawable);
                    view1.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    view1.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    view1.setGravity(Gravity.CENTER);
                    view1.setPadding(10, 0, 10, 10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                try {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setColor(0xfff1eff2);
                    if (tab.getCustomView() == null) tab.setCustomView(getTextView());
                    TextView view1 = tab.getCustomView().findViewById(android.R.id.text1);
                    // Clearing the background undoes the fill set on selection; size, gravity and
                    // padding stay the same as for a selected tab.
                    view1.setBackground(null);
                    view1.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    view1.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    view1.setGravity(Gravity.CENTER);
                    view1.setPadding(10, 0, 10, 10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });

        // Same guard as the other table: without a size match no "Program" list is passed, and a
        // null list is sent as an empty one.
        if (programListItems != null && programListItems.size() == navigateItems.size()) {
            List<ProgramListItem> items = programListItems.get(item.index).programList;
            if (items == null) items = new ArrayList<>();
            bundle.putSerializable("Program", (Serializable) items);
        }
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    /**
     * Builds a fixed-size, centred tab label. A failure while applying the app font is ignored, so
     * the tab is still created with the default font.
     */
    private TextView getTextView() {
        TextView builder = new TextView(getContext());// 实例化
        try {
            AppFontToolKt.setTextViewFont(builder);
        } catch (Exception e) {

        }
        builder.setHeight((int) getResources().getDimension(R.dimen.dimen22));
        builder.setWidth((int) getResources().getDimension(R.dimen.dimen45));
        builder.setId(android.R.id.text1);
        builder.setTextSize(15);
        builder.setGravity(Gravity.CENTER);
        return builder;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_livedetail_fragment_chat;
    }

    public void setOnCloseBtnClickListenser(View.OnClickListener onCloseListener) {
        this.clickListener = onCloseListener;
    }

    @Override
    protected void getProgramList() {
    }
}
