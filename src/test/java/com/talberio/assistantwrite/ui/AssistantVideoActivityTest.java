/*
 * Builds the editor from the session's open(2) intent and fakes the media picker's answer with
 * receiveResult, then waits for the upload to finish in the background. The picked Media points at
 * a real file written to the app's files directory, so the upload has bytes to send. While the
 * upload runs, the video name shows an in-progress label and the next step is disabled. When it
 * succeeds, the button is enabled and the name shows the typed title.
 */
package com.talberio.assistantwrite.ui;

import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fenralia.writelibrary.WriterSession;
import com.talberio.assistantwrite.R;
import com.talberio.repository.model.manuscript.Manuscript;
import com.zalsatia.photo.manager.bean.Media;
import com.zalsatia.photo.manager.utils.PickerCode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The video editor uploads a phone video and, once the library holds it, hands a type 5 manuscript on: its first
 * upload after the app starts starts the upload service, which the screen's waiting bind then hears.
 */
@RunWith(RobolectricTestRunner.class)
public class AssistantVideoActivityTest {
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
    public void firstUploadAfterStartReachesSuccessAndNextStepGoesOn() throws Exception {
        AssistantVideoActivity editor = Robolectric.buildActivity(AssistantVideoActivity.class, session.open(2)).setup().get();
        ((EditText) editor.findViewById(R.id.writeTitleEditText)).setText("Tug boats");
        tap(editor.findViewById(R.id.addVideo));
        Intent pick = shadowOf(editor).getNextStartedActivity();

        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tugs.mp4");
        // Writes 2048 zero bytes, matching the size given to Media below.
        Files.write(video.toPath(), new byte[2048]);
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media("1", Media.VIDEO, video.getAbsolutePath(), 2048, "tugs.mp4", "", "", "10"));
        // Hands the picker's answer back as if the picker had returned, with the result code for
        // local media and the list under "media".
        shadowOf(editor).receiveResult(pick, PickerCode.RESULT_LOCAL_MEDIA, new Intent().putParcelableArrayListExtra("media", picked));
        TextView videoName = editor.findViewById(R.id.videoName);
        // Checked straight after the result arrives, before the background upload can finish.
        assertEquals("视频上传中", videoName.getText().toString());
        assertFalse(editor.findViewById(R.id.nextStep).isEnabled());

        // the screen's bind waited for the upload service, which the upload started
        WriterSession.await(() -> editor.findViewById(R.id.nextStep).isEnabled());
        assertEquals("Tug boats", videoName.getText().toString());
        tap(editor.findViewById(R.id.nextStep));
        Manuscript manuscript = shadowOf(editor).getNextStartedActivity().getParcelableExtra("manuscript");
        // The manuscript carries type 5, the library's id for the uploaded video and the title
        // typed at the start.
        assertEquals(5, manuscript.getType());
        assertEquals("v9", manuscript.getVideo_id());
        assertEquals("Tug boats", manuscript.getTitle());
    }
}
