/*
 * Shows subscribable public accounts grouped by tag, with a column of tag radio buttons beside a
 * paged list and a separate paged search list. initView wires both lists, then asks the controller
 * for the tag list, either by the catalog id (navigateId) or by the user's token and id.
 * updateNumberType builds one radio button per tag and checks the first, which requests page 1 of
 * that tag's accounts. The tag list pages with currentPage and the search list with
 * searchCurrentPage: each is reset to 1 on refresh, raised on load more and lowered again when
 * loading fails. Tag-list replies come to the fragment itself and search replies to the inner
 * SearchCallback, so each list is fed by its own callback.
 */
package com.lanmelor.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.fbnavsk.SecondFloorHandlerKt;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.NoPaddingTopFragment;
import com.fenralia.app.reslib.util.AppFontToolKt;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanmelor.adapter.SubscribeMoreAdapter;
import com.lanmelor.controler.LanmeLorDetailController;
import com.lanmelor.interfaces.IGetSpecialNumberTypeCallback;
import com.lanmelor.interfaces.IGetSubscribeNumberTypeCallback;
import com.lanmelor.model.attentionlist.PublicNumber;
import com.lanmelor.model.attentionlist.PublicNumberList;
import com.lanmelor.model.attentionlist.PublicNumberType;
import com.lanmelor.model.attentionlist.SearchPublicNumber;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the callback for the tag-list reply (updateNumberType) and for paged tag results, and
 * as the refresh and load-more listener of the main list.
 */
