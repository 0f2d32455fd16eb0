/*
 * Shows a live channel's programme schedule as a row of date tabs above a pager with one page per
 * day. initView asks the invoker for the schedule of articleItem, and the invoker answers through
 * success or fault. success builds the tab labels in one of three ways: weekday names, server
 * titles, or a default 13-day range. It then creates the tabs, fills each page and selects the
 * middle tab as today; fault shows the default range with empty pages. middle is shared state, so
 * it must be set by a label builder before setTabLayoutData and choooseMiddle run.
 */
package com.fenralia.app.newsmodule.fragment.video.live;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenralia.app.assembly.util.BitmapUtil;
import com.fenralia.app.assembly.util.DateParse;
import com.fenralia.app.assembly.views.RadioButtonX;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.LiveProgramListReciver;
import com.fenralia.app.model.news.ProgramListItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.newslist.TableCatalogItemsFragmentBase;
import com.fenralia.app.newsmodule.model.SimpleNavigateItem;
import com.fenralia.app.newsmodule.utils.VideoLiveProgramListInvoker;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 节目单中每一个日期表的全部节目信息
 */
public class LiveProgramTableFragment extends TableCatalogItemsFragmentBase<SimpleNavigateItem> implements DataInvokeCallBack<LiveProgramListReciver> {
    public static final String Program = "Program";
    protected ArticleItem articleItem;
    //当前选择的日期下标
    protected int chooseDateIndex = 0;
    /**
     * Index of the tab treated as today. Each label builder recomputes it, and choooseMiddle and
     * the delayed selections read it.
     */
    public int middle = 3;
    /*
    节目单list
     */
    protected ArrayList<LiveProgramListReciver.ProgramWeekItem> programListItems;
    /**
     * Receives allProgramList after a successful load; when it is null, the collected list is
     * cleared instead.
     */
    public GetProgramData programGetHandle;
    /**
     * One single-entry map is appended for each filled page, keyed by that page's tab label.
     */
    ArrayList<Map<String, List<ProgramListItem>>> allProgramList = new ArrayList<>();

    /**
     * 节目单没有标题时，按星期生成日期标签。
     *
     * @param count
     */
    public void intCalender(int count) {
        navigateItems.clear();
        // Integer division centres today: a count of 7 gives 3, meaning three days before and
        // three after, while a count of 6 gives 2.
        middle = (count - 1) / 2;
        String[] weeks = getResources().getStringArray(R.array.weekdaynames);

        for (int i = 0; i < count; i++) {
            SimpleNavigateItem item = new SimpleNavigateItem();
            item.index = i;
            // A fresh Calendar each pass keeps every offset relative to today. Calendar is lenient
            // by default, so on the 1st with middle 3, i=0 sets DATE to -2, which rolls back into
            // the previous month.
            Calendar calendar = Calendar.getInstance();
            int current = calendar.get(Calendar.DATE);
            if (i < middle) {
                calendar.set(Calendar.DATE, (current - (middle - i)));

                int weekday = calendar.get(Calendar.DAY_OF_WEEK);
                // The weekday name is looked up with getWeek's result minus one, so weekdaynames
                // needs an entry for every value getWeek can return.
                item.name = weeks[DateParse.getWeek(calendar) - 1];
            } else if (i > middle) {
                calendar.set(Calendar.DATE, (current + (i - middle)));
                int weekday = calendar.get(Calendar.DAY_OF_WEEK);
                item.name = weeks[DateParse.getWeek(calendar) - 1];
            } else {
                item.name = getResources().getString(R.string.today);
            }
            navigateItems.add(item);
        }
    }

    @Override
    public void initView() {
        super.initView();
        getProgramList();
    }

    /**
     * 节目单列表
     */
    VideoLiveProgramListInvoker liveProgramListInvoker;

    /**
     * The invoker gets this fragment as its callback. The request is only made when the arguments
     * carried no schedule.
     */
    protected void getProgramList() {
        liveProgramListInvoker = new VideoLiveProgramListInvoker(this);
        if (programListItems == null || programListItems.size() == 0) {
            liveProgramListInvoker.getLiveVideoProgramList(articleItem);
        }

    }

    public void setDatePrograms(List<LiveProgramListReciver.ProgramWeekItem> results) {
        if (navigateItems == null) {
            navigateItems = new ArrayList<>();
        }
        navigateItems.clear();
        // With 5 results middle is 2, so the third tab reads today and the others keep their
        // server titles.
        middle = (results.size() - 1) / 2;
        for (int i = 0; i < results.size(); i++) {
            SimpleNavigateItem item = new SimpleNavigateItem();
            item.index = i;
            if (i == middle) {
                item.name = getResources().getString(R.string.today);
            } else {
                item.name = results.get(i).getTitle();
            }
            navigateItems.add(item);
        }
    }

