// Part of the stand-in for the Aztec editor (org.wordpress.aztec, not served): one img, video or audio
// element in the visual editor. It keeps the element's tag and attributes, draws its picture at most
// as wide as the editor's image width (full width for width="100%"), and draws overlays on top.
package org.wordpress.aztec;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.view.Gravity;

class AztecMediaSpan extends ImageSpan {
    private final AztecText mEditor;
    private final String mTag;
    private AztecAttributes mAttributes;
    private Drawable mDrawable;
    private final SparseArray<Object[]> mOverlays = new SparseArray<>();
    private int mSerialIndex;

    AztecMediaSpan(AztecText editor, String tag, AztecAttributes attributes, Drawable drawable) {
        super(placeholder());
        mEditor = editor;
        mTag = tag;
        mAttributes = attributes;
        mDrawable = drawable;
    }

    private static Drawable placeholder() {
        GradientDrawable d = new GradientDrawable();
        d.setColor(0xFFDDDDDD);
        return d;
    }

    String getTag() {
        return mTag;
    }

    AztecAttributes getAttributes() {
        return mAttributes;
    }

    void setAttributes(AztecAttributes attributes) {
        mAttributes = attributes;
    }

    void setDrawable(Drawable drawable) {
        mDrawable = drawable;
    }

    void setOverlay(int index, Drawable drawable, int gravity) {
        mOverlays.put(index, new Object[]{drawable, gravity});
    }

    void clearOverlays() {
        mOverlays.clear();
    }

    void setSerialIndex(int index) {
        mSerialIndex = index;
    }

    @Override
    public String getSource() {
        return Html.mediaSource(mSerialIndex);
    }

    @Override
    public Drawable getDrawable() {
        return mDrawable != null ? mDrawable : super.getDrawable();
    }

    int naturalWidth() {
        return mDrawable == null ? 0 : Math.max(0, mDrawable.getIntrinsicWidth());
    }

    int naturalHeight() {
        return mDrawable == null ? 0 : Math.max(0, mDrawable.getIntrinsicHeight());
    }

    /** Size drawn in the editor: {width, height}. */
    int[] displaySize() {
        int max = Math.max(1, mEditor.getMaxImagesWidth());
        int w = naturalWidth();
        int h = naturalHeight();
        if (w <= 0 || h <= 0) {
            // no picture yet, or one without its own size: a full-width box
            return new int[]{max, "audio".equals(mTag) ? max / 5 : max / 2};
        }
        if (w > max || "100%".equals(mAttributes.getValue("width"))) {
            h = (int) ((long) h * max / w);
            w = max;
        }
        return new int[]{w, Math.max(1, h)};
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        int[] size = displaySize();
        if (fm != null) {
            fm.ascent = -size[1];
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = 0;
        }
        return size[0];
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int[] size = displaySize();
        canvas.save();
        canvas.translate(x, bottom - size[1]);
        Drawable picture = getDrawable();
        picture.setBounds(0, 0, size[0], size[1]);
        picture.draw(canvas);
        Rect container = new Rect(0, 0, size[0], size[1]);
        for (int i = 0; i < mOverlays.size(); i++) {
            Object[] overlay = mOverlays.valueAt(i);
            Drawable d = (Drawable) overlay[0];
            if (d == null) {
                continue;
            }
            Rect bounds = new Rect();
            int ow = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : size[0];
            int oh = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : size[1];
            Gravity.apply((Integer) overlay[1], ow, oh, container, bounds);
            d.setBounds(bounds);
            d.draw(canvas);
        }
        canvas.restore();
    }
}
