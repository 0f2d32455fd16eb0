/*
 * Shows the feedback problem types fetched from the server. onCreate sets up a vertical
 * RecyclerView with ProblemAdapter over an empty list, then getData requests the feedback data. On
 * a successful response each object in the data array becomes a FeedBackItem appended to that
 * list, and the adapter is notified once.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaeger.library.StatusBarUtil;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.activity.setting.FeedBackItem;
import com.fenralia.app.appfactory.adaptor.ProblemAdapter;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChooseProblemActivity extends BaseBackActivity {
    private RecyclerView recyclerView;
    private List<FeedBackItem> list;
    private ProblemAdapter adapter;
    private View mLoadingView;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_choose_problem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        mTitileBar.setBackgroundColor(Color.WHITE);
        recyclerView = findViewById(R.id.recycler_problem);
        mLoadingView = findViewById(R.id.mLoadingView);
        setTitle("选择问题类型");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // getData appends to this list in place and then notifies the adapter; it is never
        // reassigned after being handed to ProblemAdapter.
        list = new ArrayList<>();
        adapter = new ProblemAdapter(this, list);
        recyclerView.setAdapter(adapter);
        getData();
    }

    @Override
    protected String getContent_show_top_color() {
        return "#333333";
    }

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }

    private void getData() {
        DataInvokeUtil.feedback(new LoadNetworkBack<BaseMessageReciver>() {
            @Override
            public void Success(BaseMessageReciver messageReciver) {
                // On a false state or in Failure, the loading view stays visible and the list
                // stays empty.
                if (messageReciver.state) {
                    mLoadingView.setVisibility(View.GONE);
                    JSONObject jsonObject = messageReciver.orginData;
                    JSONArray dataArray = jsonObject.optJSONArray("data");
                    // optJSONArray returns null when data is missing or not an array, leaving the
                    // list empty and skipping the notify.
                    if (dataArray != null) {
                        for (int i = 0; dataArray != null && i < dataArray.length(); i++) {
                            JSONObject object = dataArray.optJSONObject(i);
                            // Entries that are not objects are skipped; a missing name or id
                            // becomes "" or 0 through optString and optInt.
                            if (object != null) {
                                String name = object.optString("name");
                                int id = object.optInt("id");
                                FeedBackItem item = new FeedBackItem();
                                item.setId(id);
                                item.setName(name);
                                list.add(item);
                            }
                        }
                        // Called once after the loop, e.g. three entries are appended and then
                        // redrawn together.
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void Failure(Object error) {

            }

            @Override
            public void otherData(String key) {

            }
        }, new BaseMessageReciver());
    }
}
