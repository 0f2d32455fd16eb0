/*
 * Builds a bottom navigation bar of radio buttons from a list of ModuleItem entries, including
 * buttons that sit inside a wrapper container. loadTabels creates one button per item through
 * getTableItemHomeNavigateRadioBtn, which sizes and colors it from the item and the server config
 * and then adds it, or its HomeNavigateLinear wrapper, to this group. The hierarchy listener
 * installed in init gives each IRadioButtonShell child the RadioGroup's internal child listener,
 * read by reflection, so a wrapped button can still update the group's checked id. The group's own
 * checked-change listener then passes every change on to all shell children.
 */
package com.fenralia.app.appfactory.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.widget.RadioButtonGroupX;
import com.fenralia.app.model.ModuleItem;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.Nav2ParserKt;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HomeNavigateRadioGroup extends RadioButtonGroupX {

    protected Context context;

    /**
     * Only direct children that are IRadioButtonShell instances are notified here; other children
     * receive nothing from this listener.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            for (int i = 0, size = getChildCount(); i < size; i++) {
                View view = getChildAt(i);
                if (view instanceof IRadioButtonShell) {
                    ((IRadioButtonShell) view).onCheckedChanged(group, checkedId);
                }
            }
        }
    };

    public HomeNavigateRadioGroup(Context context) {
        super(context);
        init(context);
    }

    /**
     * Shared by both constructors; replacing either listener later would break the wiring between
     * wrapped buttons and the group.
     */
    private void init(Context context) {
        this.context = context;
        setOnHierarchyChangeListener(new HierarchyChangeListener());
        setOnCheckedChangeListener(checkedChangeListener);
    }

    public HomeNavigateRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Returns the created buttons in the same order as tabList, and an empty tabList adds nothing
     * and returns an empty list. Only index 0 is checked, and only when isJumpFromPush is false,
     * so a caller arriving from a push must check the target tab itself.
     */
    public List<HomeNavigateRadioBtn> loadTabels(List<ModuleItem> tabList, boolean isJumpFromPush) {
        List<HomeNavigateRadioBtn> list;
        list = new ArrayList<>();
        int i = 0;
        for (int net_size = tabList.size(); i < net_size; i++) {
            ModuleItem ModuleItem = tabList.get(i);
            final HomeNavigateRadioBtn tableItem = getTableItemHomeNavigateRadioBtn(ModuleItem, i);
            tableItem.updateEffDrawable();

            tableItem.setDefaultState(ModuleItem);
            // Stores the item's type on the button so it can be read back from the view alone.
            tableItem.setTag(R.id.tag_radio_ModuleItem_type, ModuleItem.type);
            list.add(tableItem);

            if (i == 0 && !isJumpFromPush) {
                tableItem.setChecked(true);
            }

            // 有图片则加载图片
            if (!TextUtils.isEmpty(ModuleItem.getImgNormalUrl())) {
                tableItem.loadUnCheckedImg(ModuleItem);
            }

            tableItem.setEllipsize(TextUtils.TruncateAt.END);
        }
        this.invalidate();
        return list;

    }

    /**
     * Creates a button, lays it out and adds it to this group before returning it. When the item
     * enables back-to-top and has a back-to-top icon, the button goes inside a HomeNavigateLinear
     * and that wrapper is what gets added, while the caller still receives the inner button. Width
     * 0 with weight 1 makes the tabs added here share the bar width equally.
     */
    protected HomeNavigateRadioBtn getTableItemHomeNavigateRadioBtn(ModuleItem ModuleItem, int i) {
        HomeNavigateRadioBtn tableItem = new HomeNavigateRadioBtn(context);
        RadioGroup.LayoutParams lp;
        HomeNavigateLinear linear = null;
        if (ModuleItem.navigate != null && ModuleItem.navigate.getIs_back_top() && !TextUtils.isEmpty(ModuleItem.navigate.getBack_top_icon())) {
            linear = new HomeNavigateLinear(context);
            linear.addRadioButtonX(tableItem, ModuleItem.navigate.getBack_top_icon());
        }
        int icon_size = getResources().getDimensionPixelSize(R.dimen.home_bottom_btn_size);
        // With first_navigate_style 1, resetBgDrawable receives the size minus half the group's
        // bottom padding, and then the size. For example, a 64px size with 16px padding gives 56
        // and 64.
        if (ModuleItem.isBigIco) {
            int size = getResources().getDimensionPixelSize(R.dimen.dimen64);

            lp = new RadioGroup.LayoutParams(0, size);
            lp.weight = 1;

            if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style == 1) {
                tableItem.resetBgDrawable(size - getPaddingBottom() / 2, size);
            }
        } else {
            int h = getResources().getDimensionPixelSize(R.dimen.home_table_btn_height_);
            lp = new RadioGroup.LayoutParams(0, h);
            lp.weight = 1;
        }

        lp.gravity = Gravity.BOTTOM;
        tableItem.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        tableItem.setSingleLine(true);
        // Each color comes from the item's navigate config when it is present, otherwise from the
        // label color resource or the server's main color.
        tableItem.uncheckedTextColor = ModuleItem.navigate != null ? Nav2ParserKt.parseUnSelectedTxtColor(ModuleItem.navigate, context) :
                getResources().getColor(R.color.home_bottom_label_color);
        tableItem.checkedTextColor = ModuleItem.navigate != null ? (Nav2ParserKt.parseSelectedTxtColor(ModuleItem.navigate, context))
                : AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor();
        tableItem.drawableType = 2;

        // Style 2 shows the item name as text. Any other style leaves the text unset and overrides
        // the height chosen above with dimen25. It also centers the button vertically and marks it
        // image-only.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style == 2) {
            tableItem.setText(ModuleItem.name);
        }
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style == 2) {
            tableItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.home_bottom_navigate_fontsize));
        } else {
            lp.height = context.getResources().getDimensionPixelOffset(R.dimen.dimen25);
            // The margin must be read before the text size is set to 0, because it takes half of
            // the current text size.
            lp.topMargin = (int) tableItem.getTextSize() / 2;
            tableItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0);
            lp.gravity = Gravity.CENTER_VERTICAL;

            tableItem.isOnlyImg = true;
        }

        if (linear != null) {
            addView(linear, lp);
        } else {
            addView(tableItem, lp);
        }

        return tableItem;
    }

    /**
     * For frames "1" and "8", builds a dedicated tab at position. It is a member tab typed "13"
     * when is_member is positive, otherwise a "more" tab. The type is written both to the
     * ModuleItem and to the same index of the server config's navigate list, so position must be a
     * valid index there. Any other frame falls back to getTableItemHomeNavigateRadioBtn.
     */
    protected HomeNavigateRadioBtn setPersonCenterRadioBtn4TableStyle(final ModuleItem ModuleItem, int position) {
        if ("1".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getFrame()) ||
                "8".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getFrame())) {
            HomeNavigateRadioBtn tableItem = new HomeNavigateRadioBtn(context);
            // setTextSize without a unit takes sp, so the pixel dimension is divided by density;
            // for example, 30px at density 3 gives 10.
            tableItem.setTextSize(getResources().getDimensionPixelSize(R.dimen.home_bottom_navigate_fontsize) /
                    getResources().getDisplayMetrics().density);
            int icon_size = getResources().getDimensionPixelSize(R.dimen.home_bottom_btn_size);
            int h = getResources().getDimensionPixelSize(R.dimen.home_table_btn_height_);
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(0, h);

            lp.weight = 1;
            lp.gravity = Gravity.BOTTOM;
            tableItem.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            tableItem.setSingleLine(true);

            tableItem.uncheckedTextColor = getResources().getColor(R.color.home_bottom_label_color);
            tableItem.checkedTextColor = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor();
            tableItem.drawableType = 2;

            // An empty member name falls back to the mine string resource.
            String name = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMember().getName();
            if (TextUtils.isEmpty(name)) {
                name = context.getResources().getString(R.string.mine);
            }
            if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).getIs_member() > 0) {
                tableItem.setText(name);
                ModuleItem.type = "13";
                AppFactoryGlobalConfig.getAppServerConfigInfo(context).getNavigates().get(position).setCategory("13");
            } else {
                tableItem.setText(R.string.more);
                ModuleItem.type = "more";
                AppFactoryGlobalConfig.getAppServerConfigInfo(context).getNavigates().get(position).setCategory("more");
            }
            tableItem.updateEffDrawable();
            setPersonalMoreDefaultDrawable(tableItem);
            addView(tableItem, lp);
            // Image URLs are set on the item after the button is added. The first icon is the
            // normal image and the second the pressed one, with an empty string when the list is
            // too short.
            List<String> icon = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMember().getIcon();
            ModuleItem.setImgNormalUrl(icon.size() > 0 ? icon.get(0) : "");
            ModuleItem.setImgPressUrl(icon.size() > 1 ? icon.get(1) : "");
            return tableItem;
        } else {
            return getTableItemHomeNavigateRadioBtn(ModuleItem, position);
        }
    }


    /**
     * Uses the same is_member test as the text and type chosen above, so the drawable always
     * matches the tab kind.
     */
    private void setPersonalMoreDefaultDrawable(HomeNavigateRadioBtn tableItem) {
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).getIs_member() > 0) {
            tableItem.setUserCenterDrawable();
        } else {
            tableItem.setMoreDrawable();
        }
    }


    /**
     * Wires shell children into the group's checking; listener caches the reflected value across
     * calls.
     */
    class HierarchyChangeListener implements OnHierarchyChangeListener {
        CompoundButton.OnCheckedChangeListener listener;


        @Override
        public void onChildViewAdded(View parent, View child) {

            if (parent == HomeNavigateRadioGroup.this && child instanceof IRadioButtonShell) {

                final int id = child.getId();

                // RadioGroup tracks the checked child by id, so a shell without one gets a
                // generated id before it is wired.
                if (id == View.NO_ID) {
                    child.setId(View.generateViewId());
                }

                getListener();

                if (listener != null) {
                    ((IRadioButtonShell) child).setOnCheckedChangeWidgetListener(listener);
                }
            }

        }

        // Reads RadioGroup's private child listener so wrapped buttons can report to the group
        private void getListener() {
            if (listener != null) return;
            try {
                // Looks two classes above the runtime class, which must be the class declaring the
                // field for the lookup to succeed.
                Class<?> klass = HomeNavigateRadioGroup.this.getClass().getSuperclass().getSuperclass();

                Field field = klass.getDeclaredField("mChildOnCheckedChangeListener");
                field.setAccessible(true);
                listener = (CompoundButton.OnCheckedChangeListener) field.get(HomeNavigateRadioGroup.this);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            // Clearing the widget listener on removal stops a detached shell from reporting to
            // this group.
            getListener();

            if (parent == HomeNavigateRadioGroup.this && child instanceof IRadioButtonShell) {
                ((IRadioButtonShell) child).setOnCheckedChangeWidgetListener(null);
            }


        }
    }
}
