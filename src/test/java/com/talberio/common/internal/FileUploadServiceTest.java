/*
 * Walks the material library's upload path. The second tab, the more menu and the upload-video
 * popup item start a video picker, whose answer is replaced by a list naming a real 4096-byte
 * file. The description popup that opens next is filled in and confirmed, which sends the file to
 * the upload servlet and then posts the transcode form with the described fields. The test ends
 * when the library's progress view shows 100%.
 */
package com.talberio.common.internal;

import static appserver.Waits.find;
import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenralia.writelibrary.WriterSession;
import com.talberio.assistantwrite.R;
import com.talberio.assistantwrite.ui.MaterialLibraryActivity;
import com.zalsatia.photo.manager.bean.Media;
import com.zalsatia.photo.manager.utils.PickerCode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A video picked in the material library is described, queued with FileUploadService, sent to the video server and
 * registered in the library for transcoding.
 */
@RunWith(RobolectricTestRunner.class)
public class FileUploadServiceTest {
    private WriterSession session;

    @Before
    public void setUp() throws Exception {
        session = new WriterSession();
    }

    @After
    public void tearDown() throws Exception {
        session.close();
    }

    @Test
    public void uploadsPickedVideoAndRegistersIt() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tugs.mp4");
        // The file must exist with real content, since the upload reads it; 4096 matches the size
        // given to Media.
        Files.write(video.toPath(), new byte[4096]);
        MaterialLibraryActivity library = Robolectric.buildActivity(MaterialLibraryActivity.class).setup().get();
        WriterSession.await(() -> library.findViewById(R.id.recyclerView) != null);
        // Index 1 is the second tab, and tapping its view switches tabs as a user would.
        tap(((com.google.android.material.tabs.TabLayout) library.findViewById(R.id.tabLayout)).getTabAt(1).view);
        tap(library.findViewById(R.id.materialMore));
        // The popup item is found by its visible text and then tapped.
        tap(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "上传视频"));
        Intent pick = shadowOf(library).getNextStartedActivity();
        // The picker is asked for videos only; -1 would mean no media_type extra was sent.
        assertEquals(Media.VIDEO, pick.getIntExtra("media_type", -1));
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media("1", Media.VIDEO, video.getAbsolutePath(), 4096, "tugs.mp4", "", "", "10"));
        Intent data = new Intent().putParcelableArrayListExtra("media", picked);
        shadowOf(library).receiveResult(pick, PickerCode.RESULT_LOCAL_MEDIA, data);

        // The latest popup is now the description form opened by the picked video.
        PopupWindow describe = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View form = describe.getContentView();
        ((EditText) form.findViewById(R.id.title)).setText("Tug boats");
        ((EditText) form.findViewById(R.id.keyword)).setText("harbour");
        ((EditText) form.findViewById(R.id.summary)).setText("Morning traffic");
        tap(form.findViewById(R.id.makeSure));

        RecordedRequest sent = session.posted("/servlet/BlUploadServlet");
        // The body must exceed the 4096 file bytes, since it carries the file plus the surrounding
        // request framing.
        assertTrue(sent.getBody().size() > 4096);
        Map<String, String> form2 = WriterSession.form(session.posted("/convergent/material/transcode"));
        assertEquals("Tug boats", form2.get("title"));
        assertEquals("harbour", form2.get("tags"));
        // path is a server-side location, not the local file path given to Media.
        assertEquals("/vms/2026/12/tugs.mp4", form2.get("path"));
        assertEquals(WriterSession.TOKEN, form2.get("user"));
        TextView progress = library.findViewById(R.id.mProgressView);
        // contentEquals compares against the CharSequence the view holds, and the progress is
        // awaited because the upload finishes in the background.
        WriterSession.await(() -> "100%".contentEquals(progress.getText()));
    }
}
