/*
 * Wraps a RadioButtonX so that a "back to top" icon can sit on top of it inside a bottom
 * navigation bar. addRadioButtonX must run first; until then, the other two methods are guarded
 * and do nothing. When the owning group reports a checked id, onCheckedChanged checks or unchecks
 * the wrapped button and shows the icon only while the button is checked.
 */
package com.fenralia.app.appfactory.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.views.RadioButtonX;

/**
 * 底部导航中带“回到顶部”图标的一项：把导航按钮包在里面代替它放进 RadioGroup，
 * 按钮选中后显示回到顶部图标。
 */
public class HomeNavigateLinear extends FrameLayout implements IRadioButtonShell {
    private RadioButtonX radioButtonX;
    private ImageView backTopImage;

    public HomeNavigateLinear(Context context) {
        super(context);
    }

    @Override
    public void addRadioButtonX(RadioButtonX radioButtonX, String backIcon) {
        this.radioButtonX = radioButtonX;
        // RadioGroup 按 id 记录选中项，被包裹的按钮也需要 id
        if (radioButtonX.getId() == View.NO_ID) {
            radioButtonX.setId(View.generateViewId());
        }
        // The button fills the frame. The icon is added after it and centered, so it draws on top
        // of the button.
        addView(radioButtonX, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        backTopImage = new ImageView(getContext());
        // The icon stays hidden until the wrapped button is checked.
        backTopImage.setVisibility(View.GONE);
        FunKt.load(backTopImage, backIcon);
        addView(backTopImage, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void setOnCheckedChangeWidgetListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        // A listener given before addRadioButtonX is neither stored nor applied later.
        if (radioButtonX != null) {
            radioButtonX.setOnCheckedChangeListener(onCheckedChangeListener);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (radioButtonX == null) return;
        // Example: the button's id is 7. A checked id of 7 checks it and shows the icon; a checked
        // id of 9 unchecks it and hides the icon.
        boolean checked = radioButtonX.getId() == checkedId;
        radioButtonX.setChecked(checked);
        backTopImage.setVisibility(checked ? View.VISIBLE : View.GONE);
    }
}
