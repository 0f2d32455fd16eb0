/*
 * A fragment that shows a horizontal strip of tabs built from the child catalog items of its
 * "catalog" argument, and hosts the content fragment of the checked tab in a child container.
 * initArgs reads the children and their strip style (height, mode, colors, spacing). showContent
 * runs from onResume or from a delayed choosed; it sets the strip background, removes any old
 * content fragment and builds the radio buttons, one per child, capped by navigate_num in the rect
 * mode. Checking a button records currentIndex and swaps the content fragment through the child
 * FragmentManager, and choosed, unChosoed and hidden changes are passed on to that fragment. The
 * attached and checkInited flags stop onResume and choosed from running showContent again once it
 * has run.
 */
package com.fenralia.app.newsmodule.fragment.navigate;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torvarex.project.shanshipin.bean.OnVideoPause;
import com.quaroTo.ReportManager;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.widget.RadioButton4ThirdNavigate;
import com.fenralia.app.assembly.widget.RadioGroupX;
import com.fenralia.app.fbnavsk.SecondFloorHandlerKt;
import com.fenralia.app.model.fragment.INaviateState;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.AppModuleUtils;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.HomePageEntrance;
import com.fenralia.app.view.XThirdContainer;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the tab strip itself, as the LBS replacement target (IHammerNavigate4LBS), and as the
 * layout-complete listener of its RadioGroupX.
 */
public class HammerNavigateSub extends HqyNavFragment implements INaviateState, IHammerNavigate4LBS, RadioGroupX.LayoutComplete {
    /**
     * Color strings stay as raw text until setNavigateStyle parses them, so a bad value only
     * triggers a fallback color there.
     */
    protected String navigate_show_unselected_color;
    protected String navigate_show_selected_color;
    protected String background_color;
    protected int navigate_show_unselected_type;
    protected int navigate_show_selected_type;
    protected int navigateHeight;
    protected int spacing;
    FragmentManager fragmentManager;
    List<CatalogItem> childNavigates;
    RadioGroupX innerRadioGroup;
    HorizontalScrollView ourScrollView;
    FrameLayout bottomFragment;
    Fragment currentFragment;
    /**
     * Index into childNavigates of the checked tab; the check listener sets it before the content
     * is swapped.
     */
    int currentIndex = 0;
    CatalogItem catalogItem;
    View mViewLine;
    XThirdContainer thirdContainer;


    /**
     * Filled in setNavigateStyle from the button's unchecked text color, and used later by
     * fullScreenSize to tint the rect-mode outline.
     */
    int checkedColor;

