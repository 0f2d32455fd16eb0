// Stand-in for CountdownView (cn.iwgang.countdownview, not served): draws the time left as hours,
// minutes, seconds (and optionally hundredths) each followed by its suffix, counts down on the main
// thread and tells the OnCountdownEndListener when it reaches zero.
package cn.iwgang.countdownview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountdownView extends View {
    private boolean mShowHour = true;
    private boolean mShowMinute = true;
    private boolean mShowSecond = true;
    private boolean mShowMillisecond;
    private boolean mConvertDaysToHours = true;
    private int mSuffixGravity = 1;
    private String mSuffixHour = ":";
    private String mSuffixMinute = ":";
    private String mSuffixSecond = "";
    private final Paint mTimePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSuffixPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long mEndTime;
    private long mRemainTime;
    private boolean mRunning;
    private OnCountdownEndListener mOnCountdownEndListener;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            long left = mEndTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                mRunning = false;
                updateRemain(0);
                if (mOnCountdownEndListener != null) {
                    mOnCountdownEndListener.onEnd(CountdownView.this);
                }
                return;
            }
            updateRemain(left);
            long step = mShowMillisecond ? 10 : 1000;
            postDelayed(this, Math.min(left, left % step == 0 ? step : left % step));
        }
    };

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    public CountdownView(Context context) {
        this(context, null);
    }

    /**
     * The attribute set is only handed to View. This stub reads none of CountdownView's own XML
     * attributes, so text size, colours and shown parts keep the defaults below until dynamicShow
     * changes them. The library, by contrast, styles the view from those attributes.
     */
    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        mTimePaint.setTextSize(size);
        mTimePaint.setColor(Color.BLACK);
        mSuffixPaint.setTextSize(size);
        mSuffixPaint.setColor(Color.BLACK);
    }

    /** Counts down from millisecond; a time already past shows zeros and does not count. */
    public void start(long millisecond) {
        removeCallbacks(mTick);
        if (millisecond <= 0) {
            mRunning = false;
            updateRemain(0);
            return;
        }
        mEndTime = SystemClock.elapsedRealtime() + millisecond;
        mRunning = true;
        updateRemain(millisecond);
        post(mTick);
    }

    public void stop() {
        mRunning = false;
        removeCallbacks(mTick);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        mOnCountdownEndListener = listener;
    }

    public void dynamicShow(DynamicConfig config) {
        if (config.showHour != null) mShowHour = config.showHour;
        if (config.showMinute != null) mShowMinute = config.showMinute;
        if (config.showSecond != null) mShowSecond = config.showSecond;
        if (config.showMillisecond != null) mShowMillisecond = config.showMillisecond;
        if (config.timeTextBold != null) mTimePaint.setFakeBoldText(config.timeTextBold);
        if (config.convertDaysToHours != null) mConvertDaysToHours = config.convertDaysToHours;
        if (config.suffixGravity != null) mSuffixGravity = config.suffixGravity;
        if (config.suffixHour != null) mSuffixHour = config.suffixHour;
        if (config.suffixMinute != null) mSuffixMinute = config.suffixMinute;
        if (config.suffixSecond != null) mSuffixSecond = config.suffixSecond;
        if (config.suffixTextColor != null) mSuffixPaint.setColor(config.suffixTextColor);
        if (config.timeTextColor != null) mTimePaint.setColor(config.timeTextColor);
        requestLayout();
        invalidate();
    }

    private void updateRemain(long remain) {
        mRemainTime = remain;
        requestLayout();
        invalidate();
    }

    /** Pairs of (digits, suffix) for the parts shown. */
    private List<String[]> parts() {
        long hours = mRemainTime / 3600000;
        if (!mConvertDaysToHours) {
            hours %= 24;
        }
        long minutes = mRemainTime / 60000 % 60;
        long seconds = mRemainTime / 1000 % 60;
        long hundredths = mRemainTime / 10 % 100;
        List<String[]> parts = new ArrayList<>();
        if (mShowHour) parts.add(new String[]{String.format(Locale.US, "%02d", hours), mSuffixHour});
        if (mShowMinute) parts.add(new String[]{String.format(Locale.US, "%02d", minutes), mSuffixMinute});
        if (mShowSecond) parts.add(new String[]{String.format(Locale.US, "%02d", seconds), mSuffixSecond});
        if (mShowMillisecond) parts.add(new String[]{String.format(Locale.US, "%02d", hundredths), ""});
        return parts;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (String[] part : parts()) {
            width += mTimePaint.measureText(part[0]) + mSuffixPaint.measureText(part[1]);
        }
        Paint.FontMetrics fm = mTimePaint.getFontMetrics();
        int height = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize((int) Math.ceil(width) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics time = mTimePaint.getFontMetrics();
        Paint.FontMetrics suffix = mSuffixPaint.getFontMetrics();
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - (time.descent - time.ascent)) / 2f;
        float baseline = top - time.ascent;
        float suffixBaseline;
        if (mSuffixGravity == 0) {
            suffixBaseline = top - suffix.ascent;
        } else if (mSuffixGravity == 2) {
            suffixBaseline = baseline;
        } else {
            suffixBaseline = top + (time.descent - time.ascent) / 2f - (suffix.ascent + suffix.descent) / 2f;
        }
        float x = getPaddingLeft();
        for (String[] part : parts()) {
            canvas.drawText(part[0], x, baseline, mTimePaint);
            x += mTimePaint.measureText(part[0]);
            canvas.drawText(part[1], x, suffixBaseline, mSuffixPaint);
            x += mSuffixPaint.measureText(part[1]);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunning) {
            removeCallbacks(mTick);
            post(mTick);
        }
    }
}
