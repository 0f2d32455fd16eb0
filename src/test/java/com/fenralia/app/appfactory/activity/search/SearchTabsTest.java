/*
 * Runs search end to end against a local server that serves the search resources. The navigate
 * screen's search box leads to the search screen, an editor search action starts the result
 * screen, and each tab of its pager must fill its list. Each test calls start(), which brings up
 * the server, loads the packaged config, initialises the network and app layers, and waits until
 * the server's other config is applied. Screens are chained by taking the intent each one started
 * from its Robolectric shadow and building the next activity from it. The @After hook shuts the
 * server down and resets the search switches in the shared static config.
 */
package com.fenralia.app.appfactory.activity.search;

import static appserver.Waits.find;
import static com.fenralia.app.appfactory.UserServerTestBase.pullUp;
import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import appserver.AppServer;
import com.alveto.appfactnet.basic.AppfacNetSDK;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.dexapplication.AppInit;
import com.fenralia.app.appfactory.fragment.search.SearchResultFragment;
import com.fenralia.app.newsmodule.NewsTestKit;
import com.fenralia.app.newsmodule.activity.SearchNavigateActivity;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search: from a search-styled navigate screen every tab the config turns on lists its results; politics search lists its questions. */
@RunWith(RobolectricTestRunner.class)
public class SearchTabsTest {
    /**
     * Assigned only in start() and dereferenced in stop(), so every test must call start() before
     * anything else.
     */
    private AppServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
        // the search tabs stay as the packaged config has them for the tests that follow
        AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.open_search_article = 0;
        AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.open_search_video = 0;
        AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.open_search_spider_member = 0;
        AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.open_search_spider = 0;
        AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.search_thirdparty = 0;
    }

    @Test
    public void everyTabListsItsResults() throws Exception {
        start();
        // what a component's navigate link with title-to-search opens (ComponentClickUtils.openNavigate)
        Uri uri = new Uri.Builder().appendQueryParameter("id", "320").appendQueryParameter("showSecond", "false")
                .appendQueryParameter("title", "城市").appendQueryParameter("navname", "城市").appendQueryParameter("type", "1").build();
        // The navigate screen is built from a data URI alone, with no extras: id 320, showSecond
        // false, the title, navname and type 1 travel as query parameters.
        SearchNavigateActivity navigate = Robolectric.buildActivity(SearchNavigateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchNavigateActivity.class).setData(uri)).setup().get();
        // The 本地 tab title appearing in the window shows that the navigate screen has loaded from
        // the server; only then is its search box tapped.
        NewsTestKit.waitFor("the navigate's tabs", () -> find(navigate.getWindow().getDecorView(), "本地") != null);
        tap(navigate.findViewById(R.id.search_box));

        // getNextStartedActivity hands back the intent the tap started, so the search screen is
        // built exactly as the navigate screen asked for it.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(navigate).getNextStartedActivity()).setup().get();
        EditText box = search.findViewById(R.id.searchText);
        box.setText("bridge");
        // Calling onEditorAction with IME_ACTION_SEARCH runs the same listener that the keyboard's
        // search key triggers.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // The search screen starts the results for a result, so its intent is read with
        // getNextStartedActivityForResult. visible() attaches the window, so the pager and tabs
        // lay out.
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class,
                shadowOf(search).getNextStartedActivityForResult().intent).setup().visible().get();
        ViewPager pager = results.findViewById(R.id.contentViewPager);
        SlidingTabLayout tabs = results.findViewById(R.id.slidingTabLayout);
        // Six pages follow from the switches the server config turns on, the same switches stop()
        // later resets to 0.
        assertEquals(6, pager.getAdapter().getCount());
        for (int i = 0; i < 6; i++) {
            tap(tabs.getTitleView(i));
            // the pager slides to the tab's page over the frames the screen draws
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // One explicit draw into an offscreen 720x1280 ARGB_8888 bitmap gives the window a
            // frame after the looper has run.
            results.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
            // The check reads the view of whatever getItem(i) returns, so it relies on the adapter
            // handing back the page instance the pager holds.
            Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            // The recyclerView is looked up again on every poll, because the page's view exists
            // only once the pager has made it. Any row counts as results.
            NewsTestKit.waitFor("results on tab " + i, () -> page.getView() != null
                    && ((RecyclerView) page.getView().findViewById(R.id.recyclerView)).getAdapter() != null
                    && ((RecyclerView) page.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        }
        // a tap on the app tab's result opens the app's page
        RecyclerView apps = ((FragmentPagerAdapter) pager.getAdapter()).getItem(5).getView().findViewById(R.id.recyclerView);
        // Index 5 is the app tab. Its list needs laid-out children, not just adapter items, before
        // a row can be tapped.
        NewsTestKit.waitFor("the app row", () -> apps.getChildCount() > 0);
        tap(apps.getChildAt(0));
        // The app result opens a web screen whose url extra is the page address that the search
        // resources give for that app.
        assertEquals("http://localhost:8080/page/tolls.html", shadowOf(results).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void backOnAPagedTabItsResultsShowOnce() throws Exception {
        start();
        // Built with no intent, so this test starts directly at the search screen without the
        // navigate screen.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.searchText);
        box.setText("bridge");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class,
                shadowOf(search).getNextStartedActivityForResult().intent).setup().visible().get();
        ViewPager pager = results.findViewById(R.id.contentViewPager);
        SlidingTabLayout tabs = results.findViewById(R.id.slidingTabLayout);
        // searchResultFragment is the paged results tab. The loop below finds its pager index by
        // identity, so its position is not hard-coded.
        SearchResultFragment page = results.searchResultFragment;
        int at = 0;
        while (((FragmentPagerAdapter) pager.getAdapter()).getItem(at) != page) at++;

        // The tab is shown first because its view, and so its list, exists only once the pager has
        // made the page.
        showTab(results, tabs, at);
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        NewsTestKit.waitFor("page 1", () -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        // A pull-up fetches page 2, which adds one row: three in all.
        pullUp(page.getView().findViewById(R.id.refreshLayout));
        NewsTestKit.waitFor("page 2", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 3);

        // to another tab and back: the tab lists its results again, each once
        showTab(results, tabs, at == 0 ? 1 : 0);
        showTab(results, tabs, at);
        // Coming back must reload page 1 alone. Two rows means the old rows were cleared; adding
        // page 1 on top of the three would give five.
        NewsTestKit.waitFor("page 1 again", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        assertEquals(2, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }

    /**
     * Taps the tab's title and runs one second of main-looper time so the pager can slide. It then
     * draws the window once, as the loop in everyTabListsItsResults does; callers read the page's
     * view only after this.
     */
    private static void showTab(SearchResultActivity results, SlidingTabLayout tabs, int index) {
        tap(tabs.getTitleView(index));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        results.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void politicsSearchListsMatchingQuestions() throws Exception {
        start();
        // the toolbar's search on a politics tab (search_range other than 0)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("isPolitics", true);
        // With isPolitics true, the search hands off to SearchPoliticsActivity instead of the
        // tabbed result screen.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        EditText box = search.findViewById(R.id.searchText);
        box.setText("bridge");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        SearchPoliticsActivity politics = Robolectric.buildActivity(SearchPoliticsActivity.class,
                shadowOf(search).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView list = politics.findViewById(R.id.recyclerview);
        // One matching question is expected from the search resources. The adapter is read without
        // a null check, so it must be attached during setup.
        NewsTestKit.waitFor("the questions", () -> list.getAdapter().getItemCount() == 1);
    }

    /**
     * The server is started on port 8080 before the packaged config is loaded and before the
     * network SDK, DataInvokeUtil and AppInit are initialised with the test application.
     */
    private void start() throws Exception {
        server = new AppServer(new File("src/test/resources/server/search"));
        server.start(8080);
        NewsTestKit.packagedConfig();
        AppfacNetSDK.init(RuntimeEnvironment.getApplication(), true);
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
        DataInvokeUtil.initLanmeLorApi(RuntimeEnvironment.getApplication());
        AppInit.initNormal(RuntimeEnvironment.getApplication());
        // The other config arrives asynchronously. search_thirdparty reaching 1 marks the server's
        // values as applied, and no screen may be built before then.
        NewsTestKit.waitFor("the other config", () -> AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.search_thirdparty == 1);

    }
}
