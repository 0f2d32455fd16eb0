/*
 * Drives the publish flow through screens started for a result, which Robolectric does not return
 * on its own. pick builds the screen the last activity started and records that request in
 * lastRequest; handBack waits for the screen to finish and delivers its result code and intent to
 * the caller against that request. Calls therefore come in pairs, pick then handBack, for one
 * child screen at a time. The publish form posted to the session's server is then checked field by
 * field. A second test shows that publishing without a column is refused before any request is
 * sent.
 */
package com.talberio.assistantwrite.ui.settings;

import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.fenralia.writelibrary.WriterSession;
import com.talberio.assistantwrite.R;
import com.talberio.assistantwrite.ui.ArticleClassifyActivity;
import com.talberio.tools.EditorActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.wordpress.aztec.AztecText;

/** From the editor's next step the writer picks column, keywords, tag and place, and publishes. */
@RunWith(RobolectricTestRunner.class)
public class NextSettingActivityTest {
    private WriterSession session;

    @Before
    public void setUp() throws Exception {
        session = new WriterSession();
    }

    @After
    public void tearDown() throws Exception {
        session.close();
    }

    /** Starts the screen the activity started last, lets the test act on it, and hands its result back. */
    private <T extends Activity> T pick(Activity from, Class<T> type) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        // Fails fast when the tap started a different screen than the test expects.
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, started.intent).setup().get();
        lastRequest = started.intent;
        return screen;
    }

    /**
     * Set by each pick and read by the next handBack; a second pick before handBack would
     * overwrite it.
     */
    private Intent lastRequest;

    private void handBack(Activity from, Activity screen) {
        // A screen's result is complete only once it finishes, so the test waits for that first.
        WriterSession.await(screen::isFinishing);
        ShadowActivity s = shadowOf(screen);
        // Replaying the recorded intent lets Robolectric match the result to the request code the
        // screen was started with.
        shadowOf(from).receiveResult(lastRequest, s.getResultCode(), s.getResultIntent());
    }

    @Test
    public void publishesManuscriptWithChosenSettings() {
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, session.open(0)).setup().get();
        ((EditText) editor.findViewById(com.talberio.tools.R.id.writeTitleEditText)).setText("Harbour fog");
        ((AztecText) editor.findViewById(com.talberio.tools.R.id.aztecEditor)).setText("Ships wait outside the port.");
        // The next step starts NextSettingActivity for a result, with the manuscript built from
        // the title and body typed here.
        tap(editor.findViewById(com.talberio.tools.R.id.nextStep));
        NextSettingActivity next = pick(editor, NextSettingActivity.class);

        tap(next.findViewById(R.id.addColumn));
        ChoseActivity column = pick(next, ChoseActivity.class);
        WriterSession.clickRow(column.findViewById(R.id.recyclerView), 0);
        tap(column.findViewById(R.id.makeSure));
        handBack(next, column);

        tap(next.findViewById(R.id.keyWordView));
        KeyWordSettingActivity keywords = pick(next, KeyWordSettingActivity.class);
        ((EditText) keywords.findViewById(R.id.editTextView)).setText("fog,port");
        tap(keywords.findViewById(R.id.makeSure));
        handBack(next, keywords);

        tap(next.findViewById(R.id.tv_news_classify));
        ArticleClassifyActivity tags = pick(next, ArticleClassifyActivity.class);
        WriterSession.clickRow(tags.findViewById(R.id.recyclerView), 0);
        tap(tags.findViewById(R.id.makeSure));
        handBack(next, tags);

        tap(next.findViewById(R.id.locationView));
        LocationPickerActivity place = pick(next, LocationPickerActivity.class);
        PoiInfo poi = new PoiInfo();
        poi.address = "浙江省宁波市北仑区港口路1号";
        poi.city = "宁波市";
        poi.location = new LatLng(29.9, 121.8);
        // The place is handed to the picker directly through onPicked, without going through the
        // map UI.
        place.onPicked(poi);
        handBack(next, place);

        tap(next.findViewById(R.id.publishButton));
        Map<String, String> form = WriterSession.form(session.posted("/convergent/article"));
        assertEquals("Harbour fog", form.get("title"));
        assertEquals("1", form.get("is_publish"));
        // 12 is the id expected for the column in row 0 of the chooser, and weather is the tag
        // expected in row 0 of the classify list.
        assertEquals("12", form.get("publish_catalog_id"));
        assertEquals("fog,port", form.get("keyword"));
        assertEquals("weather", form.get("tag"));
        assertEquals("浙江省宁波市北仑区港口路1号", form.get("address_address"));
        assertEquals("29.9", form.get("address_latitude"));
        WriterSession.await(next::isFinishing);
        // The screen closes with result code 1002 once publishing succeeds.
        assertEquals(1002, shadowOf(next).getResultCode());
    }

    @Test
    public void refusesToPublishWithoutColumn() {
        // A bare manuscript has no column chosen.
        Intent intent = new Intent().putExtra("manuscript", new com.talberio.repository.model.manuscript.Manuscript());
        NextSettingActivity next = Robolectric.buildActivity(NextSettingActivity.class, intent).setup().get();
        tap(next.findViewById(R.id.publishButton));
        assertEquals("请选择栏目", ShadowToast.getTextOfLatestToast());
        assertFalse(next.isFinishing());
        // No request may have gone to the publish path, with or without a query string.
        for (okhttp3.mockwebserver.RecordedRequest r : session.server.posted()) {
            assertFalse(r.getPath().startsWith("/convergent/article?") || r.getPath().equals("/convergent/article"));
        }
    }
}
