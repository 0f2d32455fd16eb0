// Stand-in for baoyz ActionSheet (com.baoyz.actionsheet, not served): an iOS-style bottom sheet of
// buttons, shown as a fragment whose views sit on the host activity's decor view. The cancel button
// has id 100 and the other buttons 101, 102, ... in order; the other titles travel in the
// arguments under "other_button_titles".
package com.baoyz.actionsheet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class ActionSheet extends Fragment implements View.OnClickListener {
    private static final String ARG_CANCEL_BUTTON_TITLE = "cancel_button_title";
    private static final String ARG_OTHER_BUTTON_TITLES = "other_button_titles";
    private static final String ARG_CANCELABLE_ONTOUCHOUTSIDE = "cancelable_ontouchoutside";
    private static final int CANCEL_BUTTON_ID = 100;

    private ActionSheetListener mListener;
    private boolean mDismissed = true;
    private boolean mIsCancel = true;
    private View mSheet;
    private View mBackground;
    private ViewGroup mDecor;

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    public void setActionSheetListener(ActionSheetListener listener) {
        mListener = listener;
    }

    /** Adds the sheet (on the back stack, so the back key cancels it). */
    public void show(FragmentManager manager, String tag) {
        if (!mDismissed || manager.isDestroyed() || manager.isStateSaved()) {
            return;
        }
        mDismissed = false;
        manager.beginTransaction().add(this, tag).addToBackStack(null).commitAllowingStateLoss();
    }

    public void dismiss() {
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        FragmentManager manager = getParentFragmentManager();
        if (!manager.isStateSaved()) {
            manager.popBackStack();
        } else {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /**
     * The sheet appears and goes at once in this stub; the library slides the button panel up from
     * the bottom and fades the dim background in, and plays the reverse animations when the sheet
     * is dismissed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireActivity();
        mDecor = (ViewGroup) requireActivity().getWindow().getDecorView();
        FrameLayout root = new FrameLayout(context);
        mBackground = new View(context);
        mBackground.setBackgroundColor(0x88000000);
        mBackground.setOnClickListener(this);
        root.addView(mBackground, new FrameLayout.LayoutParams(-1, -1));

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        // Colours, the 16 sp text, the 48 dp button height and the 8 dp gap above cancel are fixed
        // in this stub; the library takes the sheet's look from the action-sheet style of the
        // activity's theme.
        panel.setBackgroundColor(0xFFEFEFF4);
        panel.setClickable(true);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String[] titles = args.getStringArray(ARG_OTHER_BUTTON_TITLES);
        for (int i = 0; titles != null && i < titles.length; i++) {
            TextView button = createButton(context, titles[i], CANCEL_BUTTON_ID + i + 1);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, dp(48));
            lp.topMargin = i == 0 ? 0 : 1;
            panel.addView(button, lp);
        }
        String cancel = args.getString(ARG_CANCEL_BUTTON_TITLE);
        if (cancel != null) {
            TextView button = createButton(context, cancel, CANCEL_BUTTON_ID);
            button.getPaint().setFakeBoldText(true);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, dp(48));
            lp.topMargin = dp(8);
            panel.addView(button, lp);
        }
        root.addView(panel, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        mSheet = root;
        mDecor.addView(mSheet, new ViewGroup.LayoutParams(-1, -1));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private TextView createButton(Context context, String title, int id) {
        TextView button = new TextView(context);
        button.setId(id);
        button.setText(title);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(0xFF007AFF);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xFFDDDDDD));
        background.addState(new int[0], new ColorDrawable(Color.WHITE));
        button.setBackground(background);
        button.setOnClickListener(this);
        return button;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        if (v == mBackground) {
            Bundle args = getArguments();
            if (args == null || !args.getBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE)) {
                return;
            }
            mIsCancel = true;
        } else if (v.getId() == CANCEL_BUTTON_ID) {
            mIsCancel = true;
        } else {
            mIsCancel = false;
            if (mListener != null) {
                mListener.onOtherButtonClick(this, v.getId() - CANCEL_BUTTON_ID - 1);
            }
        }
        dismiss();
    }

    @Override
    public void onDestroyView() {
        if (mDecor != null && mSheet != null) {
            mDecor.removeView(mSheet);
        }
        mSheet = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mDismissed = true;
        if (mListener != null) {
            mListener.onDismiss(this, mIsCancel);
        }
        super.onDestroy();
    }

    public static class Builder {
        private final Context mContext;
        private final FragmentManager mFragmentManager;
        private String mCancelButtonTitle;
        private String[] mOtherButtonTitles;
        private boolean mCancelableOnTouchOutside;
        private ActionSheetListener mListener;

        public Builder(Context context, FragmentManager fragmentManager) {
            mContext = context;
            mFragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            mCancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            mOtherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        public Bundle prepareArguments() {
            Bundle bundle = new Bundle();
            bundle.putString(ARG_CANCEL_BUTTON_TITLE, mCancelButtonTitle);
            bundle.putStringArray(ARG_OTHER_BUTTON_TITLES, mOtherButtonTitles);
            bundle.putBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE, mCancelableOnTouchOutside);
            return bundle;
        }

        public ActionSheet show() {
            ActionSheet sheet = (ActionSheet) Fragment.instantiate(mContext, ActionSheet.class.getName(), prepareArguments());
            sheet.setActionSheetListener(mListener);
            // The fragment tag is always "actionSheet" here; the library's Builder also has
            // setTag, so a caller can choose the tag.
            sheet.show(mFragmentManager, "actionSheet");
            return sheet;
        }
    }
}
