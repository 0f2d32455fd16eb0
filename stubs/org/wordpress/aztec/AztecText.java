// Stand-in for Aztec's AztecText (org.wordpress.aztec, Aztec editor not served): the visual HTML editor.
// It reads and writes HTML (see Html), holds img/video/audio elements as media spans that the host
// finds by their attributes (AttributePredicate) to change attributes, overlays or remove them,
// loads their pictures through the image and video-thumbnail getters, reports taps on media and
// media the user deleted, applies the toolbar's formats to the selection, and keeps an undo history.
package org.wordpress.aztec;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AlignmentSpan;
import android.text.style.CharacterStyle;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import org.xml.sax.Attributes;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class AztecText extends AppCompatEditText {
    private static final int HISTORY_SIZE = 50;
    private static final float HEADING_SIZE = 1.5f;

    public interface AttributePredicate {
        boolean matches(Attributes attrs);
    }

    public interface OnImeBackListener {
        void onImeBack();
    }

    public interface OnImageTappedListener {
        void onImageTapped(AztecAttributes attrs, int naturalWidth, int naturalHeight);
    }

    public interface OnVideoTappedListener {
        void onVideoTapped(AztecAttributes attrs);
    }

    public interface OnAudioTappedListener {
        void onAudioTapped(AztecAttributes attrs);
    }

    public interface OnMediaDeletedListener {
        void onMediaDeleted(AztecAttributes attrs);
    }

    public interface OnVideoInfoRequestedListener {
        void onVideoInfoRequested(AztecAttributes attrs);
    }

    /** Told when the selection moves, so the toolbar can show the formats there. */
    public interface OnSelectionChangedListener {
        void onSelectionChanged(int selStart, int selEnd);
    }

    private Html.ImageGetter mImageGetter;
    private Html.VideoThumbnailGetter mVideoThumbnailGetter;
    private OnImeBackListener mOnImeBackListener;
    private OnImageTappedListener mOnImageTappedListener;
    private OnVideoTappedListener mOnVideoTappedListener;
    private OnAudioTappedListener mOnAudioTappedListener;
    private OnMediaDeletedListener mOnMediaDeletedListener;
    private OnVideoInfoRequestedListener mOnVideoInfoRequestedListener;
    private IHistoryListener mHistoryListener;
    private OnSelectionChangedListener mOnSelectionChangedListener;
    private boolean mCalypsoMode;
    private boolean mProgrammatic;
    private final Deque<SpannableStringBuilder> mUndo = new ArrayDeque<>();
    private final Deque<SpannableStringBuilder> mRedo = new ArrayDeque<>();
    private final List<AztecMediaSpan> mPendingDeleted = new ArrayList<>();

    public AztecText(Context context) {
        this(context, null);
    }

    public AztecText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public AztecText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mProgrammatic) {
                    return;
                }
                recordHistory(s);
                if (count > 0 && s instanceof Spanned) {
                    for (AztecMediaSpan span : ((Spanned) s).getSpans(start, start + count, AztecMediaSpan.class)) {
                        Spanned text = (Spanned) s;
                        if (text.getSpanStart(span) >= start && text.getSpanEnd(span) <= start + count) {
                            mPendingDeleted.add(span);
                        }
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                List<AztecMediaSpan> deleted = new ArrayList<>(mPendingDeleted);
                mPendingDeleted.clear();
                for (AztecMediaSpan span : deleted) {
                    if (s.getSpanStart(span) == -1 && mOnMediaDeletedListener != null) {
                        mOnMediaDeletedListener.onMediaDeleted(new AztecAttributes(span.getAttributes()));
                    }
                }
            }
        });
    }

    // --- settings -------------------------------------------------------------------------------

    /** Calypso mode (paragraphs written without p tags) is not supported; only false is kept. */
    public void setCalypsoMode(boolean calypsoMode) {
        // Here the flag is only stored and nothing in this class reads it back, so HTML is parsed
        // and written the same way whatever is passed, whereas Aztec's own setCalypsoMode changes
        // how the editor reads and writes HTML.
        mCalypsoMode = calypsoMode;
    }

    public void setImageGetter(Html.ImageGetter imageGetter) {
        mImageGetter = imageGetter;
    }

    public Html.ImageGetter getImageGetter() {
        return mImageGetter;
    }

    public void setVideoThumbnailGetter(Html.VideoThumbnailGetter videoThumbnailGetter) {
        mVideoThumbnailGetter = videoThumbnailGetter;
    }

    public Html.VideoThumbnailGetter getVideoThumbnailGetter() {
        return mVideoThumbnailGetter;
    }

    public void setOnImeBackListener(OnImeBackListener listener) {
        mOnImeBackListener = listener;
    }

    public void setOnImageTappedListener(OnImageTappedListener listener) {
        mOnImageTappedListener = listener;
    }

    public void setOnVideoTappedListener(OnVideoTappedListener listener) {
        mOnVideoTappedListener = listener;
    }

    public void setOnAudioTappedListener(OnAudioTappedListener listener) {
        mOnAudioTappedListener = listener;
    }

    public void setOnMediaDeletedListener(OnMediaDeletedListener listener) {
        mOnMediaDeletedListener = listener;
    }

    public void setOnVideoInfoRequestedListener(OnVideoInfoRequestedListener listener) {
        mOnVideoInfoRequestedListener = listener;
    }

    public void setHistoryListener(IHistoryListener listener) {
        mHistoryListener = listener;
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        mOnSelectionChangedListener = listener;
    }

    /** The widest a media picture is drawn: the editor's inner width, or the screen's before layout. */
    public int getMaxImagesWidth() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return Math.max(1, width - getCompoundPaddingLeft() - getCompoundPaddingRight());
    }

    // --- HTML -----------------------------------------------------------------------------------

    /** Replaces the content with html; isInit also clears the undo history. */
    public void fromHtml(String html, boolean isInit) {
        SpannableStringBuilder text = Html.fromHtml(html, this);
        setProgrammaticText(text);
        setSelection(getText().length());
        if (isInit) {
            mUndo.clear();
            mRedo.clear();
        }
        for (AztecMediaSpan span : getText().getSpans(0, getText().length(), AztecMediaSpan.class)) {
            loadMedia(span);
            if ("video".equals(span.getTag()) && mOnVideoInfoRequestedListener != null) {
                mOnVideoInfoRequestedListener.onVideoInfoRequested(new AztecAttributes(span.getAttributes()));
            }
        }
    }

    public String toPlainHtml() {
        return Html.toHtml(getText());
    }

    /** Picture of a media element read from HTML: images and video posters through the image getter, other videos' first frame through the thumbnail getter. */
    private void loadMedia(final AztecMediaSpan span) {
        String src = span.getAttributes().getValue("src");
        String poster = span.getAttributes().getValue("poster");
        if ("img".equals(span.getTag()) || ("video".equals(span.getTag()) && poster != null && !poster.isEmpty())) {
            if (mImageGetter == null) {
                return;
            }
            mImageGetter.loadImage("img".equals(span.getTag()) ? src : poster, new Html.ImageGetter.Callbacks() {
                @Override
                public void onImageFailed() {
                }

                @Override
                public void onImageLoaded(Drawable drawable) {
                    replaceDrawable(span, drawable);
                }

                @Override
                public void onImageLoading(Drawable drawable) {
                    if (drawable != null) {
                        replaceDrawable(span, drawable);
                    }
                }
            }, getMaxImagesWidth());
        } else if ("video".equals(span.getTag()) && mVideoThumbnailGetter != null && src != null) {
            mVideoThumbnailGetter.loadVideoThumbnail(src, new Html.VideoThumbnailGetter.Callbacks() {
                @Override
                public void onThumbnailFailed() {
                }

                @Override
                public void onThumbnailLoaded(Drawable drawable) {
                    replaceDrawable(span, drawable);
                }

                @Override
                public void onThumbnailLoading(Drawable drawable) {
                    if (drawable != null) {
                        replaceDrawable(span, drawable);
                    }
                }
            }, getMaxImagesWidth());
        }
    }

    private void replaceDrawable(AztecMediaSpan span, Drawable drawable) {
        span.setDrawable(drawable);
        reattach(span);
    }

    // --- media ----------------------------------------------------------------------------------

    public void insertImage(Drawable drawable, Attributes attributes) {
        insertMedia("img", drawable, attributes);
    }

    public void insertVideo(Drawable drawable, Attributes attributes) {
        insertMedia("video", drawable, attributes);
    }

    public void insertAudio(Drawable drawable, Attributes attributes) {
        insertMedia("audio", drawable, attributes);
    }

    /** Puts the element at the cursor, on a line of its own start. */
    private void insertMedia(String tag, Drawable drawable, Attributes attributes) {
        Editable text = getText();
        int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
        int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
        SpannableStringBuilder insert = new SpannableStringBuilder();
        if (start > 0 && text.charAt(start - 1) != '\n') {
            insert.append('\n');
        }
        insert.append('\uFFFC');
        AztecMediaSpan span = new AztecMediaSpan(this, tag, new AztecAttributes(attributes), drawable);
        insert.setSpan(span, insert.length() - 1, insert.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.replace(start, end, insert);
        setSelection(Math.min(text.length(), start + insert.length()));
    }

    private List<AztecMediaSpan> find(AttributePredicate predicate) {
        List<AztecMediaSpan> found = new ArrayList<>();
        Editable text = getText();
        for (AztecMediaSpan span : text.getSpans(0, text.length(), AztecMediaSpan.class)) {
            if (predicate.matches(span.getAttributes())) {
                found.add(span);
            }
        }
        return found;
    }

    /** A copy of the attributes of the first element that matches; empty when none does. */
    public AztecAttributes getElementAttributes(AttributePredicate predicate) {
        List<AztecMediaSpan> found = find(predicate);
        return found.isEmpty() ? new AztecAttributes() : new AztecAttributes(found.get(0).getAttributes());
    }

    /** Copies of the attributes of every element that matches. */
    public List<AztecAttributes> getAllElementAttributes(AttributePredicate predicate) {
        List<AztecAttributes> all = new ArrayList<>();
        for (AztecMediaSpan span : find(predicate)) {
            all.add(new AztecAttributes(span.getAttributes()));
        }
        return all;
    }

    public void updateElementAttributes(AttributePredicate predicate, AztecAttributes attributes) {
        for (AztecMediaSpan span : find(predicate)) {
            span.setAttributes(new AztecAttributes(attributes));
        }
    }

    public void setOverlay(AttributePredicate predicate, int index, Drawable overlay, int gravity) {
        for (AztecMediaSpan span : find(predicate)) {
            span.setOverlay(index, overlay, gravity);
        }
        invalidate();
    }

    public void clearOverlays(AttributePredicate predicate) {
        for (AztecMediaSpan span : find(predicate)) {
            span.clearOverlays();
        }
        invalidate();
    }

    /** Lays the matching elements out again, for a changed picture or size. */
    public void resetAttributedMediaSpan(AttributePredicate predicate) {
        for (AztecMediaSpan span : find(predicate)) {
            reattach(span);
        }
    }

    /** Removes the matching elements (not reported as deleted by the user). */
    public void removeMedia(AttributePredicate predicate) {
        Editable text = getText();
        mProgrammatic = true;
        try {
            for (AztecMediaSpan span : find(predicate)) {
                int start = text.getSpanStart(span);
                int end = text.getSpanEnd(span);
                text.removeSpan(span);
                if (start >= 0 && end > start) {
                    text.delete(start, end);
                }
            }
        } finally {
            mProgrammatic = false;
        }
    }

    /** Lays the whole text out again, keeping the selection. */
    public void refreshText() {
        int start = getSelectionStart();
        int end = getSelectionEnd();
        setProgrammaticText(new SpannableStringBuilder(getText()));
        int length = getText().length();
        setSelection(Math.max(0, Math.min(start, length)), Math.max(0, Math.min(end, length)));
    }

    private void reattach(AztecMediaSpan span) {
        Editable text = getText();
        int start = text.getSpanStart(span);
        int end = text.getSpanEnd(span);
        if (start < 0) {
            return;
        }
        int flags = text.getSpanFlags(span);
        text.removeSpan(span);
        text.setSpan(span, start, end, flags);
        requestLayout();
        invalidate();
    }

    private void setProgrammaticText(CharSequence text) {
        mProgrammatic = true;
        try {
            setText(text);
        } finally {
            mProgrammatic = false;
        }
    }

    // --- touch and keys -------------------------------------------------------------------------

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            AztecMediaSpan span = mediaAt(event.getX(), event.getY());
            if (span != null) {
                AztecAttributes attrs = new AztecAttributes(span.getAttributes());
                if ("img".equals(span.getTag()) && mOnImageTappedListener != null) {
                    mOnImageTappedListener.onImageTapped(attrs, span.naturalWidth(), span.naturalHeight());
                } else if ("video".equals(span.getTag()) && mOnVideoTappedListener != null) {
                    mOnVideoTappedListener.onVideoTapped(attrs);
                } else if ("audio".equals(span.getTag()) && mOnAudioTappedListener != null) {
                    mOnAudioTappedListener.onAudioTapped(attrs);
                }
            }
        }
        return handled;
    }

    /** The media element drawn under the point (view coordinates), if any. */
    private AztecMediaSpan mediaAt(float x, float y) {
        Layout layout = getLayout();
        if (layout == null) {
            return null;
        }
        float cx = x - getTotalPaddingLeft() + getScrollX();
        float cy = y - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical((int) cy);
        Editable text = getText();
        for (AztecMediaSpan span : text.getSpans(layout.getLineStart(line), layout.getLineEnd(line), AztecMediaSpan.class)) {
            int start = text.getSpanStart(span);
            if (layout.getLineForOffset(start) != line) {
                continue;
            }
            float left = layout.getPrimaryHorizontal(start);
            int[] size = span.displaySize();
            float bottom = layout.getLineBottom(line);
            if (cx >= left && cx <= left + size[0] && cy >= bottom - size[1] && cy <= bottom) {
                return span;
            }
        }
        return null;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && mOnImeBackListener != null) {
            mOnImeBackListener.onImeBack();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (mOnSelectionChangedListener != null) {
            mOnSelectionChangedListener.onSelectionChanged(selStart, selEnd);
        }
    }

    // --- formatting -----------------------------------------------------------------------------

    /** Turns format on for the selection, or off where the whole selection already has it. */
    public void toggleFormatting(AztecTextFormat format) {
        Editable text = getText();
        int start = Math.min(getSelectionStart(), getSelectionEnd());
        int end = Math.max(getSelectionStart(), getSelectionEnd());
        if (start < 0) {
            return;
        }
        recordHistory(text);
        switch (format) {
            case FORMAT_HEADING:
            case FORMAT_ALIGN_LEFT:
            case FORMAT_ALIGN_CENTER:
            case FORMAT_ALIGN_RIGHT:
                int[] paragraph = paragraph(text, start, end);
                if (format == AztecTextFormat.FORMAT_HEADING) {
                    toggleCharacterStyle(text, paragraph[0], paragraph[1], AztecTextFormat.FORMAT_HEADING);
                } else {
                    for (AlignmentSpan span : text.getSpans(paragraph[0], paragraph[1], AlignmentSpan.class)) {
                        text.removeSpan(span);
                    }
                    Layout.Alignment alignment = format == AztecTextFormat.FORMAT_ALIGN_CENTER ? Layout.Alignment.ALIGN_CENTER
                            : format == AztecTextFormat.FORMAT_ALIGN_RIGHT ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL;
                    text.setSpan(new AlignmentSpan.Standard(alignment), paragraph[0], paragraph[1], Spanned.SPAN_PARAGRAPH);
                }
                break;
            default:
                if (start == end) {
                    return;
                }
                toggleCharacterStyle(text, start, end, format);
                break;
        }
        if (mOnSelectionChangedListener != null) {
            mOnSelectionChangedListener.onSelectionChanged(getSelectionStart(), getSelectionEnd());
        }
    }

    /** Whether all of [start, end) (or the character before the cursor) has format. */
    public boolean isFormatActive(AztecTextFormat format, int start, int end) {
        Editable text = getText();
        if (start == end) {
            if (start == 0) {
                return false;
            }
            start = start - 1;
        }
        for (Object span : text.getSpans(start, end, CharacterStyle.class)) {
            if (isSpanOf(span, format) && text.getSpanStart(span) <= start && text.getSpanEnd(span) >= end) {
                return true;
            }
        }
        return false;
    }

    private void toggleCharacterStyle(Editable text, int start, int end, AztecTextFormat format) {
        boolean active = isFormatActive(format, start, end);
        for (Object span : text.getSpans(start, end, Object.class)) {
            if (!isSpanOf(span, format)) {
                continue;
            }
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            text.removeSpan(span);
            if (spanStart < start) {
                text.setSpan(newSpan(format), spanStart, start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            if (spanEnd > end) {
                text.setSpan(newSpan(format), end, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        if (!active) {
            text.setSpan(newSpan(format), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }

    private static boolean isSpanOf(Object span, AztecTextFormat format) {
        switch (format) {
            case FORMAT_BOLD:
                return span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.BOLD;
            case FORMAT_ITALIC:
                return span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.ITALIC;
            case FORMAT_UNDERLINE:
                return span instanceof UnderlineSpan;
            case FORMAT_STRIKETHROUGH:
                return span instanceof StrikethroughSpan;
            case FORMAT_HEADING:
                return span instanceof RelativeSizeSpan && ((RelativeSizeSpan) span).getSizeChange() == HEADING_SIZE;
            default:
                return false;
        }
    }

    private static Object newSpan(AztecTextFormat format) {
        switch (format) {
            case FORMAT_BOLD:
                return new StyleSpan(Typeface.BOLD);
            case FORMAT_ITALIC:
                return new StyleSpan(Typeface.ITALIC);
            case FORMAT_UNDERLINE:
                return new UnderlineSpan();
            case FORMAT_STRIKETHROUGH:
                return new StrikethroughSpan();
            default:
                return new RelativeSizeSpan(HEADING_SIZE);
        }
    }

    /** The whole lines that [start, end) touches, without the final line break. */
    private static int[] paragraph(CharSequence text, int start, int end) {
        int from = start;
        while (from > 0 && text.charAt(from - 1) != '\n') {
            from--;
        }
        int to = end;
        while (to < text.length() && text.charAt(to) != '\n') {
            to++;
        }
        if (to < text.length()) {
            to++;
        }
        return new int[]{from, to};
    }

    // --- history --------------------------------------------------------------------------------

    private void recordHistory(CharSequence before) {
        boolean wasEmpty = mUndo.isEmpty();
        mUndo.push(new SpannableStringBuilder(before));
        while (mUndo.size() > HISTORY_SIZE) {
            mUndo.removeLast();
        }
        mRedo.clear();
        if (wasEmpty && mHistoryListener != null) {
            mHistoryListener.onUndoEnabled();
        }
    }

    public void undo() {
        if (mUndo.isEmpty()) {
            return;
        }
        boolean redoWasEmpty = mRedo.isEmpty();
        mRedo.push(new SpannableStringBuilder(getText()));
        restore(mUndo.pop());
        if (mHistoryListener != null) {
            mHistoryListener.onUndo();
            if (redoWasEmpty) {
                mHistoryListener.onRedoEnabled();
            }
        }
    }

    public void redo() {
        if (mRedo.isEmpty()) {
            return;
        }
        boolean undoWasEmpty = mUndo.isEmpty();
        mUndo.push(new SpannableStringBuilder(getText()));
        restore(mRedo.pop());
        if (mHistoryListener != null) {
            mHistoryListener.onRedo();
            if (undoWasEmpty) {
                mHistoryListener.onUndoEnabled();
            }
        }
    }

    private void restore(SpannableStringBuilder state) {
        setProgrammaticText(state);
        setSelection(getText().length());
    }
}
