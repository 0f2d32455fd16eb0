/*
 * Runs MaterialLibraryActivity against a WriterSession's server and checks what its lists show.
 * One test reads the picture list's second row title. The other opens a video from the video tab
 * and checks that the preview shows its play button and poster again after playback ends. Lists
 * are awaited with a lambda that gives null until they are ready, then measured and laid out by
 * hand so their rows are bound.
 */
package com.talberio.assistantwrite.ui;

import static appserver.Waits.find;
import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.writelibrary.WriterSession;
import com.talberio.assistantwrite.R;
import com.talberio.assistantwrite.fragment.MaterialLibraryVideoFragment;
import com.zalsatia.photo.manager.activity.VideoPreviewActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The material library lists the writer's pictures from the server; its menu's video upload is FileUploadServiceTest's. */
@RunWith(RobolectricTestRunner.class)
public class MaterialLibraryActivityTest {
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
    public void listsLibraryImages() {
        MaterialLibraryActivity library = Robolectric.buildActivity(MaterialLibraryActivity.class).setup().get();
        // The list is returned only once it has an adapter holding both library items; until then
        // the lambda gives null.
        RecyclerView list = WriterSession.await(() -> {
            RecyclerView r = library.findViewById(R.id.recyclerView);
            return r != null && r.getAdapter() != null && r.getAdapter().getItemCount() == 2 ? r : null;
        });
        // Measuring and laying out within 1000×2000 binds the rows, so position 1 has a view
        // holder.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView title = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.itemTitle);
        assertEquals("Quay crane", title.getText().toString());
    }

    /** A library video opens in the preview; once it has played to its end, its play button and poster show again. */
    @Test
    public void previewedVideoOffersPlayAgainAfterItEnds() {
        MaterialLibraryActivity library = Robolectric.buildActivity(MaterialLibraryActivity.class).setup().get();
        // The 视频 tab is found by its text once the screen shows it.
        View tab = WriterSession.await(() -> find(library.getWindow().getDecorView(), "视频"));
        tap(tab);
        // the pager slides to the video page over the frames the screen draws
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A single draw into an offscreen 720×1280 bitmap supplies such a frame.
        library.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
        RecyclerView list = WriterSession.await(() -> {
            // The video page is picked from the fragments by type, and the wait holds until its
            // list has exactly one video.
            View page = library.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof MaterialLibraryVideoFragment).findFirst().map(f -> f.getView()).orElse(null);
            RecyclerView r = page == null ? null : page.findViewById(R.id.recyclerView);
            return r != null && r.getAdapter() != null && r.getAdapter().getItemCount() == 1 ? r : null;
        });
        // clickRow opens the first video, which must start the preview.
        WriterSession.clickRow(list, 0);
        Intent open = shadowOf(library).getNextStartedActivity();
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, open).setup().get();
        View play = preview.findViewById(R.id.playButton);
        tap(play);
        // Tapping play must hide the play button while the video runs.
        assertFalse(play.isShown());
        // The completion listener the preview set on the VideoView is called directly with a new
        // MediaPlayer, standing for the end of playback.
        shadowOf((VideoView) preview.findViewById(R.id.mVideoView)).getOnCompletionListener().onCompletion(new MediaPlayer());
        assertTrue(play.isShown() && preview.findViewById(R.id.mVideoPoster).isShown());
    }
}
