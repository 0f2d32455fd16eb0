/*
 * Exercises the download service against a local media server that is started before each test and
 * shut down after it. Two entries are queued and the test waits until the service's queue drains.
 * It then reads both tables of the download database. Entries move from the in-progress table to
 * the complete table in queue order. The first keeps its tag id, and the second is recorded with
 * tag id "-2" in place of its own "5".
 */
package com.fenralia.app.newsmodule.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenralia.app.newsmodule.MediaServer;
import com.fenralia.app.newsmodule.model.DownLoad;
import com.fenralia.app.newsmodule.utils.DownloadDB;

import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagersTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = MediaServer.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds a download entry for the given id and URL. The name fields are derived from the id,
     * and tag id is fixed at "5" so the test can tell a kept tag from a replaced one.
     */
    private static DownLoad entry(String id, String url) {
        DownLoad d = new DownLoad();
        d.setId(id);
        d.setNames("Harbour at dawn " + id);
        d.setTypes("1");
        d.setUrl(url);
        d.setTagId("5");
        d.setRate("0");
        d.setIsXj("0");
        d.setXjName(d.getNames() + id);
        return d;
    }

    @Test
    public void queuedVideosAreFetchedInTurnAndRecordedAsComplete() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadManagers manager = Robolectric.buildService(DownloadManagers.class).create().get();
        List<String> progress = new ArrayList<>();
        manager.setOnDownloadProcessListener((id, total, current, name) -> progress.add(id));
        manager.addQueue(entry("7301", "http://127.0.0.1:8080/vod/7301.mp4"));
        manager.addQueue(entry("7302", "http://127.0.0.1:8080/vod/7302-gone.mp4"));
        // Both entries are in the in-progress table as soon as they are queued, before any
        // transfer has finished.
        assertEquals(2, new DownloadDB(app).getDownLoadData(DownloadDB.ING_TABLE_NAME_).size());

        // Blocks until the queue is empty; the complete table is then expected to list the entries
        // in the order addQueue received them.
        MediaServer.await(() -> manager.getQueues().isEmpty());
        ArrayList<DownLoad> done = new DownloadDB(app).getDownLoadData(DownloadDB.Complete_TABLE_NAME_);
        assertEquals(2, done.size());
        assertEquals("7301", done.get(0).getId());
        assertEquals("5", done.get(0).getTagId());
        assertEquals("7302", done.get(1).getId());
        assertEquals("-2", done.get(1).getTagId());
        assertTrue(new DownloadDB(app).getDownLoadData(DownloadDB.ING_TABLE_NAME_).isEmpty());
        assertTrue(progress.contains("7301"));
    }
}
