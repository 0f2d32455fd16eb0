/*
 * Calls the item-click helper directly with a plain activity and checks, through Robolectric's
 * record of started activities, which detail screen each type number opens. All calls share the
 * helper's repeat-tap window, so the test sleeps 1600 ms, just past 1.5 s, before each call that
 * is meant to go through.
 */
package com.fenralia.app.newsmodule.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.activity.GroupPhotoNewsDetailActivity;
import com.fenralia.app.newsmodule.activity.ImageTextDetailActivity2;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

/** A list item opens the screen its type names; a second tap within 1.5 s is dropped. */
@RunWith(RobolectricTestRunner.class)
public class NewsItemClickUtilsTest {

    @Test
    public void itemTypeChoosesScreenAndRepeatTapIsDropped() throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        CatalogItem catalog = new CatalogItem();
        ArticleItem article = item(9001, "River bridge opens");
        article.setContent("<p>body</p>");

        // Type 1 opens the image-text detail screen with the article in the "data" extra. The
        // content check afterwards shows the call leaves the article's own content as it was.
        NewsItemClickUtils.OpenItemNewsHandle(app, 1, article, catalog);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageTextDetailActivity2.class.getName(), opened.getComponent().getClassName());
        assertEquals(9001, ((ArticleItem) opened.getParcelableExtra("data")).getId());
        assertEquals("<p>body</p>", article.getContent());

        // This call comes right after the first one, inside the repeat window, so no activity is
        // started.
        NewsItemClickUtils.OpenItemNewsHandle(app, 2, item(9201, "Harbour in photos"), catalog);
        assertNull(shadowOf(app).getNextStartedActivity());

        Thread.sleep(1600);
        // The same call, made after the wait: type 2 opens the photo-group detail screen.
        NewsItemClickUtils.OpenItemNewsHandle(app, 2, item(9201, "Harbour in photos"), catalog);
        assertEquals(GroupPhotoNewsDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Thread.sleep(1600);
        ArticleItem tip = item(9301, "Pothole on Mill Road");
        // Type 19 takes its target from referTarget. With "77,78" the screen receives 77, the
        // first of the comma-separated values, as a long "id" extra.
        tip.setReferTarget("77,78");
        NewsItemClickUtils.OpenItemNewsHandle(app, 19, tip, catalog);
        Intent report = shadowOf(app).getNextStartedActivity();
        assertEquals(BaoLiaoDetailActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(77L, report.getLongExtra("id", 0));
    }

    /**
     * Builds a bare article with only id and title set.
     */
    private static ArticleItem item(long id, String title) {
        ArticleItem item = new ArticleItem();
        item.setId(id);
        item.setTitle(title);
        return item;
    }
}
