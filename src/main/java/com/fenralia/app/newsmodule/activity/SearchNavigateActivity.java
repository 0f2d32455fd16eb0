/*
 * Opens a navigation page for one catalog, taken either from the query parameters of the launching
 * URI or from parcelable extras, then asks NavigateDataInvoker for its child catalogs and shows
 * them in a NestedNav fragment. The invoker reports back through success or fault, and both end in
 * initNavigateChild, which builds the fragment arguments from catalogs, navigate and showSecondTag
 * and swaps the fragment in. The top bar shows a logo read from a cached JSON configuration and
 * opens a search screen, found by reflection, with a catalog id that the static setCatalogId can
 * override. ArticleListDataWithAdv's search-shown flag is set on create and resume and cleared on
 * destroy.
 */
package com.fenralia.app.newsmodule.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleListDataWithAdv;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.fragment.newslist.NestedNav;
import com.fenralia.app.newsmodule.model.NavigateListReciver;
import com.fenralia.app.newsmodule.utils.NavigateDataInvoker;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.Navigate;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class SearchNavigateActivity extends BaseBackActivity implements DataInvokeCallBack<NavigateListReciver>,
        View.OnClickListener {
    /**
     * Holds the same text as the extra key read in onCreate and the fragment argument key written
     * in initNavigateChild.
     */
    public static final String Catalogs = "catalogs";
    /**
     * Child catalogs handed to the fragment. success fills it, and finish clears it and then sets
     * it to null.
     */
    protected ArrayList<CatalogItem> catalogs = new ArrayList<>();
    /**
     * Becomes true only in initNavigateChild, when exactly one child catalog has type "9", "18" or
     * "10". It then drives needLoadTopSecondBgSkin and getNewsDetailNavigateBarStyle.
     */
    boolean needLoadSecondBg = false;
    Navigate navigate = null;
    CatalogItem catalog;
    NavigateDataInvoker navigateDatainvoker;
    protected Fragment navigateFragment;
    protected View mLoadingView;
    protected View mEmptyContent;
    /**
     * True only when every URI parameter was read without an exception. It is passed to the
     * invoker and makes success treat the first returned catalog as the parent.
     */
    boolean isUriArgs = false;
    private String navigateId;
    /**
     * When false, the fragment receives an empty catalog list instead of the children.
     */
    boolean showSecondTag = false;

    private ImageView back;
    private ImageView logo;
    private View search;
    private View searchBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the search screen as shown before any content loads; onResume repeats this and
        // onDestroy clears it.
        setAnd(true);
        mLoadingView = Utility.findViewById(mRootView, com.fenralia.app.newsmodule.R.id.mLoadingView);
        mEmptyContent = Utility.findViewById(mRootView, com.fenralia.app.newsmodule.R.id.mEmptyContent);
        back = findViewById(com.fenralia.app.newsmodule.R.id.mTop_back);
        logo = findViewById(com.fenralia.app.newsmodule.R.id.app_logo);
        search = findViewById(com.fenralia.app.newsmodule.R.id.search_img);
        searchBox = findViewById(com.fenralia.app.newsmodule.R.id.search_box);

        back.setOnClickListener(this);
        searchBox.setOnClickListener(this);
        search.setOnClickListener(this);

        loadLogo();
        // A data URI takes priority; the parcelable extras are read only when the intent has no
        // data.
        if (getIntent().getData() != null) {
            try {
                String title = getIntent().getData().getQueryParameter("title");
                navigateId = getIntent().getData().getQueryParameter("id");
                String navigateName = getIntent().getData().getQueryParameter("navname");
                String showSecondTagStr = getIntent().getData().getQueryParameter("showSecond");
                // Boolean.valueOf yields true only for the text "true", ignoring case. A missing
                // parameter gives false.
                showSecondTag = Boolean.valueOf(showSecondTagStr);
                catalog = new CatalogItem();
                // String.valueOf turns a missing parameter into the text "null", so the type set
                // below is never a null reference.
                String type = String.valueOf(getIntent().getData().getQueryParameter("type"));
                catalog.setCatalog_type(type);
                catalog.setCatid(navigateId);
                // The navname parameter wins. The title parameter is used only when navname is
                // missing or empty, and the same rule names the navigate below.
                catalog.setCatname(TextUtils.isEmpty(navigateName) ? title : navigateName);
                navigate = new Navigate();
                navigate.setCategory(catalog.getCatalog_type());
                navigate.sname = navigate.name = TextUtils.isEmpty(navigateName) ? title : navigateName;
                navigate.id = navigateId;
                catalog.setNavigate(navigate);
                // Set last, so an exception part way through leaves this false even if catalog was
                // already created. The request below then runs in non-URI mode.
                isUriArgs = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            catalog = (CatalogItem) getIntent().getParcelableExtra("catalogs");
            showSecondTag = getIntent().getBooleanExtra("showSecondTag",false);
            navigate = (Navigate) getIntent().getParcelableExtra("navigate");
            catalog.setNavigate(navigate);
        }

        // Without a catalog no request is made, so initNavigateChild never runs and the loading
        // view is never hidden.
        if (catalog != null) {
            navigateDatainvoker = new NavigateDataInvoker(this);
            // The answer arrives later through success or fault on this activity.
            navigateDatainvoker.invokeChildNavigate(catalog.getCatid(), this, isUriArgs);
        }


    }

    /**
     * Reads the public static pageIndex field of the home activity by reflection; getFields lists
     * public fields only, and the index stays 0 if the field is absent. It then walks the cached
     * configuration data.navigate[pageIndex].top_bar.left and loads the first entry of type "logo"
     * with Glide. A missing key, a bad index or an absent class throws, and the catch leaves the
     * logo as laid out.
     */
    private void loadLogo() {
        try {
            Class<?> c = Class.forName("com.fenralia.app.appfactory.activity.home.HomeActivityBase");
            int pageIndex = 0;
            Field[] fs = c.getFields();
            for (Field f : fs) {
                if (f.getName().equals("pageIndex")) {
                    f.setAccessible(true);
                    // The field is static, so it is read with a null receiver.
                    pageIndex = (Integer) f.get(null);
                    break;
                }
            }

            // If the configuration is missing or malformed, the chain below throws, and the outer
            // catch absorbs the exception.
            String json = MMKV.defaultMMKV().getString("CACHE_CONFIGURATION", null);
            JSONObject object = JSONObject.parseObject(json);
            object = object.getJSONObject("data");
            JSONArray jsonArray = object.getJSONArray("navigate");
            object = jsonArray.getJSONObject(pageIndex);
            JSONObject top = object.getJSONObject("top_bar");
            jsonArray = top.getJSONArray("left");

            if (jsonArray != null && jsonArray.size() > 0) {

                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject object1 = jsonArray.getJSONObject(i);
                    String type = object1.getString("type");
                    if (type != null && type.equals("logo")) {
                        String logoUrl = object1.getString("logo");
                        if (logoUrl != null && !logoUrl.equals("")) {
                            Glide.with(this).load(logoUrl).into(logo);
                        }
                        // The loop stops at the first logo entry even when its URL is empty, so
                        // later logo entries are never used.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void renderTitleBarIconColor() {
        super.renderTitleBarIconColor();
    }

    @Override
    public int getLayoutResID() {
        return com.fenralia.app.newsmodule.R.layout.aappfactory_navigate_activity_search;
    }

    /**
     * Runs once a request ends, whether it succeeded or failed. For example, three children with
     * showSecondTag false give the fragment an empty list, while the same children with the flag
     * true are all passed on.
     */
    protected void initNavigateChild() {

        navigateFragment = new NestedNav();
        Bundle bundle = new Bundle();
        if (showSecondTag){
            bundle.putParcelableArrayList("catalogs", catalogs);
        }else {
            bundle.putParcelableArrayList("catalogs",new ArrayList<>());
        }
        bundle.putSerializable("navigate", navigate);
        // Intent.ACTION_INSERT serves only as a bundle key here, and its value is always true.
        bundle.putBoolean(Intent.ACTION_INSERT, true);
        navigateFragment.setArguments(bundle);
        // The skin check runs before the fragment is committed, so needLoadSecondBg is already set
        // when the title bar is restyled.
        if (catalogs.size() == 1) {
            CatalogItem catalogItem = catalogs.get(0);
            String type = catalogItem.getCatalog_type();
            if ("9".equals(type) || "18".equals(type)||"10".equals(type)) {
                needLoadSecondBg = true;
                loadSecondSkinBg();
            }
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(com.fenralia.app.newsmodule.R.id.navigateContent, navigateFragment);
        transaction.show(navigateFragment);
        // Commits synchronously and tolerates a saved instance state, so a callback that arrives
        // after onSaveInstanceState still installs the fragment.
        transaction.commitNowAllowingStateLoss();
        // The loading view is hidden only here, after the fragment is in place.
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    protected boolean needLoadTopSecondBgSkin() {
        // Both this screen's flag and the base class's setting must hold before the second-level
        // background is used.
        return needLoadSecondBg && super.subClassgetNeedTopSecondBgSkin();
    }

    @Override
    protected AppFactoryGlobalConfig.ServerAppConfigInfo.NavigateBarStyle getNewsDetailNavigateBarStyle() {
        if (needLoadSecondBg) {
            // The link news bar style applies only with the second-level background. Otherwise
            // null is returned.
            return AppFactoryGlobalConfig.getAppServerConfigInfo(this).getLinkNewsBar();
        }
        return null;
    }

    /**
     * Titles are tried in order: the server configuration title, then the catalog name when
     * isNavigateTitle holds, then the "title" extra. When none applies, the title is left
     * unchanged.
     */
    protected void setNewsTitle() {
        if (needLoadTopSecondBgSkin()) {//更换了二级菜单的背景之后,title 无效
            return;
        }

        if (!TextUtils.isEmpty(getServerConfigTitle())) {//优先使用服务器配置里面的标题
            setTitle(getServerConfigTitle());
        } else {
            if (isNavigateTitle() && catalog != null) {
                setTitle(catalog.getCatname());
            } else {
                String title = getIntent().getStringExtra("title");
                if (!TextUtils.isEmpty(title))
                    setTitle(title);
            }
        }

    }

    @Override
    public void finish() {
        // The invoker is destroyed and the list is released after the base finish, so neither is
        // used once the screen closes.
        super.finish();
        if (navigateDatainvoker != null) navigateDatainvoker.destory();
        navigateDatainvoker = null;
        if (catalogs != null) {
            catalogs.clear();
        }
        catalogs = null;
    }

    @Override
    public void success(NavigateListReciver data) {

        if (isUriArgs && data.catalogs.size() > 0) { //当用来切换界面时，第一个元素是父catalog
            CatalogItem catalog = data.catalogs.remove(0);
            String title = catalog.getCatname();
            this.catalog = catalog;
            this.navigate = catalog.getNavigate();
            if ("43".equals(this.catalog.getCatalog_type()) || "40".equals(this.catalog.getCatalog_type())) {//选政  对政
                showSecondTag = false;
                // In choose mode the type on both catalog and navigate is replaced, so the
                // fragment receives "Politics_Choose_Object" rather than "43" or "40".
                if (this.catalog.is_select_politics_spider == 1) {//选政
                    catalog.setCatalog_type("Politics_Choose_Object");
                    navigate.setCategory("Politics_Choose_Object");
                    // Politics types 4 and 5 get fixed titles. Every other type formats the
                    // politics identification into a string resource.
                    if (catalog.getPolitics_type() == 4 || catalog.getPolitics_type() == 5) {//  给书记写信   给专员写信
                        if (catalog.getPolitics_type() == 4) {
                            setTitle("给书记写信");
                        } else {
                            setTitle("给专员写信");
                        }
                    } else {
                        setTitle(getResources().getString(com.fenralia.app.newsmodule.R.string.politics_objects, this.catalog.getPolitics_identification()));
                    }
                } else {//对政
                    if (catalog.getPolitics_type() == 4 || catalog.getPolitics_type() == 5) {//  给书记写信   给专员写信
                        if (catalog.getPolitics_type() == 4) {
                            setTitle("给书记写信");
                        } else {
                            setTitle("给专员写信");
                        }
                    } else {
                        setTitle(getResources().getString(com.fenralia.app.newsmodule.R.string.iwant_ask_politic, this.catalog.getPolitics_identification()));
                    }

                    if (mTitlebar_name != null) {//兼容标题字号及字体加粗问题
                        mTitlebar_name.getPaint().setFakeBoldText(false);
                        mTitlebar_name.setIncludeFontPadding(false);
                        mTitlebar_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(com.fenralia.app.newsmodule.R.dimen.dimen20sp));
                    }
                }
                // The children are dropped so the fragment shows only the parent catalog; the
                // field list is cleared as well, so no earlier entries are added back below.
                data.catalogs.clear();
                catalogs.clear();
                data.catalogs.add(catalog);
            } else {
                if (!TextUtils.isEmpty(title)) {
                    catalog.setCatname(title);//用来服务器设置的标题显示栏目名称
                    navigate.setName(title);//填充父节点的栏目名称
                    navigate.setSname(title);//填充父节点的栏目名称
                    navigate.setSecond_navigate(catalog.getNavigate().getSecond_navigate());
                }
                if (this.catalog.getIs_second_navigate() != 0 && showSecondTag) {// 如果父节点this.catalog 指定有二级菜单样式,则展示二级

                } else {
                    data.catalogs.clear();
                    catalogs.clear();
                    data.catalogs.add(catalog);
                }
            }
        }
        // Appends rather than replaces, which is why the branches above clear catalogs first when
        // they reduce the list.
        catalogs.addAll(data.catalogs);
        initNavigateChild();
    }

    /**
     * Title bar and status bar get the same colour, and the status bar becomes non-translucent.
     */
    public void refreshNavBarColor(int color) {
        mTitileBar.setBackgroundColor(color);
        StatusBarUtil.setColorNoTranslucent(this, color);
    }

    /**
     * 全屏时状态栏透明
     */
    @Override
    public int getStatusBarColor() {
        // Checks the full-screen bit in the window flags. When it is set the status bar is
        // transparent, otherwise the base colour is used.
        if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            return Color.TRANSPARENT;
        } else {
            return super.getStatusBarColor();
        }
    }

    @Override
    public void fault(Object error) {
        // A failed request still builds the fragment, with whatever catalogs is holding, so the
        // loading view is hidden.
        initNavigateChild();
    }

    /**
     * Static, so one value is shared by every instance. setCatalogId writes it, getCatId reads it,
     * and onDestroy clears it.
     */
    private static String catalogId;

    public static void setCatalogId(int pageIndex) {
        // Page indexes other than 0, 1 or 2 leave the earlier value in place.
        switch (pageIndex) {
            case 0:
                catalogId = "1580,10";
                break;
            case 1:
                catalogId = "1581,906";
                break;
            case 2:
                catalogId = "1582,10";
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setAnd(false);
        catalogId = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.fenralia.app.newsmodule.R.id.mTop_back) {
            finish();
        } else if (id == com.fenralia.app.newsmodule.R.id.search_box || id == com.fenralia.app.newsmodule.R.id.search_img) {
            Class<?> c = null;
            try {
                c = Class.forName("com.fenralia.app.appfactory.activity.search.SearchActivity");
                Method[] methods = c.getMethods();
                for (Method method : methods) {
                    if (method.getName().equals("start")) {
                        method.invoke(null, this, getCatId());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setAnd(boolean old) {
        ArticleListDataWithAdv.setSearchActivityIsShow(old);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setAnd(true);
    }

    /**
     * Example: if getCatidt returns "1581" and setCatalogId(1) ran earlier, the search gets
     * "1581,906". Any other id, or a catalogId cleared by onDestroy, is returned unchanged.
     */
    private String getCatId() {
        String originId = ArticleListDataWithAdv.getCatidt();
        if (originId != null && (originId.equals("1580") || originId.equals("1581") || originId.equals("1582"))) {
            if (catalogId != null) {
                originId = catalogId;
            }
        }
        return originId;
    }
}
