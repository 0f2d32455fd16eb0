package com.torvarex.vr;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.fenralia.app.newsmodule.MediaServer;
import com.norretra.vrplay.ui.VRPlayer;
import com.ralrevo.app.R;

import appserver.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VRDetailActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = MediaServer.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void vrDetailLoadsTheSeededVideoIntoTheVrPlayer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VRDetailActivity.class).putExtra("id", "7501");
        VRDetailActivity activity = Robolectric.buildActivity(VRDetailActivity.class, intent).setup().get();
        VRPlayer player = activity.findViewById(R.id.vrPlayer);

        MediaServer.await(() -> player.getIjk() != null && player.getIjk().getDataSource() != null);
        assertEquals("http://127.0.0.1:8080/vod/7501-vr.mp4", player.getIjk().getDataSource());
    }
}