public class SubscribeMoreFragment extends HqyNavFragment implements NoPaddingTopFragment, RadioGroup.OnCheckedChangeListener
        , IGetSubscribeNumberTypeCallback, OnRefreshListener, OnLoadMoreListener, IGetSpecialNumberTypeCallback<PublicNumberList> {
    /**
     * One-based page of the selected tag's list, sent as a string together with replyCount, the
     * page size.
     */
    private int currentPage = 1;
    private int replyCount = 20;

    protected TextView cancelTextView;
    /**
     * Tag of the checked radio button, read back from the button's tag. It stays null until a
     * button is checked, and until then getPublicNumberTypeByTagId only logs and returns.
     */
    private PublicNumberType.Data.SubscribeItem currentItem;
    private DividerItemDecoration decoration;
    private EditText editTextWithDelSearch;
    private LinearLayout linearContentRoot;
    private RadioGroup numberTypeRadioGroup;
    private XSmartRefreshLayout xSmartRefreshLayout;
    private RecyclerView recyclerView;
    private SubscribeMoreAdapter<PublicNumber> adapter;
    private PublicNumberType numberType;
    private LanmeLorDetailController lanmeLorDetailController;
    private SubscribeMoreAdapter<PublicNumber> searchRecyclerAdapter;
    private RecyclerView searchRecyclerView;
    private XSmartRefreshLayout searchXSmartRefreshLayout;
    private ViewGroup linearSearchResult;
    private ViewGroup vgSearchErrorBack;
    /**
     * Tags from the last updateNumberType reply. It is null before any reply or when the reply has
     * no meta, and an empty list after an empty reply.
     */
    private List<PublicNumberType.Data.SubscribeItem> items;

    /**
     * Catid of the "catalog" argument. When set, tags are loaded by this id and searches are
     * filtered by every loaded tag id; when null, tags are loaded for the logged-in user.
     */
    private String navigateId = null;
    private SearchCallback searchCallback;
    /**
     * Last submitted query. Search refresh and load more reuse it, so paging keeps the same query
     * even if the text field was edited since.
     */
    private String currentSearchName;
    private int searchCurrentPage = 1;
    private int searchPageCount = 20;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_subscribe_more;
    }

    @Override
    public void initView() {
        initViews();
        lanmeLorDetailController = new LanmeLorDetailController();
        loadPublicNumberType();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SecondFloorHandlerKt.navPaddingTopMatch(this);
    }

    private void initViews() {
        // Without arguments navigateId stays null, which selects the per-user tag request in
        // loadPublicNumberType.
        if (getArguments() != null) {
            CatalogItem catalog = getFragmentArguments().getParcelable("catalog");
            navigateId = catalog.getCatid();
        }

        linearContentRoot = (LinearLayout) findViewById(R.id.frame_content);
        numberTypeRadioGroup = (RadioGroup) findViewById(R.id.RadioGroup);
        numberTypeRadioGroup.setOnCheckedChangeListener(this);
        xSmartRefreshLayout = (XSmartRefreshLayout) findViewById(R.id.ptrLayout);
        xSmartRefreshLayout.setOnRefreshListener(this);
        xSmartRefreshLayout.setOnLoadMoreListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new SubscribeMoreAdapter<>(requireContext(), true);
        recyclerView.setAdapter(adapter);

        loadingView = findViewById(R.id.mLoadingView);

        initStateView();

        vgSearchErrorBack = (ViewGroup) findViewById(R.id.search_error_back);

        // Called last because its listeners use linearContentRoot and vgSearchErrorBack, which are
        // looked up above.
        initSearch();
    }

    private void initSearch() {
        linearSearchResult = (ViewGroup) findViewById(R.id.linear_search_result);
        cancelTextView = (TextView) findViewById(R.id.cancel);
        cancelTextView.setTextColor(DefaultBgUtil.getTintColor(getContext()));
        // Leaves search mode: it shows the tag content again, hides every search view and clears
        // the query. Clearing focus also fires the focus listener, which hides the result panel a
        // second time.
        cancelTextView.setOnClickListener(view -> {
            linearContentRoot.setVisibility(View.VISIBLE);
            linearSearchResult.setVisibility(View.GONE);
            searchXSmartRefreshLayout.setVisibility(View.GONE);
            cancelTextView.setVisibility(View.GONE);
            editTextWithDelSearch.setText("");
            editTextWithDelSearch.clearFocus();
            vgSearchErrorBack.setVisibility(View.GONE);
            closeKeyBoard();
        });

        editTextWithDelSearch = (EditText) findViewById(R.id.searchText);
        // Gaining focus opens the result panel and the cancel button. Losing focus hides only the
        // panel, so cancel stays visible until it is pressed.
        editTextWithDelSearch.setOnFocusChangeListener((view, hasFocus) -> {
            Log.d(TAG, "onFocusChange " + view + "hasFocus :" + hasFocus);
            if (hasFocus) {
                linearSearchResult.setVisibility(View.VISIBLE);
                cancelTextView.setVisibility(View.VISIBLE);
            } else {
                linearSearchResult.setVisibility(View.GONE);
            }
        });
        editTextWithDelSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editTextWithDelSearch.getText().length();
            }
        });
        // A search key on the keyboard or an Enter key event starts a new search from page 1. For
        // keyboard actions event can be null, hence the null check. Returning true consumes the
        // action.
        editTextWithDelSearch.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                searchCurrentPage = 1;
                search(editTextWithDelSearch.getText().toString());
                handled = true;
            }
            return handled;
        });

        // Created here so that search() always has a callback to pass, even for the first query.
        searchCallback = new SearchCallback();
        searchXSmartRefreshLayout = (XSmartRefreshLayout) findViewById(R.id.search_XSmartRefreshLayout);
        searchXSmartRefreshLayout.setOnRefreshListener(searchCallback);
        searchXSmartRefreshLayout.setOnLoadMoreListener(searchCallback);

        searchRecyclerView = (RecyclerView) findViewById(R.id.search_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchRecyclerView.setLayoutManager(linearLayoutManager);

        // Starts with an empty list; SearchCallback replaces or extends its data.
        searchRecyclerAdapter = new SubscribeMoreAdapter<PublicNumber>(new ArrayList<>(), requireContext());
        searchRecyclerView.setAdapter(searchRecyclerAdapter);
    }

    /**
     * Handles search replies and the search list's pull gestures. Each result is marked with type
     * 3, while tag-list entries get type 2.
     */
    class SearchCallback implements IGetSpecialNumberTypeCallback<SearchPublicNumber>, OnRefreshListener, OnLoadMoreListener {
        @Override
        public void onLoadMoreSuccess(SearchPublicNumber result, Object tr) {
            searchXSmartRefreshLayout.finishLoadMore();
            // Load more appends the new page to the results already shown rather than replacing
            // them.
            List<PublicNumber> meta = result.getData().getMeta();
            for (PublicNumber m : meta) {
                m.setType(3);
            }
            searchRecyclerAdapter.getData().addAll(meta);
            searchRecyclerAdapter.notifyDataSetChanged();
        }

        @Override
        public void onRefreshSuccess(SearchPublicNumber result, Object tr) {
            // A successful refresh shows the search list and hides the tag content, whatever the
            // result size.
            searchXSmartRefreshLayout.setVisibility(View.VISIBLE);
            vgSearchErrorBack.setVisibility(View.GONE);

            linearContentRoot.setVisibility(View.GONE);
            searchXSmartRefreshLayout.finishRefresh();

            List<PublicNumber> meta = result.getData().getMeta();
            for (PublicNumber m : meta) {
                m.setType(3);
            }
            // An empty result shows the error panel but leaves the adapter's previous results in
            // place behind it.
            if (meta.size() == 0) {
                vgSearchErrorBack.setVisibility(View.VISIBLE);
            } else {
                searchRecyclerAdapter.setData(meta);
                searchRecyclerAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onRefreshFailed(Object tr) {
            searchXSmartRefreshLayout.setVisibility(View.VISIBLE);
            searchXSmartRefreshLayout.finishRefresh();
            vgSearchErrorBack.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadMoreFailed(Object tr) {
            searchXSmartRefreshLayout.finishLoadMore();
            // Lowering the page lets the next load more ask for the same page again; it never goes
            // below 1.
            if (searchCurrentPage > 1) searchCurrentPage--;
        }

        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // The page is raised before the request and is lowered if loading fails, so a
            // retry asks for the same page.
            searchCurrentPage++;
            search(currentSearchName);
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            searchCurrentPage = 1;
            search(currentSearchName);
        }
    }

    protected boolean whenOfflineFinishPage() {
        return true;
    }

    private void showBackImage(boolean visiable) {

    }

    private void search(String content) {
        // Stored so that later refresh and load-more calls repeat this query.
        currentSearchName = content;
        UserInfo userInfo = UserInfo.getUserInfo(requireContext());
        StringBuffer buffer = new StringBuffer();
        if (navigateId != null && items != null) {
            // Joins every tag id with commas, e.g. ids 3, 7 and 9 give "3,7,9". Without a
            // navigateId or a loaded type list the filter is an empty string.
            for (int i = 0; i < items.size(); i++) {
                buffer.append(items.get(i).getAuthorTagId());
                if (i != items.size() - 1) {
                    buffer.append(",");
                }
            }
        }
        // Page and page size are sent as strings, e.g. page 2 of 20 gives "2" and "20". The last
        // argument is the joined tag-id filter.
        lanmeLorDetailController.searchPublicNumberType(userInfo.getAccess_token(), searchCurrentPage + "",
                searchPageCount + "", content, buffer.toString(), searchCallback);
        closeKeyBoard();
        cancelTextView.setVisibility(View.VISIBLE);
    }

    private void closeKeyBoard() {
        // Hides the soft keyboard through the search field's window token, whichever view has
        // focus.
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(requireContext().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editTextWithDelSearch.getWindowToken(), 0);
    }

    private void loadPublicNumberType() {
        UserInfo userInfo = UserInfo.getUserInfo(requireContext());
        // The catalog id, when present, selects the tag source instead of the user's token and id.
        if (navigateId != null) {
            lanmeLorDetailController.getPublicNumberTypeWithNavigate(navigateId, this);
        } else {
            lanmeLorDetailController.getPublicNumberType(userInfo.getAccess_token(), userInfo.getUserid(), this);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton rb = (RadioButton) group.findViewById(checkedId);
    }

    @Override
    public void updateNumberType(PublicNumberType result) {
        Log.d(TAG, "success");
        numberType = result;

        try {
            List<PublicNumberType.Data.SubscribeItem> meta = result.getData().getMeta();
            // items is assigned before the empty check, so after an empty reply it is an empty
            // list, and after a missing meta it is null. search() walks items when navigateId is
            // set and items is not null.
            items = meta;
            if (meta == null || meta.size() == 0) {
                Log.w(TAG, "get public num type success but items is null");
                return;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            return;
        }

        // Button ids are the list indexes 0 to count−1. Each button's tag holds its item, which
        // the checked listener reads back into currentItem.
        for (int i = 0, count = items.size(); i < count; i++) {
            RadioButton radioButton = new RadioButton(requireContext());
            try {
                AppFontToolKt.setTextViewFont(radioButton);
            } catch (Exception ignored) {
            }
            radioButton.setMaxLines(1);
            // LengthFilter(4) caps each label at four characters, so a five-character tag name
            // keeps only its first four.
            radioButton.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            radioButton.setEllipsize(TextUtils.TruncateAt.END);

            // A checked button turns dark, 17sp on white, becomes currentItem and requests page 1
            // of its tag. An unchecked one returns to grey, 14sp on light grey.
            radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    buttonView.setTextColor(Color.parseColor("#FF333333"));
                    buttonView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    buttonView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));

                    currentItem = (PublicNumberType.Data.SubscribeItem) buttonView.getTag();
                    currentPage = 1;
                    getPublicNumberTypeByTagId();
                } else {
                    buttonView.setTextColor(Color.parseColor("#FF7C7C7C"));
                    buttonView.setBackgroundColor(Color.parseColor("#FFF9F9F9"));
                    buttonView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            });
            radioButton.setId(i);
            radioButton.setTag(items.get(i));
            radioButton.setText(items.get(i).getAuthorTagName());
            radioButton.setButtonDrawable(null);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setIncludeFontPadding(false);

            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelOffset(R.dimen.dimen55));

            // The button is added to the group before the first one is checked, so the group can
            // keep a single selection among its buttons.
            numberTypeRadioGroup.addView(radioButton, layoutParams);
            radioButton.setTextColor(Color.parseColor("#FF7C7C7C"));
            // Checking the first button fires its listener, which selects that tag and loads its
            // first page without any tap from the user.
            if (i == 0) {
                radioButton.setChecked(true);
                radioButton.setTextColor(Color.parseColor("#FF333333"));
            }
        }
    }

    private void getPublicNumberTypeByTagId() {
        if (currentItem == null) {
            Log.e(TAG, "getPublicNumberTypeByTagId currentItem is null please check");
            return;
        }
        UserInfo userInfo = UserInfo.getUserInfo(requireContext());
        // Requests one page of accounts for the selected tag. The tag id travels back as tr in the
        // callbacks below.
        lanmeLorDetailController.getPublicNumberTypeByTagId(userInfo.getAccess_token(), String.valueOf(currentPage),
                String.valueOf(replyCount), currentItem.getAuthorTagId(), this);
    }

    @Override
    public void updateNumberTypeError() {
        currentPage = 1;
        getPublicNumberTypeByTagId();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        currentPage = 1;
        getPublicNumberTypeByTagId();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before the request; onLoadMoreFailed lowers it again so that a retry asks for the
        // same page.
        currentPage++;
        getPublicNumberTypeByTagId();
    }

    @Override
    public void onLoadMoreSuccess(PublicNumberList result, Object tr) {
        // tr is the tag id the request was sent with. A reply whose tr differs from the selected
        // tag is logged and ignored, so a late page for an earlier tag is not added to the current
        // list.
        if (currentItem.getAuthorTagId() != tr) {
            Log.d(TAG, "currentItem.getAuthorTagId() " + currentItem.getAuthorTagId() + "  " + tr.toString());
            return;
        }

        xSmartRefreshLayout.finishLoadMore();

        // Each entry is marked with type 2 and appended to the adapter's existing data.
        List meta = result.getData().getMeta();
        for (PublicNumber publicNumber : (List<PublicNumber>) meta) {
            publicNumber.setType(2);
        }
        adapter.getData().addAll(meta);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshSuccess(PublicNumberList result, Object tr) {
        if (currentItem.getAuthorTagId() != tr) {
            Log.d(TAG, "currentItem.getAuthorTagId() " + currentItem.getAuthorTagId() + "  " + tr.toString());
            return;
        }
        List meta = result.getData().getMeta();
        for (PublicNumber publicNumber : (List<PublicNumber>) meta) {
            publicNumber.setType(2);
        }
        // Refresh replaces the whole list. An empty page shows the "noContent" state view;
        // otherwise any state view is closed.
        adapter.setData(meta);
        xSmartRefreshLayout.finishRefresh();
        adapter.notifyDataSetChanged();
        if (meta.size() == 0) {
            showStateView("noContent", false);
        } else {
            closeStateView();
        }
    }

    @Override
    public void onRefreshFailed(Object tr) {
        if (currentItem.getAuthorTagId() != tr) {
            Log.d(TAG, "currentItem.getAuthorTagId() " + currentItem.getAuthorTagId() + "  " + tr.toString());
            return;
        }
        xSmartRefreshLayout.finishRefresh();
        // A failed refresh shows the "network" state view and keeps whatever the list already
        // held.
        showStateView("network", false);
    }

    @Override
    public void onLoadMoreFailed(Object tr) {
        if (currentItem.getAuthorTagId() != tr) {
            Log.d(TAG, "currentItem.getAuthorTagId() " + currentItem.getAuthorTagId() + "  " + tr.toString());
            return;
        }
        xSmartRefreshLayout.finishLoadMore();
        // Undoes the increment from onLoadMore, with a floor of 1, so the failed page is requested
        // again next time.
        if (currentPage > 1) currentPage--;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check skips teardown when the controller was never created.
        if (lanmeLorDetailController != null) {
            lanmeLorDetailController.destory();
        }
    }


}
