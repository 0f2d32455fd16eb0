package com.fenralia.app.cloud.ijkplayersdk.untils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 定时关闭：底部弹出的选项（仿iOS），选定时长后到时关闭播放页；“不开启”取消已设的定时
 */
public class IosDialog extends Dialog {
    static final String[] LABELS = {"不开启", "15分钟", "30分钟", "60分钟", "90分钟"};
    static final int[] MINUTES = {0, 15, 30, 60, 90};

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Runnable pendingClose;

    public IosDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < LABELS.length; i++) {
            final int minutes = MINUTES[i];
            list.addView(item(context, LABELS[i], v -> {
                schedule(getContext(), minutes);
                dismiss();
            }));
        }
        list.addView(item(context, "取消", v -> dismiss()));
        setContentView(list);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView item(Context context, String text, android.view.View.OnClickListener listener) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(listener);
        return view;
    }

    /**
     * 取消之前的定时；minutes 大于0时在该时长后关闭 context 所在的页面
     */
    static void schedule(Context context, int minutes) {
        if (pendingClose != null) {
            handler.removeCallbacks(pendingClose);
            pendingClose = null;
        }
        if (minutes <= 0) return;
        final Activity activity = hostActivity(context);
        if (activity == null) return;
        pendingClose = () -> {
            pendingClose = null;
            if (!activity.isFinishing()) activity.finish();
        };
        handler.postDelayed(pendingClose, minutes * 60_000L);
    }

    private static Activity hostActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
