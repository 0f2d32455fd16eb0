/*
 * Builds and shows a confirmation dialog with one or two buttons from the dialog_confim layout.
 * Static helpers keep the most recently shown dialog in the static dialog field. showDialog and
 * showAlert create the dialog, fill it with setContext, attach listeners and show it; a dismiss
 * listener clears the static field, and dismissDialog closes the dialog only for the activity that
 * owns it. Each button click dismisses the dialog first and then calls the matching left or right
 * listener, if one was set. A second constructor takes any layout with the same four text view ids
 * and sizes the window as a fraction of the screen width.
 */
package com.fenralia.appcloud.project.gxapp.view.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenralia.app.newsmodule.R;
import com.fenralia.appcloud.project.gxapp.model.utils.MyUtils;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private TextView tv_title;
    private TextView tv_msg;
    private TextView tv_left;
    private TextView tv_right;


    private OnRightListener mOnRightListener;
    private OnLeftListener mOnLeftListener;
    /**
     * Holds the dialog last shown by showDialog or showAlert; a later call overwrites it, and it
     * becomes null on dismiss.
     */
    public static ConfirmDialog dialog;
    /**
     * 显示对话框模板
     * @param activity  弹窗宿主
     * @param title  标题
     * @param msg  主内容
     * @param btn_left  左按钮内容
     * @param btn_right  右按钮内容
     * @param leftLi  左按钮点击事件
     * @param rightLi  右按钮点击事件
     */
    public static void showDialog(Activity activity, String title, String msg, String btn_left, String btn_right, ConfirmDialog.OnLeftListener leftLi, ConfirmDialog.OnRightListener rightLi) {
        // Passes Gravity.CENTER as className, which setContext applies as the gravity of the
        // message text.
        showDialog(activity, title, msg, btn_left, btn_right, leftLi, rightLi, Gravity.CENTER);
    }

    public static void showDialog(Activity activity, String title, String msg, String btn_left, String btn_right, ConfirmDialog.OnLeftListener leftLi, ConfirmDialog.OnRightListener rightLi,int className) {
        // Defaults cando to true, so the dialog can be cancelled with back or an outside touch.
        showDialog(activity, title, msg, btn_left, btn_right, leftLi, rightLi, className,true);
    }
    public static void showDialog(Activity activity, String title, String msg, String btn_left, String btn_right, ConfirmDialog.OnLeftListener leftLi, ConfirmDialog.OnRightListener rightLi,int className,boolean cando) {
        dialog = new ConfirmDialog(activity, false);
        // cando drives both back-key cancel and outside-touch cancel, so a false value leaves only
        // the buttons to close the dialog.
        dialog.setCancelable(cando);
        dialog.setCanceledOnTouchOutside(cando);
        dialog.setContext(title, msg, btn_left, btn_right, className);
        // A null listener is not stored, so that button still dismisses the dialog but calls
        // nothing.
        if (rightLi != null) {
            dialog.setRightListener(rightLi);
        }
        if (leftLi != null) {
            dialog.setLeftListener(leftLi);
        }
        dialog.setOwnerActivity(activity);
        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ConfirmDialog.dialog = null;
            }
        });
        dialog.show();
    }

    /**
     * 弹窗模板样式
     * @param activity  弹窗宿主
     * @param title  标题
     * @param msg  主内容
     * @param btn_right  按钮内容
     * @param rightLi  按钮点击事件
     */
    public static void showAlert(Activity activity, String title, String msg, String btn_right, ConfirmDialog.OnRightListener rightLi) {
        // Alert mode allows no cancel by back or outside touch and passes a null left text, so
        // setContext hides the left button and only the right one remains.
        dialog = new ConfirmDialog(activity, true);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContext(title, msg, null, btn_right, Gravity.LEFT);
        if (rightLi != null) {
            dialog.setRightListener(rightLi);
        }
        dialog.setOwnerActivity(activity);
        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ConfirmDialog.dialog = null;
            }
        });
        dialog.show();
    }


    public static void dismissDialog(Activity activity) {
        // Matches only when a dialog is showing and its owner activity's toString equals that of
        // the given activity, so a call from another screen leaves the current dialog open.
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() != null && dialog.getOwnerActivity().toString().equals(activity.toString())) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public ConfirmDialog(Context context, boolean isAlert) {
        super(context, R.style.utils_circle_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confim, null);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        tv_left = (TextView) view.findViewById(R.id.tv_left);
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        // setContext runs after this, and when the left text is null it replaces this background,
        // as it does for showAlert.
        tv_right.setBackgroundResource(isAlert ? R.drawable.shape_alert_bottom : R.drawable.shape_confirm_right);
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        // The window is a fixed 260dp wide, converted to pixels for this context, and centered.
        params.width = MyUtils.dip2px(context, 260);
        window.setAttributes(params);
    }

    /**
     * 参数控制弹窗大小
     *
     * @param context
     * @param xmlId
     * @param scale
     */

    public ConfirmDialog(Context context, int xmlId, float scale) {
        super(context, R.style.utils_circle_dialog);
        // The layout given by xmlId must contain tv_title, tv_msg, tv_left and tv_right, or the
        // listener calls below fail on a null view.
        View view = LayoutInflater.from(context).inflate(xmlId, null);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        tv_left = (TextView) view.findViewById(R.id.tv_left);
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        // Width is the screen width times scale, cut to an int: scale 0.8 on a 1080-pixel-wide
        // screen gives 864 pixels.
        params.width = (int) (d.getWidth() * scale);
        window.setAttributes(params);
    }


    public void setContext(String title, String msg, String btn_left, String btn_right, int className) {
        tv_msg.setText(msg);
        tv_msg.setGravity(className);
        // A null left text hides the left button and restyles the right one as the only button,
        // with black text.
        if (btn_left == null) {
            tv_left.setVisibility(View.GONE);
            tv_right.setBackgroundResource(R.drawable.shape_confirm_left_right);
            tv_right.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            tv_left.setVisibility(View.VISIBLE);
            tv_left.setText(btn_left);
        }
        tv_right.setText(btn_right);
        tv_title.setText(title);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before any listener runs, so listeners receive a dialog that is
        // already closing.
        this.dismiss();
        if (v.getId() == R.id.tv_right) {
            if (mOnRightListener != null) {
                mOnRightListener.onClick(this);
                return;
            }
        }
        if (v.getId() == R.id.tv_left) {
            if (mOnLeftListener != null) {
                mOnLeftListener.onClick(this);

            }
        }
    }

    public void setRightListener(OnRightListener rightListener) {
        this.mOnRightListener = rightListener;
    }

    public void setLeftListener(OnLeftListener leftListener) {
        this.mOnLeftListener = leftListener;
    }

    public interface OnRightListener {
        public void onClick(ConfirmDialog dialog);
    }

    public interface OnLeftListener {
        public void onClick(ConfirmDialog dialog);
    }
}
