/*
 * Shows a channel's program guide as one tab per day, each tab holding a LiveProgramItemFragment
 * list, and keeps the user's bookings marked on those programs. Loading starts in initView through
 * ComponentRelativeInvoker, which reports back to success or fault: success builds tabs from the
 * response, while fault builds thirteen placeholder days around today. Bookings are fetched
 * separately by getAppointmentList into appointmentMap and applied to the same program objects,
 * whichever of the two requests finishes last. setPlayingStartTime, setPlay, freshAdapter and
 * selectLiveTableChild move the highlighted program across pages and share todayPosition,
 * playFragmentPosition and the scrollToPosition flag.
 */
package com.fenralia.app.newsmodule.fragment.recommend;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenralia.app.assembly.adapter.IAdapterTitle;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.LiveProgramListReciver;
import com.fenralia.app.model.news.ProgramListItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.VideoLiveDetailActivity;
import com.fenralia.app.newsmodule.fragment.newslist.TableCatalogItemsFragmentBase;
import com.fenralia.app.newsmodule.fragment.video.live.LiveProgramItemFragment;
import com.fenralia.app.newsmodule.model.SimpleNavigateItem;
import com.fenralia.app.newsmodule.utils.AppfacBuyEnableUtils;
import com.fenralia.app.newsmodule.utils.ComponentRelativeInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pages come from the base class's contentFragmentAdapter, and every page is cast to
 * LiveProgramItemFragment throughout, so getViewContentFragment must keep producing that type.
 */
public class ComponentLiveListFragment extends TableCatalogItemsFragmentBase<SimpleNavigateItem> implements DataInvokeCallBack<LiveProgramListReciver> {
    /**
     * Argument key for a preloaded week of programs; getViewContentFragment hands each day's list
     * to its page under the same literal key.
     */
    public static final String Program = "Program";

    public String componentId;
    public String article_id;
    public String channelName;
    public String vid;
    public ComponentRelativeInvoker componentRelativeInvoker;
    /**
     * Tab index of the current day; set by setDatePrograms or fixed to 6 by
     * setDefaultProgramsList, and it keeps its old value when no day in a response matches today's
     * date.
     */
    public int todayPosition;
    /**
     * Optional receiver of the per-day lists built in success; when it is null those lists are
     * cleared right after being built.
     */
    public GetProgramData programGetHandle;
    /**
     * Per-day title-to-programs lists from the last successful response, replaced by a fresh list
     * on each success.
     */
    public ArrayList<Map<String, List<ProgramListItem>>> allProgramList = new ArrayList<>();
    private ArticleItem item;
    protected ArrayList<LiveProgramListReciver.ProgramWeekItem> programListItems;
    private boolean needPay = false;


    @Override
    protected void getArgs() {
        // navigateItems is created once here and then refilled in place by setDatePrograms and
        // setDefaultProgramsList.
        navigateItems = new ArrayList<>();
        componentId = getFragmentArguments().getString("componentId");
        article_id = getFragmentArguments().getString("article_id");
        channelName = getFragmentArguments().getString("channelName");
        vid = getFragmentArguments().getString("vid");
        needPay = getFragmentArguments().getBoolean("needPay");
        item = (ArticleItem) getFragmentArguments().getParcelable("item");
        // Optional preloaded week; getViewContentFragment only uses it when it has exactly one
        // entry per tab.
        programListItems = (ArrayList<LiveProgramListReciver.ProgramWeekItem>)getFragmentArguments().getSerializable(Program);
        // Bookings are only requested for a logged-in user; otherwise appointmentMap stays empty
        // and success marks every program as not booked.
        if (UserInfo.isLogin(getContext())){
            getAppointmentList(article_id);
        }
    }

    @Override
    public void initView() {
        super.initView();
        topContainer.setBackgroundResource(R.drawable.jinghua_listdivider);
        getRelateNewsList();
    }

