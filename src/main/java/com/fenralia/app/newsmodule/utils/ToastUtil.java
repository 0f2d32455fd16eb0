/*
 * Shows short Android toasts, either the platform's default text toast or one whose view is built
 * here. The four show overloads differ only in taking a string or resource id and an optional
 * gravity. showCustomView and showGrayCustomView build a styled TextView and attach it with
 * setView, while showToast inflates an icon-and-message layout. Each call creates, configures and
 * shows its own Toast, so calls share no state.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.util.AppFontToolKt;

public class ToastUtil {

    public static void show(Context context, CharSequence showStr){

        Toast.makeText(context, showStr, Toast.LENGTH_SHORT).show();

    }


    public static void show(Context context, int showStrId){

        Toast.makeText(context, showStrId, Toast.LENGTH_SHORT).show();

    }


    public static void show(Context context, int showStrId, int gravity){

        Toast toast = Toast.makeText(context, showStrId, Toast.LENGTH_SHORT) ;

        // Both offsets are zero, so the toast is placed purely by the gravity flags passed in.
        toast.setGravity(gravity, 0, 0);

        toast.show();

    }


    public static void show(Context context, CharSequence showStr, int gravity){

        Toast toast = Toast.makeText(context, showStr, Toast.LENGTH_SHORT) ;

        toast.setGravity(gravity, 0, 0);

        toast.show();

    }


    public static void showCustomView(Context context, int msgId) {

        // Resolves the string resource first and then uses the String overload, so both paths
        // build the same styled view.
        showCustomView(context, context.getResources().getString(msgId));

    }


    public static void showCustomView(Context context, String msg) {

        TextView tv = new TextView(context);
        try {
            // Font setup failures are swallowed, so a broken font only leaves the default typeface
            // and the toast is still shown.
            AppFontToolKt.setTextViewFont(tv);
        }catch (Exception e) {
        }
        tv.setText(msg);
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.dimen12);
        tv.setPaddingRelative(padding, 0, padding, 0);
        // The size is given in pixels because getDimensionPixelSize has already converted the
        // dimension; the default scaled unit would scale it a second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimensionPixelSize(R.dimen.dimen16));
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundResource(R.drawable.fontsize_change_toastbg);
        tv.setGravity(Gravity.CENTER);

        // makeText still supplies the Toast, but setView below replaces its default layout, so
        // only tv is displayed.
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setText(msg);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.setView(tv);

        toast.show();
    }

    public static void showGrayCustomView(Context context, String msg,int backgroundColor) {

        TextView tv = new TextView(context);
        try {
            AppFontToolKt.setTextViewFont(tv);
        }catch (Exception e) {
        }
        tv.setText(msg);
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.dimen12);
        tv.setPaddingRelative(padding, 0, padding, 0);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimensionPixelSize(R.dimen.dimen16));
        tv.setTextColor(Color.WHITE);
        // Unlike showCustomView, this uses a flat colour instead of the drawable background and
        // fixes the height, with the text centred inside it.
        tv.setBackgroundColor(backgroundColor);
        tv.setGravity(Gravity.CENTER);
        tv.setHeight(context.getResources().getDimensionPixelSize(R.dimen.dimen40));

        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setText(msg);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.setView(tv);

        toast.show();
    }

    public static void showToast(Context context, String msgTips, int iconLocResids) {
        View toastView = LayoutInflater.from(context).inflate(R.layout.attention_toast, null, false);
        TextView toastMessage = toastView.findViewById(R.id.message);
        toastMessage.setText(msgTips);
        ImageView toastImage = toastView.findViewById(R.id.toast_image);
        toastImage.setImageDrawable(ViewUtils.tintDrawable(0xff333333, iconLocResids, context));
        // A bare Toast is built because the inflated layout comes through setView, which has to be
        // set before show.
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(toastView);
        toast.show();
    }

}
