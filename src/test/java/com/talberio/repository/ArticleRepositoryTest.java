/*
 * Checks which form fields ArticleRepository.save sends for a photo-group manuscript (type 2) and
 * a special-topic manuscript (type 8). Each manuscript first goes through a Parcel, as it does
 * between screens. The boolean given to save decides is_publish, and fields that do not belong to
 * a type are left out even when set.
 */
package com.talberio.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Parcel;

import com.fenralia.writelibrary.WriterSession;
import com.talberio.repository.model.manuscript.Image;
import com.talberio.repository.model.manuscript.Manuscript;

import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A manuscript, as it travels between the writer's screens, is saved as the draft form of its type. */
@RunWith(RobolectricTestRunner.class)
public class ArticleRepositoryTest {
    private WriterSession session;

    @Before
    public void setUp() throws Exception {
        session = new WriterSession();
    }

    @After
    public void tearDown() throws Exception {
        session.close();
    }

    private static Manuscript travelled(Manuscript m) {
        Parcel parcel = Parcel.obtain();
        m.writeToParcel(parcel, 0);
        // The write leaves the position at the end, so without rewinding the read would start past
        // the data.
        parcel.setDataPosition(0);
        Manuscript copy = Manuscript.CREATOR.createFromParcel(parcel);
        // The parcel goes back to the pool once the copy is made.
        parcel.recycle();
        return copy;
    }

    @Test
    public void savesPhotoGroupAndSpecialTopicDrafts() {
        Manuscript photos = new Manuscript();
        photos.setType(2);
        photos.setTitle("The old pier");
        photos.setImages(Arrays.asList(new Image("http://img.invalid/a.jpg", null), new Image("http://img.invalid/b.jpg", "crane")));
        photos.setClassIds(Arrays.asList("3", "7"));
        photos.setAllowComment(false);
        ArticleRepository.INSTANCE.save(travelled(photos), WriterSession.TOKEN, false);
        Map<String, String> form = WriterSession.form(session.posted("/convergent/article"));
        // Each image becomes an object with image and note; slashes are escaped, and the first
        // image's null note is sent as an empty string.
        assertEquals("[{\"image\":\"http:\\/\\/img.invalid\\/a.jpg\",\"note\":\"\"},{\"image\":\"http:\\/\\/img.invalid\\/b.jpg\",\"note\":\"crane\"}]",
                form.get("images"));
        // Class ids are joined with commas and no spaces.
        assertEquals("3,7", form.get("class_ids"));
        // setAllowComment(false) is sent as "0".
        assertEquals("0", form.get("is_comment"));
        assertFalse(form.containsKey("content"));
        assertFalse(form.containsKey("address_address"));

        Manuscript topic = new Manuscript();
        topic.setType(8);
        topic.setTitle("Harbour week");
        topic.setSpecial_id("13");
        topic.setSpecial_url("http://topics.invalid/sport");
        // Set on purpose, because a type 8 draft must not send video_id.
        topic.setVideo_id("v1");
        ArticleRepository.INSTANCE.save(travelled(topic), WriterSession.TOKEN, true);
        form = WriterSession.form(session.posted("/convergent/article"));
        assertEquals("13", form.get("special_id"));
        assertEquals("http://topics.invalid/sport", form.get("special_url"));
        // Calling save with true gives is_publish 1.
        assertEquals("1", form.get("is_publish"));
        assertFalse(form.containsKey("video_id"));
        assertFalse(form.containsKey("images"));
    }
}
