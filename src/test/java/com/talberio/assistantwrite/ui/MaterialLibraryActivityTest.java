package com.talberio.assistantwrite.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.writelibrary.WriterSession;
import com.talberio.assistantwrite.R;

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
        // The view and its adapter may come after setup and the items later still, so this polls,
        // with null meaning keep waiting.
        RecyclerView list = WriterSession.await(() -> {
            RecyclerView r = library.findViewById(R.id.recyclerView);
            return r != null && r.getAdapter() != null && r.getAdapter().getItemCount() == 2 ? r : null;
        });
        // Without measure and layout no view holder exists for position 1.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView title = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.itemTitle);
        assertEquals("Quay crane", title.getText().toString());
    }
}
