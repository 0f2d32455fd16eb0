package com.talberio.assistantwrite.ui;

import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenralia.writelibrary.WriterSession;
import com.google.android.material.tabs.TabLayout;
import com.talberio.assistantwrite.R;
import com.talberio.assistantwrite.fragment.SinglePickerActivity;
import com.talberio.common.internal.FileUploadService;
import com.talberio.common.internal.UploadActivity;
import com.zalsatia.photo.manager.bean.Media;
import com.zalsatia.photo.manager.utils.PickerCode;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The material library lists the writer's pictures from the server, and its menu uploads a video from the phone. */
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
        RecyclerView list = WriterSession.await(() -> {
            RecyclerView r = library.findViewById(R.id.recyclerView);
            return r != null && r.getAdapter() != null && r.getAdapter().getItemCount() == 2 ? r : null;
        });
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView title = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.itemTitle);
        assertEquals("Quay crane", title.getText().toString());
    }

    @Test
    public void moreMenuUploadsVideo() {
        MaterialLibraryActivity library = Robolectric.buildActivity(MaterialLibraryActivity.class).setup().get();
        WriterSession.await(() -> ((ViewPager) library.findViewById(R.id.viewPager)).getAdapter() != null);
        tap(((TabLayout) library.findViewById(R.id.tabLayout)).getTabAt(1).view);
        tap(library.findViewById(R.id.materialMore));
        View menu = laidOut(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        TextView upload = menu.findViewById(R.id.moreUploadText);
        assertEquals("上传视频", upload.getText().toString());
        WriterSession.tap(menu, upload);
        Intent pick = shadowOf(library).getNextStartedActivity();
        assertEquals(SinglePickerActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(Media.VIDEO, pick.getIntExtra("media_type", 0));

        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media("7", Media.VIDEO, "/sdcard/DCIM/tugs.mp4", 2048, "tugs.mp4", "", "", "00:42"));
        shadowOf(library).receiveResult(pick, PickerCode.RESULT_LOCAL_MEDIA, new Intent().putParcelableArrayListExtra("media", picked));
        View form = laidOut(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertEquals("tugs", ((EditText) form.findViewById(R.id.title)).getText().toString());
        ((EditText) form.findViewById(R.id.keyword)).setText("harbour");
        WriterSession.tap(form, form.findViewById(R.id.makeSure));

        Intent queued;
        do { // the screens' bindings to the upload service are recorded before the upload itself
            queued = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (queued.getStringExtra("PATH") == null);
        assertEquals(FileUploadService.class.getName(), queued.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/tugs.mp4", queued.getStringExtra("PATH"));
        assertEquals("harbour", queued.getStringExtra("KEYWORD"));
        assertEquals(UploadActivity.class.getName(), shadowOf(library).getNextStartedActivity().getComponent().getClassName());
    }

    private static View laidOut(PopupWindow popup) {
        View content = popup.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        return content;
    }
}
