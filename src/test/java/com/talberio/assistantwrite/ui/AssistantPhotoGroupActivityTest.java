/*
 * Drives the photo group editor and its picture picker under Robolectric against a WriterSession
 * that each test creates in setUp and closes in tearDown. The editor tests tap Add image and take
 * the Intent that tap started. They answer it with receiveResult carrying a list of Media, type a
 * title, then poll with WriterSession.await until Next turns enabled. The picker tests build
 * SinglePickerActivity from that same Intent and read its lists only after forcing a measure and
 * layout. The last test registers Pictures as the MediaStore provider and uses its two latches to
 * hold one picker's listing half way while a second picker lists.
 */
package com.talberio.assistantwrite.ui;

import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.writelibrary.WriterSession;
import com.talberio.assistantwrite.R;
import com.talberio.assistantwrite.fragment.SingleLocalPickerFragment;
import com.talberio.assistantwrite.fragment.SinglePickerActivity;
import com.talberio.assistantwrite.ui.settings.NextSettingActivity;
import com.talberio.repository.model.manuscript.Manuscript;
import com.zalsatia.photo.manager.bean.Media;
import com.zalsatia.photo.manager.utils.PickerCode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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
     * A new session for every test, so requests posted in one test are not seen by the next.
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
        // The Intent that session.open(1) yields must name the photo group editor before the
        // editor is built from it.
        Intent open = session.open(1);
        assertEquals(AssistantPhotoGroupActivity.class.getName(), open.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, so its views exist and can
        // be tapped.
        AssistantPhotoGroupActivity editor = Robolectric.buildActivity(AssistantPhotoGroupActivity.class, open).setup().get();
        tap(editor.findViewById(R.id.addImage));
        // getNextStartedActivity removes the picker Intent from the started queue; the same Intent
        // object is needed below so the result is matched to that request.
        Intent pick = shadowOf(editor).getNextStartedActivity();

        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pier.jpg");
        // The Media below points at a real file of 512 bytes, the same size passed to its
        // constructor, so the editor has an existing file to upload.
        Files.write(photo.toPath(), new byte[512]);
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media("1", Media.IMAGE, photo.getAbsolutePath(), 512, "pier.jpg", "", "", ""));
        // Delivers the pick as though the picker had returned RESULT_LOCAL_MEDIA with the list
        // under the "media" extra.
        shadowOf(editor).receiveResult(pick, PickerCode.RESULT_LOCAL_MEDIA, new Intent().putParcelableArrayListExtra("media", picked));
        ((EditText) editor.findViewById(R.id.writeTitleEditText)).setText("The old pier");
        // Next is not enabled at the moment the result and title arrive, so the test polls until
        // it is before checking the upload.
        WriterSession.await(() -> editor.findViewById(R.id.nextStep).isEnabled());
        // A request must have gone to the upload path; its body is not examined here.
        session.posted("/utils/fileStorage/upload/file");

        tap(editor.findViewById(R.id.nextStep));
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(NextSettingActivity.class.getName(), next.getComponent().getClassName());
        // The manuscript travels as a Parcelable extra named "manuscript" in the Intent for the
        // settings screen.
        Manuscript manuscript = next.getParcelableExtra("manuscript");
        assertEquals(2, manuscript.getType());
        assertEquals("The old pier", manuscript.getTitle());
        // The expected image is the http address rather than the local file path, so the
        // manuscript must carry the uploaded picture's address.
        assertEquals("http://img.invalid/pier.jpg", manuscript.getImages().get(0).getImage());
        // The note is the picked file name "pier.jpg" without its extension.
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
        // The same one-picture list is delivered both times, so after the second pick the editor
        // holds the picture twice.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), PickerCode.RESULT_LOCAL_MEDIA,
                new Intent().putParcelableArrayListExtra("media", picked));
        ((EditText) editor.findViewById(R.id.writeTitleEditText)).setText("The old pier");
        WriterSession.await(() -> editor.findViewById(R.id.nextStep).isEnabled());

        tap(editor.findViewById(R.id.addImage));
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), PickerCode.RESULT_LOCAL_MEDIA,
                new Intent().putParcelableArrayListExtra("media", picked));
        // Checked straight after the second result, without awaiting: Next must turn off as soon
        // as a further picture arrives, even though the first picture and the title are already in
        // place.
        assertFalse(editor.findViewById(R.id.nextStep).isEnabled());
    }

    @Test
    public void pickerListsTheLibrarysPictures() {
        AssistantPhotoGroupActivity editor = Robolectric.buildActivity(AssistantPhotoGroupActivity.class, session.open(1)).setup().get();
        tap(editor.findViewById(R.id.addImage));
        // The picker is built from the Intent the editor started, so it receives whatever extras
        // the editor put on it.
        android.app.Activity picker = Robolectric.buildActivity(com.talberio.assistantwrite.fragment.SinglePickerActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        // The library list is the second fragment the picker's fragment manager holds; a different
        // fragment order would make this cast fail.
        com.talberio.assistantwrite.fragment.SingleNetPickerFragment library = (com.talberio.assistantwrite.fragment.SingleNetPickerFragment)
                ((androidx.fragment.app.FragmentActivity) picker).getSupportFragmentManager().getFragments().get(1);
        androidx.recyclerview.widget.RecyclerView list = library.getRecyclerView();
        // The library's two pictures arrive after setup, so the item count is polled.
        WriterSession.await(() -> list.getAdapter().getItemCount() == 2);
        // A RecyclerView creates view holders only after it is measured and laid out; without
        // these two calls findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Position 1 is the second picture, whose name must read "Quay crane".
        assertEquals("Quay crane", ((android.widget.TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mediaName)).getText().toString());
    }

    /** The device's pictures: two in one folder; the first listing stalls before its second picture until {@code go} opens. */
    public static class Pictures extends ContentProvider {
        /**
         * stalled opens once the first listing reaches its second row; go is opened by the test to
         * let that listing go on.
         */
        final CountDownLatch stalled = new CountDownLatch(1), go = new CountDownLatch(1);
        /**
         * Counts queries, so only the first query is made to stall.
         */
        int listings;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Post-increment: first is true only for the query that finds listings still at 0.
            boolean first = listings++ == 0;
            MatrixCursor rows = new MatrixCursor(projection) {
                @Override
                public boolean onMove(int from, int to) {
                    if (first && to == 1) try {
                        stalled.countDown();
                        // The 10 second bound keeps the listing from hanging forever if go is
                        // never opened; the await's result is ignored, so the move goes on after a
                        // timeout.
                        go.await(10, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                    // Returning true lets every move succeed, including the stalled one once it is
                    // released.
                    return true;
                }
            };
            // Each row has six values, so the caller's projection must have six columns or
            // MatrixCursor.addRow throws; both paths share the Pier folder, which makes one folder
            // of two pictures.
            for (int i = 1; i <= 2; i++) rows.addRow(new Object[]{i, "/sdcard/DCIM/Pier/" + i + ".jpg", 2048, i + ".jpg", "", 1_700_000_000L});
            return rows;
        }

        /**
         * Returning true reports the provider as loaded; the remaining operations are no-ops the
         * pickers do not need.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void twoPickersOpenedByADoubleTapEachShowTheFolderOnce() throws Exception {
        // Registering under MediaStore.AUTHORITY routes the pickers' media queries to Pictures.
        Pictures pictures = Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        AssistantPhotoGroupActivity editor = Robolectric.buildActivity(AssistantPhotoGroupActivity.class, session.open(1)).setup().get();
        tap(editor.findViewById(R.id.addImage));
        // The second tap starts a second picker before the first exists; getNextStartedActivity
        // hands out the two Intents in the order they were started.
        tap(editor.findViewById(R.id.addImage));
        SinglePickerActivity first = Robolectric.buildActivity(SinglePickerActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        // Blocks until the first picker's listing has stopped before its second picture.
        pictures.stalled.await(10, TimeUnit.SECONDS);
        // the second picker lists the pictures while the first is still at it
        SinglePickerActivity second = Robolectric.buildActivity(SinglePickerActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        RecyclerView folders = second.findViewById(R.id.dirRecyclerView);
        // The second listing is not stalled, so it completes with its one folder while the first
        // is still held.
        WriterSession.await(() -> folders.getAdapter().getItemCount() == 1);
        // Releases the first listing, which then finishes its second row.
        pictures.go.countDown();
        RecyclerView grid = ((SingleLocalPickerFragment) first.getSupportFragmentManager().getFragments().get(0)).getRecyclerView();
        WriterSession.await(() -> grid.getAdapter().getItemCount() == 3); // the camera cell and the two pictures

        for (SinglePickerActivity picker : new SinglePickerActivity[]{first, second}) {
            RecyclerView list = picker.findViewById(R.id.dirRecyclerView);
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            // Row 0 of each picker's folder list must show a count of two, so neither listing
            // added its pictures to the other's folder.
            assertEquals("(2)", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dirSize)).getText().toString());
        }
    }
}
