/*
 * Starts the movies fixture server and the app before each test. The first test builds the album
 * list fragment for navigate 5101 and waits for a served album. It then checks that the banner has
 * three dots and that turning the pager one page shrinks the first dot's width. The second test
 * routes a catalog item through the item-click router, builds the album play screen from the
 * intent this produces, taps one served item, and waits for both titles to be listed.
 */
package com.fenralia.app.newsmodule.fragment.album;

import static appserver.Waits.appStarted;
import static appserver.Waits.find;
import static appserver.Waits.started;
import static appserver.Waits.waitFor;
import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.AppModuleUtils;
import com.fenralia.app.newsmodule.activity.AlbumPlayActivity;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.Navigate;

import appserver.AppServer;
import appserver.BaseServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The album list puts the first served albums in its banner, one dot each, and the rest in the grid below. */
@RunWith(RobolectricTestRunner.class)
public class LiveAlbumListFragmentTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = BaseServer.start("movies");
        appStarted();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void bannerTurnsAndGridShowsTheRest() throws Exception {
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Navigate navigate = new Navigate();
        navigate.setId("5101");
        // Fragment.instantiate creates the fragment by class name with the catalog arguments built
        // from the navigate, and the cast gives access to its banner field.
        LiveAlbumListFragment tab = (LiveAlbumListFragment) Fragment.instantiate(home, LiveAlbumListFragment.class.getName(), AppModuleUtils.setNewsFragmentCatalogArgs(navigate, null));
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = home.getWindow().getDecorView();
        waitFor(() -> find(root, "Spring concert") != null);

        ViewGroup dots = tab.banner.findViewById(R.id.dotContainer);
        // Three dots means three albums went to the banner, one dot each.
        assertEquals(3, dots.getChildCount());
        // The first dot's width is read while page 0 is current, so the wait below can compare
        // against it.
        int focused = dots.getChildAt(0).getLayoutParams().width;
        ViewPager pager = tab.banner.findViewById(R.id.viewPager);
        // Moving one page past the current item takes focus off the first dot, and the wait allows
        // for a width change that does not land at once.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        waitFor(() -> dots.getChildAt(0).getLayoutParams().width < focused);
    }

    @Test
    @Config(qualifiers = "h600dp")
    public void videoAlbumListsItsServedItems() throws Exception {
        CatalogItem album = new CatalogItem();
        album.setCatid("5114");
        // started takes the router call on a source activity and returns the intent that call
        // starts, and the play screen is built from it.
        Intent open = started(from -> NewsItemClickUtils.OpenItemNewsHandle(from, 100001, album, null));
        View root = Robolectric.buildActivity(AlbumPlayActivity.class, open).setup().get().getWindow().getDecorView();
        waitFor(() -> find(root, "Second movement") != null);
        tap(find(root, "Second movement"));
        // Both titles are waited for after the tap, so tapping the second item must leave the
        // first one listed.
        waitFor(() -> find(root, "Opening overture") != null && find(root, "Second movement") != null);
    }
}
