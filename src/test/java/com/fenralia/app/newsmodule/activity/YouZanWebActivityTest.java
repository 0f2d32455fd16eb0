package com.fenralia.app.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A news item that links the YouZan shop opens the shop page under the item's title. */
@RunWith(RobolectricTestRunner.class)
public class YouZanWebActivityTest {

    @Test
    public void shopLinkItemOpensTheShopPage() {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleItem item = new ArticleItem();
        item.setId(7001);
        item.setTitle("年货节特卖");
        item.setUrl("youzan_sdk://http://127.0.0.1:8080/shop/goods.html");
        NewsItemClickUtils.OpenItemNewsHandle(list, 4, item, new CatalogItem());

        // The router starts the screen instead of returning it, so the intent is read from the
        // source activity's started-activity record.
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(YouZanWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8080/shop/goods.html", opened.getStringExtra("url"));
        // The started intent is replayed into a full build, so the title check runs against the
        // screen as the router opens it.
        YouZanWebActivity shop = Robolectric.buildActivity(YouZanWebActivity.class, opened).setup().get();
        assertNotNull(appserver.Waits.find(shop.getWindow().getDecorView(), "年货节特卖"));
    }
}
