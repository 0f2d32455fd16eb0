package com.fenralia.app.asr;

import static android.os.Looper.getMainLooper;
import static appserver.Waits.appStarted;
import static appserver.Waits.toolbar;
import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import appserver.AppServer;
import appserver.BaseServer;

import com.baidu.speech.EventManagerFactory;
import com.fenralia.app.newsmodule.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Voice search from the toolbar's search box: it listens through the speech recogniser and shows what it heard. */
@RunWith(RobolectricTestRunner.class)
public class VoiceRecognSearchTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = BaseServer.start("modules");
        appStarted();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void voiceButtonOpensVoiceSearchWhichListensAndShowsWhatItHeard() {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tap(toolbar(home, "{\"middle\":[{\"type\":\"searchBox\",\"style\":1}]}").findViewById(R.id.searchVoice));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(VoiceRecognSearch.class.getName(), open.getComponent().getClassName());

        VoiceRecognSearch search = Robolectric.buildActivity(VoiceRecognSearch.class, open).setup().get();
        TextView log = search.findViewById(R.id.txtLog);
        tap(search.findViewById(R.id.recognBtn));
        shadowOf(getMainLooper()).idle();
        assertEquals("正在聆听，请说话", log.getText().toString());

        // nothing said: the session ends with no result
        tap(search.findViewById(R.id.clickSay));
        shadowOf(getMainLooper()).idle();
        assertEquals("未识别到内容", log.getText().toString());
        assertEquals(View.VISIBLE, search.findViewById(R.id.recognBtn).getVisibility());

        tap(search.findViewById(R.id.recognBtn));
        EventManagerFactory.hear("大桥");
        tap(search.findViewById(R.id.clickSay));
        shadowOf(getMainLooper()).idle();
        TextView said = search.findViewById(R.id.sayText);
        assertEquals(View.VISIBLE, said.getVisibility());
        assertEquals("大桥", said.getText().toString());
        assertEquals(View.GONE, log.getVisibility());
    }
}
