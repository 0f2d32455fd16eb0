// Stand-in for MPAndroidChart 3.0's LineChart (com.github.mikephil.charting, not served): draws its
// LineData as lines through the entries with circles and value labels, over an x axis and left/right
// y axes with grid lines and formatted labels, plus the description and legend. animateX/animateY
// grow the lines in; with touch on, a pinch zooms along x and a drag pans the zoomed chart.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends View {
    private static final int MAX_LABELS = 6;

    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private String mNoDataText = "No chart data available.";
    private boolean mDrawGridBackground = true;
    private boolean mDrawBorders;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private float mPhaseX = 1f;
    private float mPhaseY = 1f;
    private float mZoomX = 1f;
    private float mPanX;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private final RectF mContent = new RectF();

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!mScaleEnabled) {
                    return false;
                }
                float zoom = Math.max(1f, Math.min(20f, mZoomX * detector.getScaleFactor()));
                float focus = detector.getFocusX() - mContent.left;
                mPanX = focus - (focus - mPanX) * zoom / mZoomX;
                mZoomX = zoom;
                clampPan();
                invalidate();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!mDragEnabled || mZoomX <= 1f) {
                    return false;
                }
                mPanX -= distanceX;
                clampPan();
                invalidate();
                return true;
            }
        });
    }

    /** As the library's charts, a side left to its content (wrap_content) measures 50dp. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) dp(50);
        setMeasuredDimension(Math.max(getSuggestedMinimumWidth(), resolveSize(size, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(size, heightMeasureSpec)));
    }

    public void setData(LineData data) {
        mData = data;
        mZoomX = 1f;
        mPanX = 0f;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /** Draws the lines in from left to right over durationMillis. */
    public void animateX(int durationMillis) {
        animatePhase(durationMillis, true);
    }

    /** Grows the lines up from the bottom over durationMillis. */
    public void animateY(int durationMillis) {
        animatePhase(durationMillis, false);
    }

    private void animatePhase(int durationMillis, final boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            if (x) {
                mPhaseX = (Float) a.getAnimatedValue();
            } else {
                mPhaseY = (Float) a.getAnimatedValue();
            }
            invalidate();
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(mZoomX > 1f);
        }
        return true;
    }

    private void clampPan() {
        float min = mContent.width() - mContent.width() * mZoomX;
        mPanX = Math.max(min, Math.min(0f, mPanX));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /** A round step (1, 2 or 5 times a power of ten) no smaller than raw or granularity. */
    private static float step(float raw, float granularity) {
        if (raw <= 0) {
            return Math.max(granularity, 1f);
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double residual = raw / magnitude;
        double nice = residual > 5 ? 10 : residual > 2 ? 5 : residual > 1 ? 2 : 1;
        return (float) Math.max(nice * magnitude, granularity);
    }

    private List<Float> labels(float min, float max, float step) {
        List<Float> values = new ArrayList<>();
        for (double v = Math.ceil(min / step) * step; v <= max + step * 1e-4; v += step) {
            values.add((float) v);
        }
        return values;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || mData.getEntryCount() == 0) {
            mTextPaint.setColor(0xFFF7BD48);
            mTextPaint.setTextSize(sp(12));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        // ranges
        float xMin = mXAxis.isAxisMinCustom() ? mXAxis.getAxisMinimum() : mData.getXMin() - mXAxis.getSpaceMin();
        float xMax = Math.max(mData.getXMax(), xMin + mXAxis.getGranularity());
        boolean left = mAxisLeft.isEnabled();
        boolean right = mAxisRight.isEnabled();
        // All data sets are plotted against this one y scale in this stub, whatever axis each
        // depends on, whereas MPAndroidChart maps each set against the left or right axis it is
        // assigned to.
        YAxis yAxis = left || !right ? mAxisLeft : mAxisRight;
        float dataYMin = mData.getYMin();
        float dataYMax = mData.getYMax();
        float space = Math.max((dataYMax - dataYMin) * 0.1f, yAxis.getGranularity());
        float yMin = yAxis.isAxisMinCustom() ? yAxis.getAxisMinimum() : dataYMin - space;
        float yStep = step((dataYMax + space - yMin) / (MAX_LABELS - 1), yAxis.getGranularity());
        float yMax = Math.max(yMin + yStep, dataYMax + space);
        if (yAxis.isDrawTopYLabelEntryEnabled()) {
            yMax = (float) (Math.ceil(yMax / yStep) * yStep);
        }
        List<Float> yLabels = labels(yMin, yMax, yStep);

        // content area
        mTextPaint.setTextSize(sp(yAxis.getTextSize()));
        float yLabelWidth = 0;
        for (float v : yLabels) {
            yLabelWidth = Math.max(yLabelWidth, mTextPaint.measureText(yAxis.getValueFormatter().getFormattedValue(v, yAxis)));
        }
        mTextPaint.setTextSize(sp(mXAxis.getTextSize()));
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        double angle = Math.toRadians(mXAxis.getLabelRotationAngle());
        float xLabelHeight = (float) (textHeight * Math.abs(Math.cos(angle))
                + mTextPaint.measureText("00000") * Math.abs(Math.sin(angle)));
        boolean legend = mLegend.isEnabled() && hasLabels();
        float pad = dp(10);
        float top = pad + (mXAxis.isEnabled() && mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? xLabelHeight : textHeight / 2);
        float bottom = getHeight() - pad - (mXAxis.isEnabled() && mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? xLabelHeight : 0)
                - (legend ? textHeight + dp(4) : 0);
        float leftEdge = getPaddingLeft() + pad + (left ? yLabelWidth + dp(4) : 0);
        float rightEdge = getWidth() - getPaddingRight() - pad - (right ? yLabelWidth + dp(4) : 0);
        mContent.set(leftEdge, top, rightEdge, bottom);
        mViewPortHandler.restrainViewPort(leftEdge, top, rightEdge, bottom);
        clampPan();
        if (mContent.width() <= 0 || mContent.height() <= 0) {
            return;
        }

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }

        // y grid and labels
        mPaint.setStyle(Paint.Style.STROKE);
        for (float v : yLabels) {
            float y = mapY(v, yMin, yMax);
            if (yAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(yAxis.getGridColor());
                mPaint.setStrokeWidth(dp(yAxis.getGridLineWidth()));
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
            drawYLabel(canvas, mAxisLeft, left, v, y, Paint.Align.RIGHT, mContent.left - dp(4));
            drawYLabel(canvas, mAxisRight, right, v, y, Paint.Align.LEFT, mContent.right + dp(4));
        }

        // x grid and labels
        float visible = (xMax - xMin) / mZoomX;
        float xStep = step(visible / (MAX_LABELS - 1), mXAxis.getGranularity());
        mTextPaint.setTextSize(sp(mXAxis.getTextSize()));
        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextAlign(mXAxis.getLabelRotationAngle() == 0 ? Paint.Align.CENTER : Paint.Align.LEFT);
        for (float v : labels(xMin, xMax, xStep)) {
            float x = mapX(v, xMin, xMax);
            if (x < mContent.left - 1 || x > mContent.right + 1) {
                continue;
            }
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(mXAxis.getGridColor());
                mPaint.setStrokeWidth(dp(mXAxis.getGridLineWidth()));
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            }
            if (mXAxis.isEnabled()) {
                String text = mXAxis.getValueFormatter().getFormattedValue(v, mXAxis);
                float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? mContent.bottom + dp(4) - fm.ascent : mContent.top - dp(4) - fm.descent;
                canvas.save();
                canvas.rotate(mXAxis.getLabelRotationAngle(), x, y + fm.ascent / 2);
                canvas.drawText(text, x, y, mTextPaint);
                canvas.restore();
            }
        }

        // axis lines and border
        drawAxisLine(canvas, mXAxis, mXAxis.isEnabled(), mContent.left,
                mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? mContent.bottom : mContent.top, mContent.right,
                mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? mContent.bottom : mContent.top);
        drawAxisLine(canvas, mAxisLeft, left, mContent.left, mContent.top, mContent.left, mContent.bottom);
        drawAxisLine(canvas, mAxisRight, right, mContent.right, mContent.top, mContent.right, mContent.bottom);
        if (mDrawBorders) {
            mPaint.setColor(Color.BLACK);
            mPaint.setStrokeWidth(dp(1));
            canvas.drawRect(mContent, mPaint);
        }

        // the lines
        canvas.save();
        canvas.clipRect(mContent.left - dp(8), mContent.top - dp(20), mContent.right + dp(8), mContent.bottom + dp(1));
        List<ILineDataSet> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            drawDataSet(canvas, sets.get(s), s, xMin, xMax, yMin, yMax);
        }
        canvas.restore();

        drawDescription(canvas);
        if (legend) {
            drawLegend(canvas, textHeight);
        }
    }

    private boolean hasLabels() {
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private float mapX(float x, float xMin, float xMax) {
        return mContent.left + mPanX + (x - xMin) / (xMax - xMin) * mContent.width() * mZoomX;
    }

    private float mapY(float y, float yMin, float yMax) {
        return mContent.bottom - (y - yMin) / (yMax - yMin) * mContent.height();
    }

    private void drawYLabel(Canvas canvas, YAxis axis, boolean enabled, float value, float y, Paint.Align align, float x) {
        if (!enabled) {
            return;
        }
        mTextPaint.setTextSize(sp(axis.getTextSize()));
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextAlign(align);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        canvas.drawText(axis.getValueFormatter().getFormattedValue(value, axis), x, y - (fm.ascent + fm.descent) / 2, mTextPaint);
    }

    private void drawAxisLine(Canvas canvas, AxisBase axis, boolean enabled, float x1, float y1, float x2, float y2) {
        if (!enabled) {
            return;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(axis.getAxisLineColor());
        mPaint.setStrokeWidth(dp(axis.getAxisLineWidth()));
        canvas.drawLine(x1, y1, x2, y2, mPaint);
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set, int index, float xMin, float xMax, float yMin, float yMax) {
        int count = (int) Math.ceil(set.getEntryCount() * mPhaseX);
        if (count == 0) {
            return;
        }
        float[] xs = new float[count];
        float[] ys = new float[count];
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            xs[i] = mapX(e.getX(), xMin, xMax);
            ys[i] = mapY(yMin + (e.getY() - yMin) * mPhaseY, yMin, yMax);
            if (i == 0) {
                path.moveTo(xs[i], ys[i]);
            } else {
                path.lineTo(xs[i], ys[i]);
            }
        }
        if (set.isDrawFilledEnabled() && count > 1) {
            Path fill = new Path(path);
            fill.lineTo(xs[count - 1], mContent.bottom);
            fill.lineTo(xs[0], mContent.bottom);
            fill.close();
            // The fill is painted in the set's line colour with a fixed alpha of 85 in this stub;
            // MPAndroidChart uses the set's own fill colour and fill alpha.
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor());
            mPaint.setAlpha(85);
            canvas.drawPath(fill, mPaint);
            mPaint.setAlpha(255);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(set.getColor());
        mPaint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(path, mPaint);

        float radius = dp(set.getCircleRadius());
        mTextPaint.setTextSize(sp(set.getValueTextSize()));
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // A circle and a value label are drawn for every entry in this stub, even for a set with
        // circles or values switched off; MPAndroidChart skips them when a set's draw-circles or
        // draw-values setting is off.
        for (int i = 0; i < count; i++) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getCircleColor());
            canvas.drawCircle(xs[i], ys[i], radius, mPaint);
            if (set.isDrawCircleHoleEnabled()) {
                mPaint.setColor(Color.WHITE);
                canvas.drawCircle(xs[i], ys[i], radius / 2, mPaint);
            }
            Entry e = set.getEntryForIndex(i);
            String text = set.getValueFormatter().getFormattedValue(e.getY(), e, index, mViewPortHandler);
            canvas.drawText(text, xs[i], ys[i] - radius - dp(3), mTextPaint);
        }
    }

    private void drawDescription(Canvas canvas) {
        if (mDescription == null || !mDescription.isEnabled() || mDescription.getText() == null) {
            return;
        }
        mTextPaint.setTextSize(sp(mDescription.getTextSize()));
        mTextPaint.setColor(mDescription.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        if (mDescription.hasCustomPosition()) {
            canvas.drawText(mDescription.getText(), mDescription.getX(), mDescription.getY(), mTextPaint);
        } else {
            canvas.drawText(mDescription.getText(), getWidth() - getPaddingRight() - dp(10),
                    getHeight() - getPaddingBottom() - dp(10), mTextPaint);
        }
    }

    private void drawLegend(Canvas canvas, float textHeight) {
        mTextPaint.setTextSize(sp(mLegend.getTextSize()));
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        float x = getPaddingLeft() + dp(10);
        float y = getHeight() - getPaddingBottom() - dp(10);
        float box = textHeight * 0.6f;
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getLabel() == null || set.getLabel().isEmpty()) {
                continue;
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor());
            canvas.drawRect(x, y - box, x + box, y, mPaint);
            x += box + dp(4);
            canvas.drawText(set.getLabel(), x, y, mTextPaint);
            x += mTextPaint.measureText(set.getLabel()) + dp(10);
        }
    }
}
