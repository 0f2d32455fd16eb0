/*
 * Holds a small window added to an activity through its WindowManager; the window can be dragged,
 * and a tap opens the playing item. The showing flag guards every add, update and remove, so they
 * are called only in the matching state. The public item fields are read only when the window is
 * tapped.
 */
package com.fenralia.app.newsmodule.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.view.DesktopLayout;

/**
 * 首页上的音频悬浮窗：显示正在播放音频的封面，可拖动，点击回到音频详情（专辑音频回到专辑页）
 */
public class AudioFloatWinUtils {

    /**
     * Set by the caller before a tap; with neither an album nor an article set, a tap does
     * nothing.
     */
    public ArticleItem articleItem;
    public CatalogItem catalogItem;
    public boolean isAlbum;
    /**
     * 窗口可见区域的顶部（状态栏高度），拖动时从屏幕坐标中减去
     */
    public int top;

    private final Activity activity;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;
    private final DesktopLayout desktopLayout;
    private boolean showing;

    @SuppressLint("ClickableViewAccessibility")
    public AudioFloatWinUtils(Activity activity) {
        this.activity = activity;
        windowManager = activity.getWindowManager();
        desktopLayout = new DesktopLayout(activity);
        params = new WindowManager.LayoutParams();
        // An application window belongs to this activity, so it appears only over it.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input keeps going to the activity underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // With top-left gravity, x and y are offsets from the top-left corner.
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // Starts at the right edge, two-thirds of the way down; on a 1080x1920 screen, that is x
        // 1080 and y 1280.
        params.x = screenWidth;
        params.y = screenHeight * 2 / 3;
        final int touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        desktopLayout.setOnTouchListener(new View.OnTouchListener() {
            float downX, downY;
            int startX, startY;
            boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen coordinates stay steady while the window moves under the
                        // finger.
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = params.x;
                        startY = params.y;
                        moved = false;
                        // Consuming the down event is needed to receive the later move and up
                        // events.
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        // Dragging starts only past the touch slop and then continues; for
                        // example, a 5 px jitter with a 24 px slop is still a tap.
                        if (moved || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                            moved = true;
                            params.x = (int) (startX + dx);
                            // Only y is clamped at 0, so the window cannot be dragged above the
                            // top; x is left unclamped.
                            params.y = Math.max(0, (int) (startY + dy));
                            // The layout is updated only while the view is attached, because
                            // updating a detached view throws.
                            if (showing) {
                                windowManager.updateViewLayout(desktopLayout, params);
                            }
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (!moved) {
                            openDetail();
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public void showFloatWin() {
        // The window is not added twice, and not added to an activity that is finishing.
        if (!showing && !activity.isFinishing()) {
            windowManager.addView(desktopLayout, params);
            showing = true;
        }
    }

    public void showImg(String url) {
        FunKt.load(desktopLayout.controlFloatImg, url);
    }

    public void closeDesk() {
        if (showing) {
            windowManager.removeView(desktopLayout);
            showing = false;
        }
    }

    private void openDetail() {
        // An album tap opens the catalog when both are set; otherwise the article opens.
        if (isAlbum && catalogItem != null) {
            NewsItemClickUtils.OpenItemNewsHandle(activity, 100002, catalogItem, catalogItem);
        } else if (articleItem != null) {
            NewsItemClickUtils.OpenItemNewsHandle(activity, 11, articleItem, catalogItem, true);
        }
    }
}