    /**
     * Creates a new invoker on each call, so the repeat after a login event starts a fresh
     * request; its result arrives in success or fault. The user id is sent only when logged in,
     * null otherwise.
     */
    public void getRelateNewsList() {
        componentRelativeInvoker = new ComponentRelativeInvoker(this);
        if (UserInfo.isLogin(getContext()))
            componentRelativeInvoker.getContentComponent(item, componentId, article_id, UserInfo.getUserInfo(getContext()).getUserid(), vid, 0, 0, 1, new LiveProgramListReciver());
        else {
            componentRelativeInvoker.getContentComponent(item, componentId, article_id, null, vid, 0, 0, 1, new LiveProgramListReciver());
        }
    }

    /**
     * Rebuilds the tab titles from the response days, one tab per day in response order, each
     * tab's index equal to the day's position.
     */
    public void setDatePrograms(List<LiveProgramListReciver.ProgramWeekItem> data) {
        navigateItems.clear();
        String currentDate = getNowDate();
        for (int i = 0; i < data.size(); i++) {
            SimpleNavigateItem item = new SimpleNavigateItem();
            item.index = i;
            // A day whose date string equals getNowDate() is titled with the today string and its
            // position becomes todayPosition; every other day uses the server's title.
            if (data.get(i).getDate().equals(currentDate)) {
                todayPosition = i;
                item.name = getResources().getString(R.string.today);
            } else {
                item.name = data.get(i).getTitle();
            }
            navigateItems.add(item);
        }
    }