    /**
     * These values are compared with three_navigate_type and with the selected/unselected style
     * types from the catalog.
     */
    final int Mode_Text = 1;
    final int Mode_Img = 2;
    final int Mode_Rect = 3;
    /**
     * Defaults to text mode when the catalog carries no three_navigate style.
     */
    int currentMode = 1;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_third_navigate;
    }

    @Override
    public void initView() {
        thirdContainer = (XThirdContainer) findViewById(R.id.thirdContainer);
        innerRadioGroup = (RadioGroupX) findViewById(R.id.innerRadioGroup);
        innerRadioGroup.setLayoutComplete(this);
        ourScrollView = (HorizontalScrollView) findViewById(R.id.ourScrollView);

        mViewLine = findViewById(R.id.mViewLine);
        bottomFragment = (FrameLayout) findViewById(R.id.bottomFragment);
    }

    @Override
    protected void initArgs() {
        super.initArgs();

        // The arguments bundle is read without a null check, so a "catalog" argument must be
        // present.
        Bundle bundle = getFragmentArguments();
        catalogItem = bundle.getParcelable("catalog");
        // childNavigates stays null when the catalog is missing or has no children, and style
        // parsing is then skipped.
        if (catalogItem != null && catalogItem.getCatalogItems() != null && catalogItem.getCatalogItems().size() > 0) {
            childNavigates = catalogItem.getCatalogItems();
        }
        if (childNavigates != null && childNavigates.size() > 0) {
            parseGrandChildNavigateStyle(catalogItem);
        }
        fragmentManager = getChildFragmentManager();
    }

    protected void parseGrandChildNavigateStyle(CatalogItem catalogItem) {

        if (catalogItem.getNavigate() != null && catalogItem.getNavigate().getThree_navigate() != null) {

            navigateHeight = catalogItem.getNavigate().getThree_navigate().getHeight();
            currentMode = catalogItem.getNavigate().getThree_navigate().getThree_navigate_type();

            background_color = catalogItem.getNavigate().getThree_navigate().getBackground_color();

            spacing = catalogItem.getNavigate().getThree_navigate().getNavigate_show_spacing();

            // Both colors start from the app server config color; the checks below override them
            // only for specific style types.
            navigate_show_unselected_color = navigate_show_selected_color = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getColor();

            if (catalogItem.getNavigate().getThree_navigate().getNavigate_show_unselected() != null) {
                navigate_show_unselected_type = catalogItem.getNavigate().getThree_navigate().getNavigate_show_unselected().getType();
                // The unselected color is replaced only when its type is 2 (image).
                if (navigate_show_unselected_type == Mode_Img) {
                    navigate_show_unselected_color = catalogItem.getNavigate().getThree_navigate().getNavigate_show_unselected().getColor();
                }
            }

            if (catalogItem.getNavigate().getThree_navigate().getNavigate_show_selected() != null) {
                navigate_show_selected_type = catalogItem.getNavigate().getThree_navigate().getNavigate_show_selected().getType();
                // Selected type 1 copies the unselected color and type 3 takes its own configured
                // color; any other type keeps the server color. Example: unselected type 2 with
                // "#333333" and selected type 1 gives "#333333" for both.
                if (navigate_show_selected_type == Mode_Text) {
                    navigate_show_selected_color = navigate_show_unselected_color;
                } else if (navigate_show_selected_type == Mode_Rect) {
                    navigate_show_selected_color = catalogItem.getNavigate().getThree_navigate().getNavigate_show_selected().getColor();
                }
            }

        }
    }

    @Override
    protected void initOther() {
        super.initOther();
    }

    @Override
    public void choosed() {
        if (currentFragment != null && currentFragment instanceof INaviateState) {
            INaviateState myNaviateState = (INaviateState) currentFragment;
            myNaviateState.choosed();
        }
        // Falls back to building the strip 500 ms after being chosen if onResume has not already
        // done it.
        if (getActivity() != null && !checkInited) {
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the runnable because onResume may have shown the
                    // content during the delay.
                    if (!checkInited) {
                        showContent();
                    }
                }
            }, 500);
        }
    }

    @Override
    public void unChosoed() {
        if (currentFragment != null && currentFragment instanceof INaviateState) {
            INaviateState myNaviateState = (INaviateState) currentFragment;
            myNaviateState.unChosoed();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (currentFragment != null) {
            currentFragment.onHiddenChanged(hidden);
        }
    }

    @Override
    public void replaceLBSFragment(CatalogItem catalogItem, Fragment removedFragment, Fragment addedFragment) {
        // Does nothing until a content fragment is showing.
        if (currentFragment != null) {
            try {
                fragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                if (currentFragment != null) {
                    // The old fragment is removed synchronously before the new one is added, so
                    // both are never in the container at once.
                    fragmentTransaction.remove(currentFragment).commitNowAllowingStateLoss();
                }
                fragmentManager.executePendingTransactions();
                fragmentTransaction = fragmentManager.beginTransaction();
                currentFragment = addedFragment;
                fragmentTransaction.replace(R.id.bottomFragment, currentFragment).commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
                // Keeps the catalog list in step with the new fragment, so later reports and tab
                // switches use the replaced item.
                if (currentIndex < childNavigates.size()) {
                    childNavigates.set(currentIndex, catalogItem);
                }
                // Only the text mode updates the visible tab label.
                if (currentMode == Mode_Text) {
                    RadioButton radioButton = (RadioButton) innerRadioGroup.getChildAt(currentIndex);
                    radioButton.setText(catalogItem.getCatname());
                }
                if (currentFragment instanceof INaviateState) {
                    ((INaviateState) currentFragment).choosed();
                }
                // Reports the tab with the id and name of the item just stored.
                ReportManager.getInstance().onThirdChannelTabEvent(childNavigates.get(currentIndex).getId(), childNavigates.get(currentIndex).getName(), currentIndex);
            } catch (Exception e) {
                // Any failure is only printed, so the fragment and the list may be left partly
                // updated.
                e.printStackTrace();
            }
        }
    }

    protected void addItems() {
        // A zero spacing falls back to the dimen20 resource.
        if (spacing == 0) {
            spacing = getActivity().getResources().getDimensionPixelOffset(R.dimen.dimen20);
        } else {
            Utility.isAdMachine(getActivity());
        }

        // A zero height falls back to dimen40. Otherwise, off ad machines, the configured value is
        // read as three times a dp size: for example 120 becomes dpToPx(40).
        if (navigateHeight == 0) {
            navigateHeight = getResources().getDimensionPixelSize(R.dimen.dimen40);
        } else if (!Utility.isAdMachine(getActivity())) {
            navigateHeight = Utility.dpToPx(getActivity(), navigateHeight / 3f);
        }
        // In text mode the group height is fixed to dimen40, whatever navigateHeight holds.
        if (currentMode == Mode_Text) {
            bottomFragment.setPadding(0, 0, 0, 0);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) innerRadioGroup.getLayoutParams();
            params.height = getResources().getDimensionPixelSize(R.dimen.dimen40);
            innerRadioGroup.setLayoutParams(params);
        }

        // The counter sits in a one-element array; the listener captures the separate final copy
        // idx.
        for (final int[] i = new int[]{0}; i[0] < childNavigates.size(); i[0]++) {

            RadioGroup.LayoutParams params;
            if (currentMode == Mode_Rect) {

                // Rect mode stops adding buttons once navigate_num is reached: with navigate_num 4
                // and 6 children, only indices 0 to 3 get buttons.
                if (i[0] + 1 > catalogItem.getNavigate().getThree_navigate().getNavigate_num()) {
                    return;
                }
                params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getActivity().getResources().getDimensionPixelOffset(R.dimen.dimen32));

            } else {
                params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

            }

            RadioButton4ThirdNavigate radioButton = new RadioButton4ThirdNavigate(getActivity());
            params.gravity = Gravity.CENTER;
            CatalogItem navigate = childNavigates.get(i[0]);
            radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (currentMode == Mode_Text || currentMode == Mode_Rect) {
                // A single tab gets no side padding.
                if (childNavigates.size() == 1) {
                    spacing = 0;
                }
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.appfactory_topcatalog_unchecked_textsize));
                radioButton.setText(navigate.getCatname());
                if (currentMode == Mode_Rect) {
                    mViewLine.setVisibility(View.GONE);
                    int spacing = getActivity().getResources().getDimensionPixelOffset(R.dimen.dimen22);
                    radioButton.setPaddingRelative(0, 0, 0, 0);
                } else {
                    radioButton.setPaddingRelative(spacing, 0, spacing, 0);
                }
            } else if (currentMode == Mode_Img) {
                mViewLine.setVisibility(View.GONE);
                List<String> icons = navigate.getIcon();
                // The first icon is the unchecked image and the second the checked one; a missing
                // entry becomes "".
                String unChecked = icons != null && navigate.getIcon().size() > 0 ? navigate.getIcon().get(0) : "";
                String checked = navigate.getIcon() != null && navigate.getIcon().size() > 1 ? navigate.getIcon().get(1) : "";
                radioButton.index = i[0];
                // The button takes the image size computed from the icon's width, its height and
                // navigateHeight, and its aspect ratio is passed to the placeholder.
                ImageSize imageSize = radioButton.setNoralUrl(unChecked, new int[]{navigate.getIcon_width(), navigate.getIcon_height()}, navigateHeight);
                radioButton.setCheckedUrl(checked, new int[]{navigate.getIcon_width(), navigate.getIcon_height()}, navigateHeight);
                params.width = imageSize.getWidth();
                params.height = imageSize.getHeight();
                radioButton.initDefault(AppFactoryGlobalConfig.getDefaultImagLoadBackground(), AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), params.width / (params.height * 1.0f));
                radioButton.setMinWidth(params.width);
                radioButton.setMinHeight(params.height);
            }
            radioButton.setSingleLine(true);
            //设置RadioButton样式
            setNavigateStyle(radioButton);

            radioButton.updateEffDrawable();

            final int idx = i[0];
            //监听RadioButton
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        //RadioButton子项被选中
                        currentIndex = idx;
                        changedThirdNavigate(idx);
                    }
                }
            });
            //内部rg添加本items下的所有menuItem
            innerRadioGroup.addView(radioButton, params);

            if (i[0] == 0) {
                radioButton.setChecked(true);
            }
        }
    }

    boolean attached = false;
    boolean checkInited = false;

    @Override
    public void onResume() {
        super.onResume();
        // Builds the strip on the first resume only if this page was chosen before or is the first
        // page (hadChoosed, navigateIndex).
        if (!attached && (hadChoosed || navigateIndex == 0)) {
            showContent();
        }
        ReportManager.getInstance().onThirdChannelResume();

    }

    private void showContent() {
        // Returns when the fragment is not attached to an activity.
        if (getActivity() == null) {
            return;
        }

        mViewLine.setVisibility(View.VISIBLE);
        thirdContainer.setVisibility(View.VISIBLE);
        // Both flags are set before the buttons are built, so a pending delayed choosed no longer
        // builds them.
        attached = true;
        checkInited = true;

        setNavigateBgColor();
        // The old content fragment is removed before new buttons are added, because checking the
        // first button adds a fresh one.
        removeOld();
        addItems();
    }

    private boolean isHomeActivityInstance() {
        if (getActivity() != null) {
            // Compares the fully qualified class name with the home activity class list.
            String simpleName = getActivity().getClass().getName();
            return HomePageEntrance.HomeActivityClasses.contains(simpleName);
        }
        return false;
    }


    protected void setNavigateStyle(RadioButton4ThirdNavigate radioButton) {

        int unCheckTextColor, checkTextColor;
        try {
            // A missing or unparseable color falls back to light_black_color.
            unCheckTextColor = Color.parseColor(navigate_show_unselected_color);
        } catch (Exception e) {
            unCheckTextColor = getResources().getColor(R.color.light_black_color);
        }
        radioButton.setTextColor(unCheckTextColor);//文本的没选中颜色
        radioButton.uncheckedTextColor = unCheckTextColor;//文本的没选中颜色

        try {
            checkTextColor = Color.parseColor(navigate_show_selected_color);
        } catch (Exception e) {
            // If the selected color can't be parsed, checked text keeps the unchecked color.
            checkTextColor = unCheckTextColor;
        }
        radioButton.checkedTextColor = checkTextColor;
        checkedColor = radioButton.uncheckedTextColor;

        if (currentMode == Mode_Rect) {
            // In rect mode the checked background is tinted with the unchecked text color and the
            // unchecked background with the checked text color.
            radioButton.checkedBgDrawable = Utility.tintDrawable(radioButton.uncheckedTextColor, ContextCompat.getDrawable(getActivity(), R.drawable.third_nav_checked_rect));
            radioButton.uncheckedBgDrawable = Utility.tintDrawable(radioButton.checkedTextColor, ContextCompat.getDrawable(getActivity(), R.drawable.third_nav_unchecked_rect));
        }
    }


    protected void changedThirdNavigate(final int index) {
        try {
            // The manager is fetched again on each switch rather than relying on the one cached in
            // initArgs.
            fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (currentFragment != null) {
                // Removed with commitNow so the container is empty before the replace below.
                fragmentTransaction.remove(currentFragment).commitNowAllowingStateLoss();
            }
            fragmentTransaction = fragmentManager.beginTransaction();
            // The content fragment for the tab is built by AppModuleUtils from the child catalog
            // item.
            currentFragment = AppModuleUtils.getViewContentFragment(getActivity(), childNavigates.get(index));
            fragmentTransaction.replace(R.id.bottomFragment, currentFragment).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
            if (currentFragment instanceof INaviateState) {
                ((INaviateState) currentFragment).choosed();
            }
            // Relies on currentIndex having been set by the check listener before this call.
            ReportManager.getInstance().onThirdChannelTabEvent(childNavigates.get(currentIndex).getId(), childNavigates.get(currentIndex).getName(), currentIndex);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Stored under the same "catalog" key that initArgs reads.
        bundle.putParcelable("catalog", catalogItem);
        super.onSaveInstanceState(bundle);
    }

    boolean isContainsShanshiping = false;

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // The content fragment is removed before the super call tears this fragment down.
        removeOld();
        super.onDestroy();
    }

    protected void removeOld() {
        if (getActivity() != null && currentFragment != null) {
            try {
                // Failures are printed, and currentFragment is cleared either way.
                getChildFragmentManager().beginTransaction().remove(currentFragment).commitAllowingStateLoss();
                getChildFragmentManager().executePendingTransactions();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        currentFragment = null;

    }

    public final void setNavigateBgColor() {

        int color;
        try {
            // A missing or unparseable background color falls back to white.
            color = Color.parseColor(background_color);
        } catch (Exception e) {
            color = getResources().getColor(R.color.white);
        }
        setNavigateBgColor(color);
    }


    /**
     * Only the scroll view behind the buttons gets the color.
     */
    public final void setNavigateBgColor(int color) {
        ourScrollView.setBackgroundColor(color);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tags the root view with this fragment under thirdNavTag, so it can be looked up from the
        // view.
        view.setTag(R.id.thirdNavTag, this);
        SecondFloorHandlerKt.navPaddingTopMatch(this);
    }

    boolean handled = false;

    @Override
    public void fullScreenSize(boolean isFull) {
        // Runs once, and only in rect mode; later calls are ignored even if isFull changes.
        if (currentMode == Mode_Rect && !handled) {
            handled = true;
            thirdContainer.setNeedClip(isFull);

            thirdContainer.postInvalidate();
            // The outline color is checkedColor merged with a 0.2 transparency.
            int color = Utility.mergeColor(checkedColor, Utility.getTransParent(0.2f));
            ShapeDrawable drawableTrans = DefaultBgUtil.generateRoundStrokeShapeDrawable(
                    getActivity().getResources().getDimensionPixelSize(R.dimen.dimen45), getActivity().getResources().getDimension(R.dimen.dimen1), color);
            // When not full screen, the radio group draws its own rounded background with radius
            // dimen45; when full screen, the scroll view gets the stroke drawable.
            if (!isFull) {
                innerRadioGroup.color = color;
                innerRadioGroup.needDraw = true;
                innerRadioGroup.radius = getActivity().getResources().getDimensionPixelSize(R.dimen.dimen45);
                innerRadioGroup.postInvalidate();

            } else {
                ourScrollView.setBackground(drawableTrans);
            }
        }
    }

    @Override
    public void onPause() {
        // When the flag is set, an OnVideoPause event goes out on the default EventBus before the
        // pause.
        if (isContainsShanshiping) {
            EventBus.getDefault().post(new OnVideoPause());
        }
        super.onPause();
        ReportManager.getInstance().onThirdChannelPause();

    }
}