    /**
     * Fallback labels covering six days back through six days ahead, formatted with
     * program_date_formate. The local middle shadows the field with the same value of 6.
     */
    public void setDefaultProgramsList() {
        navigateItems.clear();
        middle = 6;
        Date currentDate = new Date();
        int count = 13;
        int middle = 6;
        long time = currentDate.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getActivity().getString(R.string.program_date_formate));
        for (int i = 0; i < count; i++) {
            // This product is computed in int; the largest value, 6 days × 86,400,000 ms =
            // 518,400,000, still fits. Index i=0 gives six days earlier, and i=12 gives (6-12),
            // which is six days later.
            long itemTime = time - ((middle - i) * 24 * 60 * 60 * 1000);
            SimpleNavigateItem navigateItem = new SimpleNavigateItem();
            navigateItem.index = i;
            if (i == middle) {
                navigateItem.name = getResources().getString(R.string.today);
            } else {
                navigateItem.name = simpleDateFormat.format(new Date(itemTime));
            }
            navigateItems.add(navigateItem);
        }

    }

    /**
     * Only valid after setTabLayoutData has created the tabs, since it selects the tab at index
     * middle.
     */
    public void choooseMiddle() {
        mCatalogItemContainer.getTabAt(middle).select();
    }

    @Override
    public void success(LiveProgramListReciver result) {
        // A false state or a null list is handled by fault, while an empty list falls back to the
        // default date labels.
        if (result.state && result.programListItems != null) {
            int index=0;
            if (result.programListItems.size() > 0) {
                int count = result.programListItems.size();
                // An empty first title means the server gave programmes without date labels, so
                // labels are built from weekdays, one for each day returned.
                if ((result.programListItems.get(0).getTitle() == null || TextUtils.isEmpty(result.programListItems.get(0).getTitle()))) {
                    intCalender(count);
                } else setDatePrograms(result.programListItems);
            } else {
                setDefaultProgramsList();
            }
            super.setTabLayoutData();
            choooseMiddle();
            // Pages are filled in server order by a running index, one tab per day returned. A
            // null page is skipped without advancing index, so every later day shifts one page
            // back.
            for (LiveProgramListReciver.ProgramWeekItem e : result.programListItems) {
                LiveProgramItemFragment programItem = (LiveProgramItemFragment) contentFragmentAdapter.getItem(index);
                if (programItem == null) {
                    continue;
                }
                programItem.setListData(e.programList);
                // The label built above for the same index becomes the map key, so the keys match
                // the visible tab names.
                String key = navigateItems.get(index).name;
                LinkedHashMap<String, List<ProgramListItem>> programList = new LinkedHashMap<>();
                programList.put(key, e.programList);
                allProgramList.add(programList);
                index++;
            }
            // Repeats the middle selection after one second and first records it in
            // lastSelectIndex.
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lastSelectIndex = middle;
                    mCatalogItemContainer.getTabAt(middle).select();
                }
            }, 1000);
            if (programGetHandle!=null){
                programGetHandle.getProgram(allProgramList);
            }else {
                if (allProgramList!=null){
                    allProgramList.clear();
                }
            }
        } else fault(null);
    }

    @Override
    public void fault(Object error) {
        // On failure all 13 default tabs are shown, and every page is given a null list.
        setDefaultProgramsList();
        super.setTabLayoutData();
        mCatalogItemContainer.getTabAt(middle).select();
        for (int i = 0; i < contentFragmentAdapter.getCount(); i++) {
            LiveProgramItemFragment programItem = (LiveProgramItemFragment) contentFragmentAdapter.getItem(i);
            programItem.setListData(null);
        }
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                lastSelectIndex = middle;
                mCatalogItemContainer.getTabAt(middle).select();
            }
        }, 1000);
    }


    /**
     * Releases the invoker and drops the reference, so it is not used after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (liveProgramListInvoker != null)
            liveProgramListInvoker.destory();

        liveProgramListInvoker = null;
    }

    /**
     * Reads the article under "data" and any passed schedule under Program. navigateItems is
     * created here, before any label builder clears it.
     */
    @Override
    protected void getArgs() {
        navigateItems = new ArrayList<SimpleNavigateItem>();
        articleItem = (ArticleItem) getFragmentArguments().getParcelable("data");
        programListItems = (ArrayList<LiveProgramListReciver.ProgramWeekItem>) getFragmentArguments().getSerializable(Program);
    }

    @Override
    protected void setCatalogItemContentList(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
        super.setCatalogItemContentList(fragmentManager, fragments);
        // The offscreen limit equals the page count, so every day page is kept rather than
        // destroyed when off-screen.
        mContentViewPager.setOffscreenPageLimit(fragments.size() - 0);
    }

    @Override
    public Fragment getViewContentFragment(SimpleNavigateItem item) {
        LiveProgramItemFragment itemFragment = new LiveProgramItemFragment();
        itemFragment.liveTableIndex = item.index;
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", item);

        // A page is pre-filled only when the passed schedule has exactly one entry per tab, so
        // item.index can index it directly. A null day list is stored as an empty list.
        if (programListItems != null && programListItems.size() == navigateItems.size()) {

            List<ProgramListItem> programItems = programListItems.get(item.index).programList;
            if (null == programItems) {
                programItems = new ArrayList<>();
            }
            bundle.putSerializable(Program, (Serializable) programItems);
        }
        itemFragment.setArguments(bundle);
        return itemFragment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_livedetail_fragment;
    }

    @Override
    protected RadioButtonX createRadioButtonItem(SimpleNavigateItem item) {
        // Sets the tab text, uses a fixed grey for unchecked text, and uses the server colour for
        // checked text.
        final RadioButtonX radioButtonX = super.createRadioButtonItem(item);
        radioButtonX.setText(item.name);
        int color = getResources().getColor(R.color.light_black_color);
        radioButtonX.setTextColor(color);
        radioButtonX.uncheckedTextColor = color;
        radioButtonX.checkedTextColor =
                Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getColor());
        radioButtonX.drawableType = 4;
        radioButtonX.setTextSize(12);
        radioButtonX.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself first, so the indicator is built only once,
                        // when the button's width is known.
                        radioButtonX.getViewTreeObserver().removeOnPreDrawListener(this);

                        BitmapDrawable checkDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.msgcenter_checkdrawable);
                        Bitmap bitmap0 = null;
                        try {
                            // The indicator bitmap is stretched to the measured width of the
                            // button at its own height. If scaling throws, the unscaled bitmap is
                            // used.
                            bitmap0 = BitmapUtil.zoomBitmap(checkDrawable.getBitmap(), radioButtonX.getMeasuredWidth(), checkDrawable.getBitmap().getHeight());
                        } catch (Exception e) {
                            bitmap0 = checkDrawable.getBitmap();
                            e.printStackTrace();
                        }

                        // Checked and unchecked drawables wrap the same bitmap, and setTint then
                        // applies the configured main colour.
                        BitmapDrawable checkedDrawable = new BitmapDrawable(getResources(), bitmap0);
                        BitmapDrawable uncheckedDrawable = new BitmapDrawable(getResources(), bitmap0);

                        radioButtonX.checkedDrawable = checkedDrawable;
                        radioButtonX.uncheckedDrawable = uncheckedDrawable;
                        radioButtonX.updateEffDrawable();
                        radioButtonX.setTint(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getMainColor(), 0);
                        return true;
                    }
                }
        );
        return radioButtonX;
    }

    @Override
    protected RadioButtonCheckeChangedListener getRadioButtonCheckeChangedListener(RadioButtonX radioButtonX, int index) {
        return new RadioButtonCheckeChangedListenerX(radioButtonX, index);
    }

    /**
     * Makes the checked tab's text fake-bold and the others normal, on top of the base listener's
     * handling.
     */
    private class RadioButtonCheckeChangedListenerX extends RadioButtonCheckeChangedListener {
        public RadioButtonCheckeChangedListenerX(RadioButtonX radioButtonX, int index) {
            super(radioButtonX, index);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            super.onCheckedChanged(buttonView, isChecked);
            if (isChecked) {
                radioButtonX.getPaint().setFakeBoldText(true);
            } else {
                radioButtonX.getPaint().setFakeBoldText(false);
            }
        }
    }

    protected void invalidateRadioButtonsPadding() {
        int paddingLeft = getResources().getDimensionPixelSize(R.dimen.appfactory_liveprogramtable_btnmargin);
        int width = topContainer.getMeasuredWidth() - mCatalogItemContainer.getMeasuredWidth();

    }

    /**
     * 选中日程表的子节目单
     *
     * @param dateTableIndex 日期Tab的下标
     */
    public void selectLiveTableChild(int dateTableIndex, int pos) {
        // Returns without action when there are no pages or dateTableIndex is past the last one.
        if (contentFragmentAdapter == null || contentFragmentAdapter.getCount() == 0) {
            return;
        }
        if (dateTableIndex >= contentFragmentAdapter.getCount()) {
            return;
        }
        for (int i = 0; i < contentFragmentAdapter.getCount(); i++) {
            LiveProgramItemFragment programItemFragment = (LiveProgramItemFragment) contentFragmentAdapter.getItem(i);
            // Only the chosen day's adapter keeps pos as its selection; every other day is reset
            // to -1. Each page is then told which date table holds the selection.
            if (dateTableIndex == i) {
                //只是操作内容
                programItemFragment.liveProgramAdaptor.selectedIndex = pos;
            } else {
                programItemFragment.liveProgramAdaptor.selectedIndex = -1;
            }
            programItemFragment.updateChoosePlayIndex(dateTableIndex);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the article under the same "data" key that getArgs reads.
        if (articleItem != null) {
            outState.putParcelable("data", articleItem);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Callback that receives the per-day lists collected in success.
     */
    public interface GetProgramData {
        void getProgram(List<Map<String, List<ProgramListItem>>> allProgramList);
    }
}