    /**
     * Current local date as a yyyyMMdd string, the form compared against each day's getDate() in
     * setDatePrograms.
     */
    protected String getNowDate() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");//设置日期格式
        Date date = new Date();
        return sf.format(date);
    }

    /**
     * Armed by setPlayingStartTime and consumed by the delayed check in scrollToPosition, so only
     * the first scroll after a new selection moves the list.
     */
    protected boolean scrollToPosition = false;
    /**
     * Guards setPlay so its live-program selection runs on the first call only.
     */
    public boolean isFirstPlay = true;

    /**
     * Scrolls the playing page's list to its selected row after a 400 ms delay; it does nothing
     * unless the scrollToPosition flag is armed, and clears it so repeated calls scroll once.
     */
    public void scrollToPosition() {
        mCatalogItemContainer.postDelayed(() -> {
            if (scrollToPosition) {
                scrollToPosition = false;
                LiveProgramItemFragment fragment = (LiveProgramItemFragment) contentFragmentAdapter.getList().get(playFragmentPosition);
                fragment.programList.smoothScrollToPosition(fragment.liveProgramAdaptor.selectedIndex);
            }
        }, 400);

    }

    /**
     * Moves each page's highlight from livingIndex to selectedIndex and tells the activity which
     * program is live. Pages whose livingIndex is still -1 at call time are checked once more 2000
     * ms later, and are left alone if still unset then.
     */
    public void setPlay() {
        if (!isFirstPlay) return;
        isFirstPlay = false;
        if (contentFragmentAdapter == null) {
            return;
        }
        List<Fragment> fragments = contentFragmentAdapter.getList();
        for (int i = 0; i < fragments.size(); i++) {
            LiveProgramItemFragment fragment = (LiveProgramItemFragment) fragments.get(i);
            // -1 means the page has no live program marked; the value is reset to -1 after being
            // copied so it is not applied twice.
            if (fragment.liveProgramAdaptor.livingIndex != -1) {
                fragment.liveProgramAdaptor.selectedIndex = fragment.liveProgramAdaptor.livingIndex;
                fragment.liveProgramAdaptor.livingIndex = -1;
                fragment.liveProgramAdaptor.notifyDataSetChanged();
                if (getActivity() instanceof VideoLiveDetailActivity) {
                    ProgramListItem programListItem = fragment.liveProgramAdaptor.getItem(fragment.liveProgramAdaptor.selectedIndex);
                    ((VideoLiveDetailActivity) getActivity()).freshShiled(programListItem);
                }
            } else {
                // Delayed retry for pages not yet marked; unlike the immediate branch, here the
                // selection is only moved when the host is a VideoLiveDetailActivity.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (fragment.liveProgramAdaptor.livingIndex != -1) {
                            if (getActivity() instanceof VideoLiveDetailActivity) {
                                fragment.liveProgramAdaptor.selectedIndex = fragment.liveProgramAdaptor.livingIndex;
                                fragment.liveProgramAdaptor.livingIndex = -1;
                                fragment.liveProgramAdaptor.notifyDataSetChanged();
                                ProgramListItem programListItem = fragment.liveProgramAdaptor.getItem(fragment.liveProgramAdaptor.selectedIndex);
                                ((VideoLiveDetailActivity) getActivity()).freshShiled(programListItem);
                            }
                        }
                    }
                }, 2000);
            }
        }

    }

    /**
     * Highlights the row in the playing page whose id equals the given program's id; if several
     * rows match the last one wins, and if none match the old selection stays.
     */
    public void freshAdapter(ProgramListItem item) {
        if (contentFragmentAdapter != null) {
            LiveProgramItemFragment programItemFragment = (LiveProgramItemFragment) contentFragmentAdapter.getList().get(playFragmentPosition);
            for (int i = 0; i < programItemFragment.liveProgramAdaptor.getCount(); i++) {
                ProgramListItem item1 = programItemFragment.liveProgramAdaptor.getItem(i);
                if (item.getId() == item1.getId()) {
                    programItemFragment.liveProgramAdaptor.selectedIndex = i;
                }
            }
            programItemFragment.liveProgramAdaptor.notifyDataSetChanged();
        }
        // Called even when there is no adapter; it only scrolls if setPlayingStartTime armed the
        // flag.
        scrollToPosition();
    }

    /**
     * Index of the page holding the playing program; written by choooseMiddle and
     * setPlayingStartTime, read by freshAdapter and scrollToPosition.
     */
    protected int playFragmentPosition;

    /**
     * Finds the program to highlight across all pages and returns it, or null if nothing matches.
     * With time -1 it takes the program in LIVE state; otherwise, per page, the last program
     * starting strictly before time, stopping at the first that does not, so lists must be sorted
     * by start. Example: starts 8:00, 9:00, 10:00 with time 9:30 gives row 1. Pages are scanned in
     * order and a later matching page overrides an earlier one.
     */
    public ProgramListItem setPlayingStartTime(long time) {
        int result = -1;
        ProgramListItem search = null;
        List<Fragment> fragments = contentFragmentAdapter.getList();
        for (int i = 0; i < fragments.size(); i++) {
            LiveProgramItemFragment fragment = (LiveProgramItemFragment) fragments.get(i);
            List<ProgramListItem> programListItems = fragment.liveProgramAdaptor.getListContentData();
            if (programListItems != null) {
                // Starting from the previous result means a page without a match leaves result and
                // playFragmentPosition from the last matching page untouched.
                int tempPosition = result;

                for (int j = 0; j < programListItems.size(); j++) {
                    ProgramListItem programListItem = programListItems.get(j);

                    if (time == -1) {
                        // -1 selects the program that is live now
                        if (ProgramListItem.getItemState(programListItem).equals(ProgramListItem.GuideItemState.LIVE)) {
                            tempPosition = j;
                            playFragmentPosition = i;
                            search = programListItem;
                            break;
                        }
                    } else {
                        if (programListItem.getStartLong() < time) {
                            tempPosition = j;
                            playFragmentPosition = i;
                            search = programListItem;
                        } else {
                            break;
                        }
                    }
                }
                result = tempPosition;
            }
        }
        // Clears every page's highlight before setting the chosen one, so only one row across all
        // days stays selected. If nothing matched, result is -1 and playFragmentPosition keeps its
        // earlier value.
        for (int i = 0; i < fragments.size(); i++) {
            LiveProgramItemFragment liveProgramItemFragment = (LiveProgramItemFragment) fragments.get(i);
            liveProgramItemFragment.liveProgramAdaptor.selectedIndex = -1;
        }
        LiveProgramItemFragment itemFragment = (LiveProgramItemFragment) fragments.get(playFragmentPosition);
        itemFragment.liveProgramAdaptor.selectedIndex = result;
        // Selecting the tab switches the pager to the page holding the chosen program.
        mCatalogItemContainer.getTabAt(playFragmentPosition).select();
        // Arms the flag so the next scrollToPosition call, such as the one in freshAdapter,
        // scrolls to the chosen row.
        scrollToPosition = true;

        return search;
    }

    /**
     * Builds 13 placeholder tabs: six days before today, today at index 6, and six days after,
     * titled with the program_date_formate pattern.
     */
    public void setDefaultProgramsList() {
        navigateItems.clear();
        todayPosition = 6;
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat(getActivity().getString(R.string.program_date_formate));
        for (int i = 0; i < 13; i++) {
            // The day offset is todayPosition - i, running from 6 down to -6; i = 0 gives now
            // minus 518400000 ms, six days back, and i = 12 six days ahead. The int product stays
            // in range because the factor never exceeds 6.
            long time = date.getTime() - 86400000 * (todayPosition - i);
            SimpleNavigateItem item = new SimpleNavigateItem();
            item.index = i;
            if (i == todayPosition) {
                item.name = getResources().getString(R.string.today);
            } else {
                item.name = (format.format(new Date(time)));
            }
            navigateItems.add(item);
        }
    }

    /**
     * Selects today's tab and treats its page as the playing one until setPlayingStartTime picks
     * another.
     */
    public void choooseMiddle() {
        //设置默认选中
        mCatalogItemContainer.getTabAt(todayPosition).select();
        playFragmentPosition = todayPosition;
    }

    @Override
    public void success(LiveProgramListReciver reciver) {
        // A failed response or one without a day list falls back to the placeholder tabs in fault;
        // an empty day list passes this check and leaves the tabs untouched.
        if (!reciver.state || reciver.programListItems == null) {
            fault(null);
            return;
        }
        if (reciver.programListItems.size() > 0) {
            setDatePrograms(reciver.programListItems);
            ArrayList<Fragment> contentFragments = new ArrayList<>();
            // One page per tab, attached through the child fragment manager so the pages belong to
            // this fragment.
            for (int i = 0; navigateItems != null && i < navigateItems.size(); i++) {
                Fragment fragment = getViewContentFragment(navigateItems.get(i));
                if (fragment != null) {
                    contentFragments.add(fragment);
                }
            }
            try {
                if (contentFragments.size() > 0) {
                    // The override of setCatalogItemContentList below also keeps every page alive
                    // offscreen.
                    setCatalogItemContentList(getChildFragmentManager(), contentFragments);

                    List<IAdapterTitle> list = new ArrayList<>();
                    list.addAll(navigateItems);
                    // Tab labels are taken from navigateItems so they match the day titles from
                    // setDatePrograms; setupWithViewPager then builds the tabs from them.
                    contentFragmentAdapter.titleList = list;
                    mCatalogItemContainer.setupWithViewPager(mContentViewPager);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, e.getMessage() + "");
            }

            //设置默认选中
            choooseMiddle();
            // fill each tab with its programs and mark the ones the user has booked
            int index = 0;
            allProgramList = new ArrayList<>();
            // Kept so applyAppointments can re-mark these same lists if the bookings arrive after
            // this point.
            loadedPrograms = reciver.programListItems;
            for (LiveProgramListReciver.ProgramWeekItem item : reciver.programListItems) {
                LiveProgramItemFragment fragment = (LiveProgramItemFragment) contentFragmentAdapter.getItem(index);

                if (fragment == null) {
                    continue;
                }
                for (int i = 0; i < item.programList.size(); i++) {
                    ProgramListItem programListItem = item.programList.get(i);
                    // appointmentMap is filled asynchronously by getAppointmentList(). If that
                    // call has not finished yet, programs are marked as not booked here and
                    // marked again by applyAppointments() once the bookings arrive.
                    if (appointmentMap.containsKey(programListItem.getId())) {
                        programListItem.setAppointment(true);
                        programListItem.setAppointmentId(appointmentMap.get(programListItem.getId()));
                    }else {
                        programListItem.setAppointment(false);
                    }
                }

                // Each page receives its own day's list; the program objects are shared with
                // loadedPrograms and allProgramList, so booking marks set later appear once the
                // page's adapter is notified.
                fragment.setArticleIdAndName("" + article_id, channelName);
                fragment.setListData(item.programList);
                String key = navigateItems.get(index).name;
                index++;
                // Each entry maps one tab title to its programs. Entries are appended in tab
                // order to the list started for this response.
                Map<String, List<ProgramListItem>> map = new LinkedHashMap<>();
                map.put(key, item.programList);
                allProgramList.add(map);
            }
            // Flat list of every program across all days, in day order, handed to the hosting
            // activity.
            List<ProgramListItem> programListItems = new ArrayList<>();
            for (LiveProgramListReciver.ProgramWeekItem item : reciver.programListItems) {
                programListItems.addAll(item.programList);
            }
            if (getActivity() instanceof VideoLiveDetailActivity) {
                ((VideoLiveDetailActivity) getActivity()).setPrograms(programListItems);
            }
            // After 1000 ms, records today as lastSelectIndex and selects its tab once more,
            // following the earlier selection made during tab setup.
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lastSelectIndex = todayPosition;
                    mCatalogItemContainer.getTabAt(todayPosition).select();
                }

            }, 1000);
            // Without a handler the collected lists are dropped straight away. With one, the
            // handler receives the list built for this response.
            if (programGetHandle != null)
                programGetHandle.getProgram(allProgramList);
            else
                allProgramList.clear();

        }
    }

    /**
     * Fallback for a failed or invalid response: placeholder day tabs with empty pages, today
     * selected at once and again after 1000 ms.
     */
    @Override
    public void fault(Object error) {
        /**
         * 静态数据造数据
         */
        setDefaultProgramsList();
        super.setTabLayoutData();
        mCatalogItemContainer.getTabAt(todayPosition).select();
        // Pages built by the base class receive a null list, leaving each of them empty.
        for (int i = 0; i < contentFragmentAdapter.getCount(); i++) {
            LiveProgramItemFragment fragment = (LiveProgramItemFragment) contentFragmentAdapter.getItem(i);
            fragment.setListData(null);
        }
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                lastSelectIndex = todayPosition;
                mCatalogItemContainer.getTabAt(todayPosition).select();
            }
        }, 1000);

    }

    @Override
    protected void setCatalogItemContentList(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
        super.setCatalogItemContentList(fragmentManager, fragments);
        // An offscreen limit equal to the page count keeps every day's page retained while paging,
        // rather than recreating pages away from the current one.
        mContentViewPager.setOffscreenPageLimit(fragments.size());
    }

    /**
     * Creates the page for one tab, passing the tab item as data; when the preloaded week has one
     * entry per tab, that day's list goes under Program, with a null list replaced by an empty
     * one.
     */
    @Override
    public Fragment getViewContentFragment(SimpleNavigateItem item) {
        LiveProgramItemFragment fragment = new LiveProgramItemFragment();
        fragment.liveTableIndex = item.index;
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", item);
        if (programListItems != null && programListItems.size() == navigateItems.size()) {
            List<ProgramListItem> programListItem = programListItems.get(item.index).programList;
            if (programListItem == null) {
                programListItem = new ArrayList<>();
            }
            bundle.putSerializable("Program", (Serializable) programListItem);
        }
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Receives the loaded programs, grouped by tab title.
     */
    public interface GetProgramData {
        /**
         * Each map holds a single entry, one tab title to that day's programs, and the maps arrive
         * in tab order.
         */
        public void getProgram(List<Map<String, List<ProgramListItem>>> list);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called with the inverse of the needPay argument once the view exists.
        AppfacBuyEnableUtils.refresh(getActivity(), !needPay);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_livedetail_fragment;
    }

    /**
     * Highlights row result on page index and clears the highlight on every other page, then tells
     * each page which page is playing. It returns unchanged with no adapter, no pages, or an index
     * past the last page; a negative index matches no page, so every highlight is cleared.
     */
    public void selectLiveTableChild(int index, int result) {
        if (contentFragmentAdapter == null) {
            return;
        }
        if (contentFragmentAdapter.getCount() == 0) {
            return;
        }
        if (index >= contentFragmentAdapter.getCount()) {
            return;
        }

        for (int i = 0; i < contentFragmentAdapter.getCount(); i++) {
            LiveProgramItemFragment fragment = (LiveProgramItemFragment) contentFragmentAdapter.getItem(i);
            if (index == i) {
                fragment.liveProgramAdaptor.selectedIndex = result;
            } else {
                fragment.liveProgramAdaptor.selectedIndex = -1;
            }
            fragment.updateChoosePlayIndex(index);

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only these three ids go into the saved state; needPay, channelName and item are not
        // saved here.
        outState.putString("componentId", componentId);
        outState.putString("article_id", article_id);
        outState.putString("vid", vid);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The invoker is null if getRelateNewsList never ran, hence the check.
        if (componentRelativeInvoker != null)
            componentRelativeInvoker.destory();
    }

    /**
     * Playbill id to booking id for the current user, filled by getAppointmentList and read by
     * success and applyAppointments; a duplicate playbill id keeps the last booking id.
     */
    HashMap<Integer, Integer> appointmentMap = new HashMap();

    // the day lists of the last program response; the pages show these same lists
    private List<LiveProgramListReciver.ProgramWeekItem> loadedPrograms;

    /**
     * Re-marks every loaded program from appointmentMap and refreshes each page. It does nothing
     * until success has stored programs and the adapter exists; in that case success marks the
     * programs itself when they arrive.
     */
    private void applyAppointments() {
        if (loadedPrograms == null || contentFragmentAdapter == null) {
            return;
        }
        for (LiveProgramListReciver.ProgramWeekItem item : loadedPrograms) {
            for (ProgramListItem programListItem : item.programList) {
                if (appointmentMap.containsKey(programListItem.getId())) {
                    programListItem.setAppointment(true);
                    programListItem.setAppointmentId(appointmentMap.get(programListItem.getId()));
                } else {
                    programListItem.setAppointment(false);
                }
            }
        }
        for (int i = 0; i < contentFragmentAdapter.getCount(); i++) {
            LiveProgramItemFragment fragment = (LiveProgramItemFragment) contentFragmentAdapter.getItem(i);
            if (fragment != null && fragment.liveProgramAdaptor != null) {
                fragment.liveProgramAdaptor.notifyDataSetChanged();
            }
        }
    }

    private void getAppointmentList(String article_id) {
        // Old bookings are cleared first so a reload after login starts from an empty map. The
        // request runs on the io scheduler and its result is handled on the main thread, where the
        // map and views are touched.
        appointmentMap.clear();
        DataInvokeUtil.getLanmeLorApi().getAppointmentList(UserInfo.getUserInfo(getContext()).getUserid(),
                1, article_id, 1, 200).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {

                            // Only a true state with data.meta entries adds bookings; each entry
                            // gives playbill_id as key and id as value, and optInt reads a missing
                            // field as 0.
                            boolean state = jsonObject.optBoolean("state");
                            if (state) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                if (data != null) {
                                    JSONArray jsonArray = data.optJSONArray("meta");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            int playbill_id = jsonArray.getJSONObject(i).optInt("playbill_id");
                                            int appointmentId = jsonArray.getJSONObject(i).optInt("id");

                                            appointmentMap.put(playbill_id,appointmentId);
                                        }
                                    }

                                }
                            }
                            // Runs even when nothing was added, so programs lose their booking
                            // marks when state is false or the list comes back empty.
                            applyAppointments();

                        } catch (JSONException e) {
                            // getJSONObject throws when a meta entry is not an object; the loop
                            // then stops and the marks are not reapplied.
                            e.printStackTrace();
                        }
                    }

                    // Errors are ignored: appointmentMap stays as cleared and no marks are
                    // reapplied.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Delivered on the main thread for each login event; a logged-in state reloads both bookings
     * and the program list. The two requests run independently, and either order ends with the
     * marks applied, by success or by applyAppointments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginState(LoginEvent loginEvent) {
        if (UserInfo.isLogin(getContext())) {
            getAppointmentList(article_id);
            getRelateNewsList();
        }

    }

}
