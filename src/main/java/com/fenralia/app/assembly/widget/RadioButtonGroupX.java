/*
 * Spreads a row of RadioButton children across the screen or group width in one of three ways: by
 * rewriting each child's horizontal padding, by rewriting its start and end margins, or by sizing
 * a shared divider drawn between children. Each method reads the children's measured widths, so it
 * must run after a measure pass, and the padding and margin changes take effect on the next
 * layout. The isPaddingMode flag records whether the last spreading was done by invalidatePadding.
 * The two position-width methods add child margins only when that flag is false. The divider
 * bitmap is loaded from a resource at construction and then replaced by each rescale, so every
 * later rescale starts from the previous result.
 */
package com.fenralia.app.assembly.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenralia.app.assembly.util.BitmapUtil;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.RadioButtonX;
import com.fenralia.app.reslib.R;

public class RadioButtonGroupX extends RadioGroup {

    /**
     * Drawable handed to setDividerDrawable; replaced by a tinted, rescaled copy whenever the
     * divider gap changes.
     */
    protected Drawable divider;
    /**
     * True after invalidatePadding, false after the margin methods and invalidatePadding2; decides
     * whether getRadionButtonPostionWidth and its reverse count child margins.
     */
    protected boolean isPaddingMode = false;
    /**
     * Current divider bitmap; its width is compared with the wanted gap so that an unchanged gap
     * skips rescaling.
     */
    protected Bitmap bitmap;

    public RadioButtonGroupX(Context context) {
        super(context);
        initDivider();
    }

    public RadioButtonGroupX(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDivider();
    }

    public boolean isPaddingMode(){
        return isPaddingMode;
    }
    /**
     * Requires the divider resource to be a BitmapDrawable, otherwise the cast throws during
     * construction.
     */
    protected void initDivider() {
        divider = getResources().getDrawable(R.drawable.item_linearlayout_divider);
        BitmapDrawable bitmapDrawable = (BitmapDrawable) divider;
        bitmap = bitmapDrawable.getBitmap();
    }

    /**
     * 当总长度不超过屏幕宽度的情况时，设定RadioButton的padding值，使RadioButton铺满整个屏幕宽度
     */
    public void invalidatePadding() {
        // Set first, so the position-width methods ignore margins from now on.
        isPaddingMode = true;

        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int totalWidth = 0;
        for (int index = 0; index < getChildCount(); index ++) {
            RadioButton item = (RadioButton) getChildAt(index);
            // Sums content widths with each button's left compound padding (left padding plus any
            // left drawable and its padding) taken off.
            totalWidth += item.getMeasuredWidth() - item.getCompoundPaddingLeft();
        }

        // Fair share per button; the group needs at least one child, because the division by the
        // child count throws on zero.
        int average = screenWidth / getChildCount();
        int radioBtnMinHeight = getResources().getDimensionPixelSize(R.dimen.topcatalog_minheight);
        //内容的间隔，当间隔小于间隔的时候为间隔值
        int radioBtnMinGap = getResources().getDimensionPixelSize(R.dimen.topcatalog_btn_mingap);
        if (totalWidth <= screenWidth) {

            for (int index = 0; index < getChildCount(); index ++) {
                RadioButton item = (RadioButton) getChildAt(index);

                //计算出横向padding的值
                int excessWidth = item.getMeasuredWidth() - average;
                // Example: a screen of 1080 with four buttons gives an average of 270; a button
                // measured at 200 with a compound left padding of 40 gets (40 - (200 - 270)) / 2 =
                // 55 on each side, unless the minimum gap is larger.
                int gap = (item.getCompoundPaddingLeft() - excessWidth) / 2;
                if (gap < radioBtnMinGap) {
                    gap = radioBtnMinGap;
                }

                //设置并更新padding
                int vgap = radioBtnMinHeight / 4;
                // Vertical padding is a quarter of the catalog minimum height, the same in both
                // branches.
                item.setPaddingRelative(gap, vgap, gap, vgap);

                item.invalidate();
            }
        } else {

            for (int index = 0; index < getChildCount(); index ++) {

                RadioButton item = (RadioButton) getChildAt(index);
                // When the buttons overflow the screen, each side gets half the current left
                // compound padding, so 40 becomes 20.
                int gap = item.getCompoundPaddingLeft() / 2;
                int vgap = radioBtnMinHeight / 4;
                item.setPaddingRelative(gap, vgap, gap, vgap);

                item.invalidate();
            }
        }

        invalidate();
    }

