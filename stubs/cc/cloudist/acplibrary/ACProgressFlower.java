/*
 * Shows a modal dialog whose content view is square, with each side set to the builder's size
 * ratio times the smaller screen side. From onStart until onStop, a posted runnable moves the lit
 * petal one step every 83 ms (1000 / 12, integer division) and redraws it. The other petals are
 * blended toward the fade colour by their distance from the lit one.
 */
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Stand-in for ACProgressLite's ACProgressFlower: a modal loading dialog showing a rounded square
 * with a ring of petals; the lit petal (theme colour, the others fading to the fade colour) steps
 * round while the dialog shows.
 */
public class ACProgressFlower extends Dialog {
    private static final int PETALS = 12;
    private static final long STEP_MS = 1000 / PETALS;

    private final Builder mBuilder;
    private FlowerView mFlowerView;

    private ACProgressFlower(Builder builder) {
        super(builder.mContext);
        mBuilder = builder;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mFlowerView = new FlowerView(getContext());
        int screen = Math.min(getContext().getResources().getDisplayMetrics().widthPixels,
                getContext().getResources().getDisplayMetrics().heightPixels);
        int size = (int) (screen * mBuilder.mSizeRatio);
        setContentView(mFlowerView, new ViewGroup.LayoutParams(size, size));
        Window window = getWindow();
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onStart() {
        super.onStart();
        mFlowerView.post(mFlowerView.mStep);
    }

    @Override
    protected void onStop() {
        mFlowerView.removeCallbacks(mFlowerView.mStep);
        super.onStop();
    }

    private class FlowerView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF mRect = new RectF();
        private int mLit;
        final Runnable mStep = new Runnable() {
            @Override
            public void run() {
                mLit = (mLit + (mBuilder.mDirection == ACProgressConstant.DIRECT_CLOCKWISE ? 1 : PETALS - 1)) % PETALS;
                invalidate();
                postDelayed(this, STEP_MS);
            }
        };

        FlowerView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            mPaint.setColor(mBuilder.mBgColor);
            mPaint.setAlpha((int) (255 * mBuilder.mBgAlpha));
            mRect.set(0, 0, w, h);
            canvas.drawRoundRect(mRect, w / 8, h / 8, mPaint);
            float cx = w / 2, cy = h / 2;
            float outer = Math.min(w, h) * 0.35f;
            float inner = outer * 0.45f;
            float petal = Math.min(w, h) * 0.05f;
            for (int i = 0; i < PETALS; i++) {
                int distance = (mLit - i + PETALS) % PETALS;
                float fade = distance / (float) PETALS;
                mPaint.setColor(blend(mBuilder.mThemeColor, mBuilder.mFadeColor, fade));
                canvas.save();
                canvas.rotate(360f * i / PETALS, cx, cy);
                mRect.set(cx - petal / 2, cy - outer, cx + petal / 2, cy - inner);
                canvas.drawRoundRect(mRect, petal / 2, petal / 2, mPaint);
                canvas.restore();
            }
        }

        private int blend(int from, int to, float f) {
            return Color.argb(255,
                    (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f),
                    (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f),
                    (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f));
        }
    }

    /** Builds a flower dialog: colours, background alpha, size as a share of the screen, direction. */
    public static class Builder {
        private final Context mContext;
        private int mDirection = ACProgressConstant.DIRECT_CLOCKWISE;
        private int mBgColor = Color.BLACK;
        private float mBgAlpha = 0.5f;
        private float mSizeRatio = 0.25f;
        private int mThemeColor = Color.WHITE;
        private int mFadeColor = Color.DKGRAY;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder direction(int direction) {
            mDirection = direction;
            return this;
        }

        public Builder bgColor(int bgColor) {
            mBgColor = bgColor;
            return this;
        }

        public Builder bgAlpha(float bgAlpha) {
            mBgAlpha = bgAlpha;
            return this;
        }

        public Builder sizeRatio(float sizeRatio) {
            mSizeRatio = sizeRatio;
            return this;
        }

        public Builder themeColor(int themeColor) {
            mThemeColor = themeColor;
            return this;
        }

        public Builder fadeColor(int fadeColor) {
            mFadeColor = fadeColor;
            return this;
        }

        public ACProgressFlower build() {
            return new ACProgressFlower(this);
        }
    }
}
