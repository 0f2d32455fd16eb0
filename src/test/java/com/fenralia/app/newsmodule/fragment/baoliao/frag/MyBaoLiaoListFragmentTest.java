package com.fenralia.app.newsmodule.fragment.baoliao.frag;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import appserver.AppServer;
import com.fenralia.app.newsmodule.NewsTestKit;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.MyBaoLiaoListActivity;
import com.fenralia.app.user.model.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My tip-offs: a signed-in user's published reports come from the server into the first tab's list. */
@RunWith(RobolectricTestRunner.class)
public class MyBaoLiaoListFragmentTest {
    private AppServer server;

    @After
    public void stop() throws Exception {
        if (server != null) server.shutdown();
    }

    @Test
    public void listsMyReports() throws Exception {
        server = NewsTestKit.startServer();
        UserInfo.saveUserInfo("{\"userid\":\"u1\",\"nickname\":\"Ann\"}", RuntimeEnvironment.getApplication());
        MyBaoLiaoListActivity activity = Robolectric.buildActivity(MyBaoLiaoListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        NewsTestKit.waitFor("reports", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals("Flooded underpass", ((TextView) row.itemView.findViewById(R.id.title)).getText().toString());
    }
}
