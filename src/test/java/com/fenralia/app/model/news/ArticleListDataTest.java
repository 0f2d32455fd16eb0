/*
 * Feeds JSON pages straight into one ArticleListData and reads its public fields. The first test
 * reuses one instance across three reads: a successful page replaces the rows, a page with state
 * false keeps them and sets the message, and the paging numbers decide more. The other tests check
 * movie params nested in appCustomParams, and that reading the same page twice leaves one audio
 * row.
 */
package com.fenralia.app.model.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Feed page parsing: pinned items lead, drama wrappers open, paging decides "more", a failed page keeps the last rows. */
@RunWith(RobolectricTestRunner.class)
public class ArticleListDataTest {

    @Test
    public void parsesPinnedDramaPagingAndKeepsRowsOnFailure() throws Exception {
        ArticleListData page = new ArticleListData();
        page.readFromJson(new JSONObject("{\"state\":true,\"data\":{"
                + "\"paging\":{\"currentPage\":1,\"lastPage\":3},"
                + "\"topMeta\":[{\"id\":1,\"title\":\"Pinned\"}],"
                + "\"meta\":[{\"id\":2,\"title\":\"Plain\"},{\"drama\":{\"id\":3,\"title\":\"Series\"}},{\"drama\":7}],"
                + "\"components\":[{\"id\":40,\"widget\":\"slide\"}]}}"));

        // Three rows: the pinned item, the plain item and the drama's inner item. The drama entry
        // whose value is 7, not an object, adds none.
        assertEquals(3, page.articleList.size());
        assertEquals("Pinned", page.articleList.get(0).getTitle());
        // Rows from topMeta come first and are flagged isFromTop; rows from meta are not.
        assertTrue(page.articleList.get(0).isFromTop);
        assertFalse(page.articleList.get(1).isFromTop);
        assertEquals("Series", page.articleList.get(2).getTitle());
        // currentPage 1 of lastPage 3 leaves pages to load, so more is true.
        assertTrue(page.more);
        // One component entry fills componentItems and also produces a typed entry in
        // componentList.
        assertEquals(1, page.componentItems.size());
        assertEquals(100860, page.componentList.get(0).getType());

        // With state false the message is stored, and the empty meta does not clear the rows of
        // the previous read.
        page.readFromJson(new JSONObject("{\"state\":false,\"message\":\"busy\",\"data\":{\"meta\":[]}}"));
        assertEquals(3, page.articleList.size());
        assertEquals("busy", page.message);

        // A successful page replaces the earlier rows rather than appending: one row. At page 3 of
        // 3, more becomes false.
        page.readFromJson(new JSONObject("{\"state\":true,\"data\":{\"paging\":{\"currentPage\":3,\"lastPage\":3},\"meta\":[{\"id\":9,\"title\":\"Last\"}]}}"));
        assertEquals(1, page.articleList.size());
        assertFalse(page.more);
    }

    @Test
    public void movieParamsWithoutCustomStyleStillFillTheMovie() throws Exception {
        ArticleListData page = new ArticleListData();
        // appCustomParams is a JSON string nested inside the item, hence the escaped quotes. It
        // holds a movie object and no custom style key.
        page.readFromJson(new JSONObject("{\"state\":true,\"data\":{\"meta\":[{\"id\":2,\"title\":\"Premiere\","
                + "\"appCustomParams\":\"{\\\"movie\\\":{\\\"enName\\\":\\\"The Walls\\\",\\\"liveStatus\\\":1}}\"}]}}"));

        assertEquals("The Walls", page.articleList.get(0).getMovie().getEnName());
    }

    @Test
    public void refreshedPageKeepsOneCopyOfItsAudioRows() throws Exception {
        ArticleListData page = new ArticleListData();
        String json = "{\"state\":true,\"data\":{\"meta\":[{\"id\":2,\"title\":\"Plain\"}],"
                + "\"audio\":[{\"id\":5,\"title\":\"Morning radio\"}]}}";
        page.readFromJson(new JSONObject(json));
        // The same JSON is read twice; the audio row must not be appended again on the second
        // read.
        page.readFromJson(new JSONObject(json));

        assertEquals(1, page.audioList.size());
        assertEquals("Morning radio", page.audioList.get(0).getTitle());
    }
}
