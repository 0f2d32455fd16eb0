/*
 * Drives the toolbar's voice entries end to end under Robolectric. Each test starts a served
 * config, builds a bare FragmentActivity, and has toolbar() build a toolbar on it from an inline
 * JSON layout. It then taps the voice control and follows the started Intent into
 * VoiceRecognSearch or VoiceHelper. Speech is fed with EventManagerFactory.hear after listening
 * starts, and the main looper is idled, sometimes for a set time, so callbacks and the silence
 * timeout run before the assertions. The assistant tests swap the server for the homesearch config
 * and reset static fields of AppFactoryGlobalConfig, which outlive a single test.
 */
package com.fenralia.app.asr;

import static android.os.Looper.getMainLooper;
import static appserver.Waits.appStarted;
import static appserver.Waits.find;
import static appserver.Waits.toolbar;
import static appserver.Waits.waitFor;
import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import appserver.AppServer;
import appserver.BaseServer;

import com.baidu.speech.EventManagerFactory;
import com.fenralia.app.appfactory.activity.search.SearchActivity;
import com.fenralia.app.nav2.toolbar.HqySbToolBar;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Voice search from the toolbar's search box, and the toolbar's voice assistant: each listens through the speech
 * recogniser and shows what it heard; the assistant's session ends by itself after silence and it searches for it.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRecognSearchTest {

    /**
     * The config server in use; the assistant tests replace it mid-test, and tearDown shuts
     * whichever one is current.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // Each test starts on the modules config; the assistant tests shut it and start homesearch
        // in its place.
        server = BaseServer.start("modules");
        appStarted();
        // Granted on the application's shadow before any screen is built, so every activity built
        // afterwards already holds the microphone permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void voiceButtonOpensVoiceSearchWhichListensAndShowsWhatItHeard() {
        // Only a host for the toolbar that toolbar() builds from JSON: one searchBox in the middle
        // slot, with style 1.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tap(toolbar(home, "{\"middle\":[{\"type\":\"searchBox\",\"style\":1}]}").findViewById(R.id.searchVoice));
        // The tap records the started Intent on the host's shadow instead of launching anything;
        // the screen is then built from that Intent, so its extras reach it as they would on a
        // device.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(VoiceRecognSearch.class.getName(), open.getComponent().getClassName());

        VoiceRecognSearch search = Robolectric.buildActivity(VoiceRecognSearch.class, open).setup().get();
        TextView log = search.findViewById(R.id.txtLog);
        tap(search.findViewById(R.id.recognBtn));
        // Idling runs what the start of listening posted, so the log holds the listening prompt
        // when it is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("正在聆听，请说话", log.getText().toString());

        // nothing said: the session ends with no result
        tap(search.findViewById(R.id.clickSay));
        shadowOf(getMainLooper()).idle();
        // With no words heard, the session ends with the no-result text, and the start button is
        // shown again for another try.
        assertEquals("未识别到内容", log.getText().toString());
        assertEquals(View.VISIBLE, search.findViewById(R.id.recognBtn).getVisibility());

        // Second round: hear() is called after listening starts and before clickSay ends it, so
        // the session closes with those words.
        tap(search.findViewById(R.id.recognBtn));
        EventManagerFactory.hear("大桥");
        tap(search.findViewById(R.id.clickSay));
        shadowOf(getMainLooper()).idle();
        TextView said = search.findViewById(R.id.sayText);
        assertEquals(View.VISIBLE, said.getVisibility());
        assertEquals("大桥", said.getText().toString());
        // Once there is a result, the log view is hidden rather than overwritten.
        assertEquals(View.GONE, log.getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void voiceHelperButtonOpensTheAssistantWhichEndsListeningByItselfAndShowsWhatItFound() throws Exception {
        // The assistant needs the homesearch config, so the server from setUp is shut first;
        // tearDown later shuts this replacement.
        server.shutdown();
        server = BaseServer.start("homesearch");
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the launcher's loading image, which the toolbar's icons show until their logo loads
        AppFactoryGlobalConfig.defaultImageLoadDrawable = home.getDrawable(R.drawable.default_loading);
        // One voiceHelper entry on the right; its logo URL points at the local test server.
        HqySbToolBar bar = toolbar(home, "{\"right\":[{\"type\":\"voiceHelper\",\"logo\":\"http://localhost:8080/img/search.png\"}]}");
        // The right container holds only that entry, so child 0 is the assistant's button.
        tap(bar.getContainer().getChildAt(0));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(VoiceHelper.class.getName(), open.getComponent().getClassName());
        VoiceHelper helper = Robolectric.buildActivity(VoiceHelper.class, open).setup().get();
        View screen = helper.getWindow().getDecorView();
        View microphone = helper.findViewById(R.id.microphone);

        // nothing heard: listening ends after the silence and the assistant says it found nothing
        tap(microphone);
        assertTrue(microphone.isClickable());
        // A full second of idle time, and the microphone is still clickable before and after it,
        // so listening does not lock the button.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(microphone.isClickable());
        // waitFor polls, because the result appears only after silence ends the session and the
        // search answer comes back.
        waitFor(() -> find(screen, "没有找到相关内容") != null);

        // this server has no third-party app search (an earlier test's cached other config may have switched it on)
        AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.search_thirdparty = 0;
        // Listening starts with the third-party flag now off, so the words heard next are searched
        // on this server alone.
        tap(microphone);
        EventManagerFactory.hear("新桥");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(microphone.isClickable());
        waitFor(() -> find(screen, "新桥今日通车") != null);
        // Another second of idle time lets the list lay out its rows before their on-screen rects
        // are measured.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the words said and what was found show together within the list's height
        for (String shown : new String[]{"新桥", "新桥今日通车", "新桥夜景", "查看更多"}) {
            // getGlobalVisibleRect returns true with a height equal to the row's own only when the
            // row is wholly on screen; the w360dp-h760dp qualifier fixes the screen size this
            // check depends on.
            Rect seen = new Rect();
            View row = find(helper.findViewById(R.id.voiceListView), shown);
            assertNotNull(shown, row);
            assertTrue(shown, row.getGlobalVisibleRect(seen) && seen.height() == row.getHeight());
        }

        tap(find(screen, "查看更多"));
        Intent more = shadowOf(helper).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), more.getComponent().getClassName());
        // The more-results row hands the heard words to SearchActivity in the ACTION_ATTACH_DATA
        // extra.
        assertEquals("新桥", more.getStringExtra(Intent.ACTION_ATTACH_DATA));
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void tappingTheMicrophoneAgainStopsListeningAndSearchesWhatWasHeard() throws Exception {
        server.shutdown();
        server = BaseServer.start("homesearch");
        // Cleared before the toolbar and assistant are built, as in the previous test.
        AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.search_thirdparty = 0;
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppFactoryGlobalConfig.defaultImageLoadDrawable = home.getDrawable(R.drawable.default_loading);
        HqySbToolBar bar = toolbar(home, "{\"right\":[{\"type\":\"voiceHelper\",\"logo\":\"http://localhost:8080/img/search.png\"}]}");
        tap(bar.getContainer().getChildAt(0));
        VoiceHelper helper = Robolectric.buildActivity(VoiceHelper.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View microphone = helper.findViewById(R.id.microphone);

        tap(microphone);
        EventManagerFactory.hear("新桥");
        // no silence has passed: the second tap ends listening
        tap(microphone);
        // No looper time has passed since hear(), so the silence timeout cannot have fired;
        // finding the result shows that the second tap alone started the search.
        waitFor(() -> find(helper.getWindow().getDecorView(), "新桥今日通车") != null);
    }
}
