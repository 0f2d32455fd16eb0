/*
 * Tests AssistantPhotoGroupActivity inside a WriterSession, which opens the editor and answers its
 * server calls. Picked pictures are fed back as the picker's result rather than through the picker
 * screen, the title is typed into its field, and the tests then wait for the next step to become
 * enabled. The first test follows the upload into the manuscript handed to NextSettingActivity.
 * The second checks that a later pick turns next off again. The third builds the picker itself and
 * reads the library list's second row.
 */
package com.talberio.assistantwrite.ui;

import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.fenralia.writelibrary.WriterSession;
import com.talberio.assistantwrite.R;
import com.talberio.assistantwrite.ui.settings.NextSettingActivity;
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

/** The photo group editor uploads picked pictures and hands them, as a type 2 manuscript, to the publish settings; its picker lists the library's pictures. */
@RunWith(RobolectricTestRunner.class)
public class AssistantPhotoGroupActivityTest {
    /**
     * A fresh session per test; tearDown closes it so nothing from it carries into the next test.
     */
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
    public void uploadsPicturesAndGoesToSettings() throws Exception {
        // The intent open(1) returns must name the photo group editor.
        Intent open = session.open(1);
        assertEquals(AssistantPhotoGroupActivity.class.getName(), open.getComponent().getClassName());
        AssistantPhotoGroupActivity editor = Robolectric.buildActivity(AssistantPhotoGroupActivity.class, open).setup().get();
        tap(editor.findViewById(R.id.addImage));
        Intent pick = shadowOf(editor).getNextStartedActivity();

        // A 512-byte file in the app's files folder is the picked picture; its length matches the
        // size in the Media entry.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pier.jpg");
        Files.write(photo.toPath(), new byte[512]);
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media("1", Media.IMAGE, photo.getAbsolutePath(), 512, "pier.jpg", "", "", ""));
        // The editor receives the picked list in the "media" extra, under the picker's local-media
        // result code.
        shadowOf(editor).receiveResult(pick, PickerCode.RESULT_LOCAL_MEDIA, new Intent().putParcelableArrayListExtra("media", picked));
        ((EditText) editor.findViewById(R.id.writeTitleEditText)).setText("The old pier");
        // Next is waited for before posted is given the file storage upload path.
        WriterSession.await(() -> editor.findViewById(R.id.nextStep).isEnabled());
        session.posted("/utils/fileStorage/upload/file");

        tap(editor.findViewById(R.id.nextStep));
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(NextSettingActivity.class.getName(), next.getComponent().getClassName());
        // The manuscript carries type 2, the typed title, the URL the server gave for the upload
        // and a note from the file name without its extension, pier.jpg giving pier.
        Manuscript manuscript = next.getParcelableExtra("manuscript");
        assertEquals(2, manuscript.getType());
        assertEquals("The old pier", manuscript.getTitle());
        assertEquals("http://img.invalid/pier.jpg", manuscript.getImages().get(0).getImage());
        assertEquals("pier", manuscript.getImages().get(0).getNote());
    }

    @Test
    public void nextWaitsForAPictureAddedLater() throws Exception {
        AssistantPhotoGroupActivity editor = Robolectric.buildActivity(AssistantPhotoGroupActivity.class, session.open(1)).setup().get();
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pier.jpg");
        Files.write(photo.toPath(), new byte[512]);
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media("1", Media.IMAGE, photo.getAbsolutePath(), 512, "pier.jpg", "", "", ""));
        tap(editor.findViewById(R.id.addImage));
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), PickerCode.RESULT_LOCAL_MEDIA,
                new Intent().putParcelableArrayListExtra("media", picked));
        ((EditText) editor.findViewById(R.id.writeTitleEditText)).setText("The old pier");
        WriterSession.await(() -> editor.findViewById(R.id.nextStep).isEnabled());

        // The second pick comes after next was already enabled, and next must be off straight
        // after it, with no wait.
        tap(editor.findViewById(R.id.addImage));
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), PickerCode.RESULT_LOCAL_MEDIA,
                new Intent().putParcelableArrayListExtra("media", picked));
        assertFalse(editor.findViewById(R.id.nextStep).isEnabled());
    }

    @Test
    public void pickerListsTheLibrarysPictures() {
        AssistantPhotoGroupActivity editor = Robolectric.buildActivity(AssistantPhotoGroupActivity.class, session.open(1)).setup().get();
        tap(editor.findViewById(R.id.addImage));
        // The picker is built from the intent the editor started when addImage was tapped.
        android.app.Activity picker = Robolectric.buildActivity(com.talberio.assistantwrite.fragment.SinglePickerActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        // The picker's second fragment is the library list.
        com.talberio.assistantwrite.fragment.SingleNetPickerFragment library = (com.talberio.assistantwrite.fragment.SingleNetPickerFragment)
                ((androidx.fragment.app.FragmentActivity) picker).getSupportFragmentManager().getFragments().get(1);
        androidx.recyclerview.widget.RecyclerView list = library.getRecyclerView();
        // Both items of the session's library reply must arrive before layout.
        WriterSession.await(() -> list.getAdapter().getItemCount() == 2);
        // A manual measure and a 1000×2000 layout make the RecyclerView bind its rows, so position
        // 1 has a view holder.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Quay crane", ((android.widget.TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mediaName)).getText().toString());
    }
}
