/*
 * Opens a channel screen for one catalog, built either from a deep-link URI's query parameters or
 * from Intent extras, and then asks NavigateDataInvoker for that catalog's child channels. The
 * reply arrives in success or fault. Success may replace the main catalog with the first returned
 * item, fills the catalogs list and calls initNavigateChild, which picks the content fragment and
 * shows it. The fields isUriArgs, showSecondTag, intentTitle, catalog and navigate carry state
 * across these steps and decide the title and whether second-level tabs appear. When the chosen
 * fragment is a NeedToAskingPoliticsFragment, the title bar is restyled into a white bar with
 * cancel and submit texts.
 */
package com.fenralia.app.newsmodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaeger.library.StatusBarUtil;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.fbnavsk.SecondNav;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.AppModuleUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.newslist.NestedNav;
import com.fenralia.app.newsmodule.model.NavigateListReciver;
import com.fenralia.app.newsmodule.utils.NavigateDataInvoker;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.Navigate;
import com.dralania.fragment.NeedToAskingPoliticsFragment;

import java.util.ArrayList;

public class NavigateActivity extends BaseBackActivity implements DataInvokeCallBack<NavigateListReciver> {

    protected View mLoadingView;
    protected View mEmptyContent;
    CatalogItem catalog;
    NavigateDataInvoker navigateDatainvoker;
    /**
     * Child channels handed to NestedNav; cleared and set to null in finish.
     */
    protected ArrayList<CatalogItem> catalogs = new ArrayList<>();
    public static final String Catalogs = SecondNav.Catatlogs;
    protected Fragment navigateFragment;
    /**
     * Set only when exactly one child of type 9, 18 or 10 is loaded; it turns on the second
     * background skin and the link news bar style.
     */
    boolean needLoadSecondBg = false;
    Navigate navigate = null;

    /**
     * True only on the URI path; success then treats the first returned item as the main catalog.
     */
    boolean isUriArgs = false;
    boolean showSecondTag = false;
    String  intentTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoadingView = Utility.findViewById(mRootView, R.id.mLoadingView);
        mEmptyContent = Utility.findViewById(mRootView, R.id.mEmptyContent);

        // The URI path reads the query parameters title, id, navname, showSecond and type.
        if(getIntent().getData() != null) {
            try {
                intentTitle = getIntent().getData().getQueryParameter("title");
                setTitle(intentTitle);
                String id = getIntent().getData().getQueryParameter("id");
                String navigateName = getIntent().getData().getQueryParameter("navname");
                // Boolean.valueOf gives true only for "true" in any case; a missing parameter
                // gives false.
                showSecondTag = Boolean.valueOf(getIntent().getData().getQueryParameter("showSecond"));
                catalog = new CatalogItem();
                // A missing type becomes the text "null", because String.valueOf of a null
                // reference returns "null".
                catalog.setCatalog_type(String.valueOf(getIntent().getData().getQueryParameter("type")));
                catalog.setCatid(id);
                // navname wins; the title is the fallback for both the catalog name and the
                // navigate names.
                catalog.setCatname(TextUtils.isEmpty(navigateName) ? intentTitle : navigateName);
                navigate = new Navigate();
                navigate.setCategory(catalog.getCatalog_type());
                navigate.sname = navigate.name = TextUtils.isEmpty(navigateName) ? intentTitle : navigateName;
                navigate.id = id;
                catalog.setNavigate(navigate);
                isUriArgs = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            catalog = getIntent().getParcelableExtra(Catalogs);
            navigate = getIntent().getParcelableExtra("navigate");
            showSecondTag = getIntent().getBooleanExtra("showSecondTag", false);
            intentTitle = getIntent().getStringExtra("title");
            catalog.setNavigate(navigate);
        }
        // Type "43" clears the title; otherwise the passed title wins over the catalog name.
        // success may set it again once the reply arrives.
        if("43".equals(catalog.getCatalog_type())){
            setTitle("");
        }else if(!TextUtils.isEmpty(intentTitle)) {
            setTitle(intentTitle);
        }else if(catalog != null){
            setTitle(catalog.getCatname());
        }
        if (catalog != null) {
            navigateDatainvoker = new NavigateDataInvoker(this);
            // isUriArgs is passed along with the catalog id, and the reply comes back through
            // success or fault.
            navigateDatainvoker.invokeChildNavigate(catalog.getCatid(), this,isUriArgs);
        }
    }

