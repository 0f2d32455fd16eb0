/*
 * Runs a live nickname search over accounts and lets the user subscribe to or unsubscribe from any
 * result. Each edit that leaves non-empty text sends a search request. Replies come back through
 * dataBack under a flag: 1 for search results, 2 for unsubscribe, 3 for subscribe. A subscribe
 * change flags the saved row and posts an EventBusUtils event with what 10003 and that row's user
 * id, so other screens listening for it can update the same account.
 */
package com.fenralia.appcloud.project.gxapp.view.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.appcloud.project.gxapp.model.beans.MatrixBean;
import com.fenralia.appcloud.project.gxapp.model.utils.EventBusUtils;
import com.fenralia.appcloud.project.gxapp.model.utils.FAST;
import com.fenralia.appcloud.project.gxapp.model.utils.MyUtils;
import com.fenralia.appcloud.project.gxapp.view.activity.matrix.MatrixInfoActivity;
import com.fenralia.appcloud.project.gxapp.view.adapter.SearchContentMatrixAdapter;
import com.fenralia.appcloud.project.gxapp.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchContentMatrixActivity extends BaseActivity implements SearchContentMatrixAdapter.AdapterClickListener {
    /**
     * Backs the adapter and is shared with it. The positions passed to Subscribe and onItemClick
     * index into this list, so they stay valid only until the next search reply replaces its
     * contents.
     */
    private List<MatrixBean> list = new ArrayList<>();
    private SearchContentMatrixAdapter searchContentMatrixAdapter;
    /**
     * Index of the row whose subscribe request is in flight.
     */
    private int position;
    /**
     * Row whose subscribe request is in flight; dataBack cases 2 and 3 read it, so a second tap
     * before the reply arrives redirects that reply to the newer row.
     */
    private MatrixBean subscribeBean;
    ListView listSearch;
    EditText ev_content;
    ImageView ivDelete;
    TextView tv_cancel;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            closeEV();
            finish();
        } else if (v.getId() == R.id.iv_delete) {
            // Clearing the text goes through the TextWatcher below, which hides the result list
            // again.
            ev_content.setText("");
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_search_matrix_content;
    }

    @Override
    public void initView() {
        hideTitleBar();
        setTitleBarColor(R.color.white);
        listSearch = findViewById(R.id.list_search);
        ev_content = findViewById(R.id.ev_content);
        ivDelete = findViewById(R.id.iv_delete);
        tv_cancel = findViewById(R.id.tv_cancel);
        ivDelete.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        // The list starts hidden and is shown only while the search box holds text.
        listSearch.setVisibility(View.GONE);
        searchContentMatrixAdapter = new SearchContentMatrixAdapter(this, list);
        listSearch.setAdapter(searchContentMatrixAdapter);
        searchContentMatrixAdapter.setAdapterClickListener(this);
        ev_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().length() != 0) {
                    listSearch.setVisibility(View.VISIBLE);
                } else {
                    // Hiding does not empty the list, so the old rows reappear as soon as text is
                    // typed again.
                    listSearch.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires on every edit, so typing "abc" sends three requests, for "a", "ab" and
                // "abc". Whichever reply dataBack handles last decides what is shown.
                if (!MyUtils.isNullOrEmpty(getEditString(ev_content))) {
                    getData(getEditString(ev_content));
                }
            }
        });


    }

    @Override
    public void initData() {

    }

    private void getData(String usernickName) {
        // Flag 1 routes the reply to case 1 of dataBack.
        httpCent.getUserInfoPage(usernickName, this, 1);

    }

    @Override
    public void dataBack(Object result, int falg) {
        switch (falg) {
            case 1:
                try {
                    // Each reply replaces the whole list rather than appending to it.
                    list.clear();
                    JSONObject jsonObject = new JSONObject((String) result);
                    JSONArray jsonArray = jsonObject.getJSONArray("pageRecords");
                    List<MatrixBean> list_temp = FAST.parseArray(jsonArray.toString(), MatrixBean.class);
                    list.addAll(list_temp);
                    searchContentMatrixAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2://取消订阅
                mToast("已取消订阅");
                // Uses the row saved in Subscribe, so a newer search that replaced the list since
                // the tap does not change which account is flagged.
                subscribeBean.setAttention(false);
                EventBus.getDefault().post(new EventBusUtils<>(subscribeBean.getUserId(), 10003));
                searchContentMatrixAdapter.notifyDataSetChanged();// 更新list页的数据
                break;
            case 3://订阅
                mToast("订阅成功");
                subscribeBean.setAttention(true);
                EventBus.getDefault().post(new EventBusUtils<>(subscribeBean.getUserId(), 10003));
                searchContentMatrixAdapter.notifyDataSetChanged();// 更新list页的数据
                break;
            default:
                break;
        }
        // The base handler runs after this screen's own handling, for every flag.
        super.dataBack(result, falg);
    }

    public void closeEV() {
        //关闭软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Called from the cancel button before finish.
        inputMethodManager.hideSoftInputFromWindow(ev_content.getWindowToken(), 0);
    }

    @Override
    public void Subscribe(int position) {
        // When not logged in, no request is sent and the saved row is left as it was. The login
        // screen opens instead.
        if (MyUtils.getUserInfo(this).isLogin()) {
            this.position = position;
            subscribeBean = list.get(position);
            // The current attention flag decides the direction: a subscribed row sends unAttention
            // with flag 2, and any other row sends attention with flag 3.
            if (list.get(position).isAttention()) {
                httpCent.unAttention(list.get(position).getUserId(), this, 2);
            } else {
                httpCent.attention(list.get(position).getUserId(), this, 3);
            }
        } else {
            LoginUtils.invokeLogin(this);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Opens the account detail, passing the user id of the tapped row.
        openActivity(MatrixInfoActivity.class, list.get(position).getUserId());
    }
}
