package com.gardavia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Bullet comments over the player: each added item enters at the right edge on the next free lane
 * and moves left by its speed every frame until it has left the view. Nothing is added or drawn
 * while Flag is false.
 */
public class DanmuView extends View {
    private static final int LANES = 4;

    public boolean Flag = true;

    private final List<Moving> moving = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int nextLane;

    public DanmuView(Context context) {
        this(context, null);
    }

    public DanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void add(DanmuItem item) {
        if (!Flag || item == null || item.text == null) {
            return;
        }
        Moving m = new Moving();
        m.item = item;
        m.x = getWidth();
        m.lane = nextLane;
        nextLane = (nextLane + 1) % LANES;
        moving.add(m);
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!Flag) {
            moving.clear();
            return;
        }
        float laneHeight = getHeight() / (float) LANES;
        Iterator<Moving> iterator = moving.iterator();
        while (iterator.hasNext()) {
            Moving m = iterator.next();
            paint.setColor(m.item.color);
            paint.setTextSize(m.item.size);
            float width = paint.measureText(m.item.text);
            if (m.x + width < 0) {
                iterator.remove();
                continue;
            }
            float y = laneHeight * m.lane - paint.ascent();
            canvas.drawText(m.item.text, m.x, y, paint);
            m.x -= Math.max(1, m.item.speed);
        }
        if (!moving.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }

    private static class Moving {
        DanmuItem item;
        float x;
        int lane;
    }
}