    /**
     * 将Margin强制设成固定值,
     * 没有指定最小padding值, 只有最小margin值
     * 当实现当父view的width不超过屏幕宽度时, 则按算术平均后的margin设置,
     * 否则按最小margin设
     *
     */
    public int invalidateMargin2(int radioMinMargin, int gapWidth) {
       isPaddingMode = false;
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // Width available for the buttons is the screen width minus gapWidth.
        screenWidth -= gapWidth;

        int totalWidth = 0;
        for (int index = 0; index < getChildCount(); index ++) {
            RadioButton item = (RadioButton) getChildAt(index);
            totalWidth += item.getMeasuredWidth();
        }

        if (totalWidth < screenWidth) {
            // Leftover width per button is split into two equal side margins; for example, 1000
            // available and 600 of buttons over four children give 100 per button and 50 per side.
            int averageMer = (screenWidth - totalWidth) / getChildCount();
            int radioBtnMinMargin = averageMer / 2;
            // When the even split is below the caller's minimum, the minimum is used on both sides
            // instead, so the row can end up wider than the available width.
            if(radioBtnMinMargin < radioMinMargin){
                for (int index = 0; index < getChildCount(); index ++) {

                    RadioButton item = (RadioButton) getChildAt(index);
                    RadioGroup.LayoutParams params = (RadioGroup.LayoutParams)item.getLayoutParams();
                    params.bottomMargin = 0;
                    params.topMargin = 0;

                    params.setMarginStart(radioMinMargin);
                    params.setMarginEnd(radioMinMargin);

                    item.setLayoutParams(params);
                    item.invalidate();
                    // In this branch and in the overflow branch, the returned total grows by one
                    // radioMinMargin per child.
                    totalWidth += radioMinMargin;
                }

            }else {
                for (int index = 0; index < getChildCount(); index ++) {

                    RadioButton item = (RadioButton) getChildAt(index);
                    RadioGroup.LayoutParams params = (RadioGroup.LayoutParams)item.getLayoutParams();

                    params.bottomMargin = 0;
                    params.topMargin = 0;

                    params.setMarginStart(radioBtnMinMargin);
                    params.setMarginEnd(radioBtnMinMargin);

                    item.setLayoutParams(params);
                    item.invalidate();
                    // Here the total grows by the full leftover per button, so the returned value
                    // equals the available width minus the remainder lost to integer division.
                    totalWidth += averageMer;
                }
                // Returns early, so the group's own invalidate() below runs only for the other two
                // branches.
                return totalWidth;
            }
        } else {

            for (int index = 0; index < getChildCount(); index ++) {

                RadioButton item = (RadioButton) getChildAt(index);
                RadioGroup.LayoutParams params = (RadioGroup.LayoutParams)item.getLayoutParams();

                params.bottomMargin = 0;
                params.topMargin = 0;
                params.setMarginStart(radioMinMargin);
                params.setMarginEnd(radioMinMargin);

                item.setLayoutParams(params);
                item.invalidate();
                totalWidth += radioMinMargin;
            }
        }

        invalidate();
        return totalWidth;
    }

    /**
     * 将Margin强制设成固定值
     *
     */
    public void invalidateMargin() {
        isPaddingMode = false;

        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;

        int totalWidth = 0;
        for (int index = 0; index < getChildCount(); index ++) {
            RadioButton item = (RadioButton) getChildAt(index);
            totalWidth += item.getMeasuredWidth() - item.getCompoundPaddingLeft();
        }

        int average = screenWidth / getChildCount();
        // Same content width and average as invalidatePadding, but the spreading is done by
        // margins, with the shared button-gap dimension as the minimum.
        int radioBtnMinMargin = getResources().getDimensionPixelSize(R.dimen.topcatalog_btn_mingap);
        if (totalWidth <= screenWidth) {

            for (int index = 0; index < getChildCount(); index ++) {

                RadioButton item = (RadioButton) getChildAt(index);
                RadioGroup.LayoutParams params = (RadioGroup.LayoutParams)item.getLayoutParams();

                // Total margin is the distance between the measured width and the average, on
                // whichever side it lies; 200 against 270 gives 70, so 35 per side if that is
                // above the minimum.
                int marginWidth = Math.abs(item.getMeasuredWidth() - average);
                if (marginWidth < radioBtnMinMargin) {
                    marginWidth = radioBtnMinMargin;
                }

                params.bottomMargin = 0;
                params.topMargin = 0;
                params.setMarginStart(marginWidth / 2);
                params.setMarginEnd(marginWidth / 2);
                item.setLayoutParams(params);
                item.invalidate();
            }
        } else {

            for (int index = 0; index < getChildCount(); index ++) {

                RadioButton item = (RadioButton) getChildAt(index);
                RadioGroup.LayoutParams params = (RadioGroup.LayoutParams)item.getLayoutParams();

                // On overflow, the full left compound padding, raised to the minimum if smaller,
                // is halved into start and end margins.
                int gap = item.getCompoundPaddingLeft();
                if (gap < radioBtnMinMargin) {
                    gap = radioBtnMinMargin;
                }

                params.bottomMargin = 0;
                params.topMargin = 0;
                params.setMarginStart(gap / 2);
                params.setMarginEnd(gap / 2);
                item.setLayoutParams(params);
                item.invalidate();
            }
        }

        invalidate();
    }