    /**
     * Applies only when the chosen fragment is the politics form. It sets a white status bar and
     * title bar, replaces the back arrow with a cancel text that finishes, and adds a submit text
     * that calls onSubmit only when FunKt.isFastClick() returns true.
     */
    private void setPoliticsTitleBar() {
        if (navigateFragment instanceof NeedToAskingPoliticsFragment) {
            StatusBarUtil.setColorNoTranslucent(this, 0xffffffff);
            mTitileBar.setBackgroundColor(getResources().getColor(R.color.white));
            mTitlebar_name.setTextColor(getResources().getColor(R.color._333));
            setBackText("取消", getResources().getColor(R.color._666));
            setMoreText("提交", getResources().getColor(R.color._666));
            mBackText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            mMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //防抖
                    if (FunKt.isFastClick()) {
                        ((NeedToAskingPoliticsFragment) navigateFragment).onSubmit();
                    }
                }
            });
            mTop_back.setVisibility(View.GONE);
            mMoreText.setVisibility(View.VISIBLE);
            mBackText.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_navigate_activity;
    }

    /**
     * The default content is NestedNav, which gets the child list only when showSecondTag is set
     * and an empty list otherwise. With exactly one child, AppModuleUtils may supply a direct
     * content fragment for the main catalog instead.
     */
    protected void initNavigateChild() {
        navigateFragment = new NestedNav();
        Bundle bundle = new Bundle();
        if(showSecondTag) {
            bundle.putParcelableArrayList(Catalogs, catalogs);
        }else {
            ArrayList<CatalogItem> catalogs = new ArrayList<>();
            bundle.putParcelableArrayList(Catalogs, catalogs);
        }
        bundle.putSerializable("navigate",navigate);
        bundle.putBoolean(Intent.ACTION_INSERT, true);
        navigateFragment.setArguments(bundle);
        if (catalogs.size() == 1) {
            String catalog_type = catalogs.get(0).getCatalog_type();
            if ("9".equals(catalog_type) || "18".equals(catalog_type) || "10".equals(catalog_type)) {
                needLoadSecondBg = true;
                loadSecondSkinBg();
            }
            Fragment fragment = AppModuleUtils.getViewContentFragment(this, catalog);
            if (fragment != null) {
                navigateFragment = fragment;
            }
        }
        // Must run after the fragment is chosen, since it checks the fragment's type.
        setPoliticsTitleBar();
        FragmentManager fg = getSupportFragmentManager();
        FragmentTransaction fs = fg.beginTransaction();
        fs.replace(R.id.navigateContent, navigateFragment);
        fs.show(navigateFragment);
        // Runs the transaction immediately and does not throw if the state is already saved; this
        // matters because the caller is an asynchronous data callback.
        fs.commitNowAllowingStateLoss();
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    protected boolean needLoadTopSecondBgSkin() {
        // The skin loads only when a single qualifying child set the flag and the base class also
        // asks for it.
        return needLoadSecondBg && super.subClassgetNeedTopSecondBgSkin();
    }

    @Override
    protected AppFactoryGlobalConfig.ServerAppConfigInfo.NavigateBarStyle getNewsDetailNavigateBarStyle() {
        if (needLoadSecondBg) {
            return AppFactoryGlobalConfig.getAppServerConfigInfo(this).getLinkNewsBar();
        }
        return null;
    }

    @Override
    public void finish() {
        // The base finish runs first; the invoker is then destroyed and the child list emptied and
        // dropped.
        super.finish();
        if (navigateDatainvoker != null) {
            navigateDatainvoker.destory();
        }
        navigateDatainvoker = null;
        if (catalogs != null) {
            catalogs.clear();
        }
        catalogs = null;
    }

    @Override
    public void success(NavigateListReciver navigateListReciver) {
        if(isUriArgs && navigateListReciver.catalogs.size() > 0) {
            // For example, a reply of [A, B, C] makes A the main catalog and leaves B and C as
            // children, unless the branches below change that.
            CatalogItem catalog = navigateListReciver.catalogs.remove(0);//带uri参数时把第一项提取出来作为主频道
            String catalogName = catalog.getCatname();//当前catalog指向新请求回来的第一项
            this.catalog = catalog;
            navigate = catalog.getNavigate();
            // Types 43 and 40 show a single page without tabs; the list is reduced to the main
            // catalog alone, so initNavigateChild sees one child and may pick a direct fragment.
            if("43".equals(this.catalog.getCatalog_type())
                    ||"40".equals(this.catalog.getCatalog_type())) {
                showSecondTag = false;//不展示二级频道
                if (this.catalog.is_select_politics_spider == 1) {//选择负责领导
                    // The type is rewritten on both the catalog and its navigate, so the fragment
                    // lookup in initNavigateChild sees the same value.
                    this.catalog.setCatalog_type("Politics_Choose_Object");
                    navigate.setCategory("Politics_Choose_Object");
                    //title
                    if (this.catalog.getPolitics_type() == 4 || this.catalog.getPolitics_type() == 5) {
                        if (this.catalog.getPolitics_type() == 4) {
                            setTitle("给书记写信");
                        } else {
                            setTitle("给专员写信");
                        }
                    } else {
                        if(intentTitle == null) {
                            setTitle(getResources().getString(R.string.politics_objects, this.catalog.getPolitics_identification()));
                        }
                    }

                } else {
                    if (this.catalog.getPolitics_type() == 4 || this.catalog.getPolitics_type() == 5) {
                        if (this.catalog.getPolitics_type() == 4) {
                            setTitle("给书记写信");
                        } else {
                            setTitle("给专员写信");
                        }
                    } else {
                        if(intentTitle == null) {
                            setTitle(getResources().getString(R.string.iwant_ask_politic, this.catalog.getPolitics_identification()));
                        }
                    }
                    // Unbolds and resizes the title text for the form layout; mTitlebar_name is
                    // checked because it may be absent.
                    if (mTitlebar_name != null) {
                        mTitlebar_name.getPaint().setFakeBoldText(false);
                        mTitlebar_name.setIncludeFontPadding(false);
                        mTitlebar_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen20sp));
                    }
                }
                navigateListReciver.catalogs.clear();
                // Both lists are emptied so the addAll below leaves exactly one entry.
                catalogs.clear();
                navigateListReciver.catalogs.add(this.catalog);
            }else {
                if(!TextUtils.isEmpty(catalogName)) {
                    this.catalog.setCatname(catalogName);
                    navigate.setName(catalogName);
                    navigate.setSname(catalogName);
                    navigate.setSecond_navigate(catalog.getNavigate().getSecond_navigate());
                }
                // With second navigation on, entries already in the list are dropped, so only this
                // reply's children remain.
                if (this.catalog.getIs_second_navigate() == 1 || showSecondTag) {
                    catalogs.clear();
                    if (!isUriArgs) {
                        navigateListReciver.catalogs.add(0, this.catalog);
                    }
                }
            }
        }
        // Appends the reply's items to the list, which may already have been trimmed above, and
        // then builds the content.
        catalogs.addAll(navigateListReciver.catalogs);
        initNavigateChild();
    }

    /**
     * Gives the title bar and the status bar the same color.
     */
    public void refreshNavBarColor(int color) {
        mTitileBar.setBackgroundColor(color);
        StatusBarUtil.setColorNoTranslucent(this, color);
    }

    @Override
    public void fault(Object object) {
        // On failure the screen still builds, usually a NestedNav with an empty child list, and
        // the loading view is hidden.
        initNavigateChild();
    }

    @Override
    public int getStatusBarColor() {
        // In fullscreen the status bar color is fully transparent (0); otherwise the base class
        // decides.
        if((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            return 0x0;
        }else return super.getStatusBarColor();
    }
}