    /**
     * Returns the x offset where the child at position starts: the measured widths of all earlier
     * children, plus their left and right margins unless padding mode is on. Out-of-range
     * positions and position 0 give 0; for example, widths of 100 and 120 with 10-pixel margins
     * give 260 for position 2.
     */
    public int getRadionButtonPostionWidth(int position){
        if (!(position < getChildCount()) || position < 0) {
            return 0;
        }

        int viewWidth = 0;
        for (int i = 0; i < position; i++) {
            viewWidth += getChildAt(i).getMeasuredWidth();
            try {
                // Margin reading is wrapped, so a child whose params are not
                // RadioGroup.LayoutParams only loses its margin; its width has already been added.
                RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) getChildAt(i).getLayoutParams();
                if ((!isPaddingMode) & (null != params)) {
                    viewWidth += (params.leftMargin + params.rightMargin) ;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return viewWidth;
    }

    /**
     * Mirror of getRadionButtonPostionWidth: sums the children after position, walking back from
     * the last child, so the last index gives 0.
     */
    public int getRadionButtonPostionWidthReverse(int position){
        if (!(position < getChildCount()) || position < 0) {
            return 0;
        }

        int viewWidth = 0;
        for (int i = getChildCount() - 1; i > position; i--) {
            viewWidth += getChildAt(i).getMeasuredWidth();
            try {
                RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) getChildAt(i).getLayoutParams();
                if ((!isPaddingMode) & (null != params)) {
                    viewWidth += (params.leftMargin + params.rightMargin) ;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return viewWidth;
    }

    /**
     * Every child must be a RadioButtonX. Each one has its checked and unchecked drawables cleared
     * and refreshed, and its horizontal padding zeroed while its vertical padding is kept. Does
     * nothing when the group is empty.
     */
    public void resetPaddingRelativelr() {
        if(0 == getChildCount()) return;
        for (int index = 0; index < getChildCount(); index ++) {
            RadioButtonX btn = (RadioButtonX)getChildAt(index);
            try {
                int position = (int)btn.getTag();
            }catch (Exception e){
                e.printStackTrace();
            }

            btn.checkedDrawable = null;
            btn.uncheckedDrawable = null;
            btn.updateEffDrawable();

            btn.setPaddingRelative(0, btn.getPaddingTop(), 0, btn.getPaddingBottom());
            // Re-measures each button immediately with exact zero specs instead of waiting for the
            // next layout pass.
            btn.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
            btn.invalidate();
        }
    }

    /**
     * Spreads by padding but leaves isPaddingMode false, so position widths still count margins.
     * Returns 0 for an empty group; otherwise returns the summed measured widths plus the
     * per-child amount added in the chosen branch.
     */
    public int invalidatePadding2(int radioMinPadding, int gapWidth, boolean fillScreenWidth) {
        if(0 == getChildCount()) return 0;
        isPaddingMode = false;
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        screenWidth -= gapWidth;

        int totalWidth = 0;
        for (int index = 0; index < getChildCount(); index ++) {
            RadioButton item = (RadioButton) getChildAt(index);
            totalWidth += item.getMeasuredWidth();
        }

        // Filling happens only when asked for and when the buttons leave room; otherwise every
        // button gets the fixed minimum padding.
        if (fillScreenWidth && totalWidth < screenWidth) {
            int averagePadding = (screenWidth - totalWidth) / getChildCount();
            int radioBtnMinpadding = averagePadding / 2;
            if(radioBtnMinpadding >= radioMinPadding){
                for (int index = 0; index < getChildCount(); index ++) {
                    RadioButtonX item = (RadioButtonX) getChildAt(index);
                    try {
                        int position = (int) item.getTag();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if((null != item.checkedDrawable)
                            && (item.checkedDrawable instanceof BitmapDrawable)) {
                        // Buttons with a bitmap checked drawable give up half the minimum; for
                        // example, 1000 available, 600 of buttons and four children give 50 per
                        // side, so with a minimum of 40 those buttons get 30 and the rest get 50.
                        int fillPadding = radioBtnMinpadding - radioMinPadding / 2;
                        item.setPaddingRelative(fillPadding, item.getPaddingTop(), fillPadding, item.getPaddingBottom());
                    }else{
                        item.setPaddingRelative(radioBtnMinpadding, item.getPaddingTop(), radioBtnMinpadding, item.getPaddingBottom());
                    }
                    item.invalidate();
                    totalWidth += averagePadding;
                }

            }else {
                for (int index = 0; index < getChildCount(); index ++) {
                    RadioButtonX item = (RadioButtonX) getChildAt(index);
                    if((null != item.checkedDrawable)
                            && (item.checkedDrawable instanceof BitmapDrawable)){
                        // Below the minimum, bitmap-drawable buttons get half the minimum on each
                        // side and the others get the full minimum, the same as in the overflow
                        // branch.
                        int fillPadding = radioMinPadding / 2;
                        item.setPaddingRelative(fillPadding, item.getPaddingTop(), fillPadding, item.getPaddingBottom());
                    }else{
                        item.setPaddingRelative(radioMinPadding, item.getPaddingTop(), radioMinPadding, item.getPaddingBottom());
                    }
                    item.invalidate();
                    totalWidth += radioMinPadding;
                }

            }
        } else {
            for (int index = 0; index < getChildCount(); index ++) {
                RadioButtonX item = (RadioButtonX) getChildAt(index);
                if((null != item.checkedDrawable)
                        && (item.checkedDrawable instanceof BitmapDrawable)){
                    int fillPadding = radioMinPadding / 2;
                    item.setPaddingRelative(fillPadding, item.getPaddingTop(), fillPadding, item.getPaddingBottom());
                }else{
                    item.setPaddingRelative(radioMinPadding, item.getPaddingTop(), radioMinPadding, item.getPaddingBottom());
                }
                item.invalidate();
                totalWidth += radioMinPadding;
            }
        }
        return totalWidth;
    }

    /*====================================  RadioButtonX等间距divider  ============================================*/

    public void invalidateDividerGap(int minGap) {
        // Spreads the children by the divider's width instead of by padding or margins; needs at
        // least two children and a measured group, since the leftover is shared among count - 1
        // dividers.
        if (getChildCount() > 1 && getMeasuredWidth() != 0) {
            int parentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();

            int totalWidth = 0;
            for (int index = 0; index < getChildCount(); index++) {
                RadioButton item = (RadioButton) getChildAt(index);
                totalWidth += item.getMeasuredWidth();
            }

            if (totalWidth < parentWidth) {
                // Example: an inner width of 1000, 700 of children and four children give 300 / 3
                // = 100 per divider; a smaller minGap is then replaced by 100.
                int gap = (int) ((parentWidth - totalWidth) / (getChildCount() - 1) + 0.5f);
                if (gap >= minGap) {
                    minGap = gap;
                }

                // Rebuilds the divider only when the bitmap width differs from the target, so
                // repeated calls with the same gap reuse it.
                if (bitmap.getWidth() != minGap) {
                    bitmap = BitmapUtil.zoomBitmap(bitmap, minGap, bitmap.getWidth());
                    divider = Utility.tintDrawable(-1, new BitmapDrawable(getResources(), bitmap));
                }

                setShowDividers(SHOW_DIVIDER_MIDDLE);//在child之间显示
                setDividerDrawable(divider);
            } else {

                // When the children fill or overflow the group, dividers are still shown at
                // exactly minGap.
                if (bitmap.getWidth() != minGap) {
                    bitmap = BitmapUtil.zoomBitmap(bitmap, minGap, bitmap.getWidth());
                    divider = Utility.tintDrawable(-1, new BitmapDrawable(getResources(), bitmap));
                }

                setShowDividers(SHOW_DIVIDER_MIDDLE);
                setDividerDrawable(divider);
            }
        }
    }

    /**
     * Same as invalidateDividerGap(int) but without a lower bound: dividers take exactly the
     * leftover share, and nothing changes when the children fill the group.
     */
    public void invalidateDividerGap() {
        if (getChildCount() > 1 && getMeasuredWidth() != 0) {
            int parentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();

            int totalWidth = 0;
            for (int index = 0; index < getChildCount(); index ++) {
                totalWidth += getChildAt(index).getMeasuredWidth();
            }

            if (totalWidth < parentWidth) {
                int gap = (int) ((parentWidth - totalWidth) / (getChildCount() - 1) + 0.5f);

                if (bitmap.getWidth() != gap) {
                    bitmap = BitmapUtil.zoomBitmap(bitmap, gap, bitmap.getWidth());
                    divider = Utility.tintDrawable(-1, new BitmapDrawable(getResources(), bitmap));
                }

                setShowDividers(SHOW_DIVIDER_MIDDLE);//在child之间显示
                setDividerDrawable(divider);
            }
        }
    }
}
