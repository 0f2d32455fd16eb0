// Stand-in for Aztec's AztecToolbar (org.wordpress.aztec, Aztec editor not served): the formatting bar
// of the editor: heading, bold, italic, underline, strikethrough, alignment, undo/redo, the HTML
// source switch and the media button. Format buttons act on the visual editor's selection and show
// the formats found there; every tap is also reported to the IAztecToolbarClickListener.
package org.wordpress.aztec.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.wordpress.aztec.AztecText;
import org.wordpress.aztec.AztecTextFormat;
import org.wordpress.aztec.R;
import org.wordpress.aztec.source.SourceViewEditText;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Aztec's own toolbar is inflated from a layout and also offers list, quote and link buttons; this
 * stub builds only the buttons below, in code, with text labels.
 */
public class AztecToolbar extends FrameLayout {
    private AztecText mVisualEditor;
    private SourceViewEditText mSourceEditor;
    private IAztecToolbarClickListener mListener;
    private final Map<AztecTextFormat, TextView> mFormatButtons = new LinkedHashMap<>();
    private final LinearLayout mButtons;
    private final TextView mMediaButton;
    private final TextView mHtmlButton;
    private boolean mMediaExpanded;

    public AztecToolbar(Context context) {
        this(context, null);
    }

    public AztecToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AztecToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.setHorizontalScrollBarEnabled(false);
        mButtons = new LinearLayout(context);
        mButtons.setOrientation(LinearLayout.HORIZONTAL);
        scroll.addView(mButtons);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mMediaButton = addButton(View.generateViewId(), "+", null, v -> onMediaClicked());
        // In this stub the H button toggles a single FORMAT_HEADING at once, unlike Aztec's
        // toolbar, whose heading button opens a menu of heading levels to choose from.
        addFormatButton(R.id.format_bar_button_heading, "H", null, AztecTextFormat.FORMAT_HEADING);
        addFormatButton(R.id.format_bar_button_bold, "B", new StyleSpan(Typeface.BOLD), AztecTextFormat.FORMAT_BOLD);
        addFormatButton(R.id.format_bar_button_italic, "I", new StyleSpan(Typeface.ITALIC), AztecTextFormat.FORMAT_ITALIC);
        addFormatButton(R.id.format_bar_button_underline, "U", new UnderlineSpan(), AztecTextFormat.FORMAT_UNDERLINE);
        addFormatButton(R.id.format_bar_button_strikethrough, "S", new StrikethroughSpan(), AztecTextFormat.FORMAT_STRIKETHROUGH);
        addFormatButton(R.id.format_bar_button_align_left, "\u2190", null, AztecTextFormat.FORMAT_ALIGN_LEFT);
        addFormatButton(R.id.format_bar_button_align_center, "\u2194", null, AztecTextFormat.FORMAT_ALIGN_CENTER);
        addFormatButton(R.id.format_bar_button_align_right, "\u2192", null, AztecTextFormat.FORMAT_ALIGN_RIGHT);
        addButton(View.generateViewId(), "\u21b6", null, v -> {
            if (mVisualEditor != null) {
                mVisualEditor.undo();
            }
        });
        addButton(View.generateViewId(), "\u21b7", null, v -> {
            if (mVisualEditor != null) {
                mVisualEditor.redo();
            }
        });
        mHtmlButton = addButton(View.generateViewId(), "HTML", null, v -> {
            if (mListener != null) {
                mListener.onToolbarHtmlButtonClicked();
            } else {
                toggleEditorMode();
            }
        });
    }

    public void setEditor(AztecText visualEditor, SourceViewEditText sourceEditor) {
        mVisualEditor = visualEditor;
        mSourceEditor = sourceEditor;
        visualEditor.setOnSelectionChangedListener(this::showFormats);
    }

    public void setToolbarListener(IAztecToolbarClickListener listener) {
        mListener = listener;
    }

    /** The media ("+") button. */
    public View getButtonMediaCollapsed() {
        return mMediaButton;
    }

    /** Switches between the visual editor and the HTML source of its content. */
    public void toggleEditorMode() {
        if (mVisualEditor == null || mSourceEditor == null) {
            return;
        }
        boolean toSource = mVisualEditor.getVisibility() == View.VISIBLE;
        if (toSource) {
            mSourceEditor.displayHtml(mVisualEditor.toPlainHtml());
            mVisualEditor.setVisibility(View.GONE);
            mSourceEditor.setVisibility(View.VISIBLE);
            mSourceEditor.requestFocus();
        } else {
            mVisualEditor.fromHtml(mSourceEditor.getHtml(), false);
            mSourceEditor.setVisibility(View.GONE);
            mVisualEditor.setVisibility(View.VISIBLE);
            mVisualEditor.requestFocus();
        }
        mHtmlButton.setSelected(toSource);
        for (TextView button : mFormatButtons.values()) {
            button.setEnabled(!toSource);
        }
    }

    /** Flips the media button between open and closed. */
    public void toggleMediaToolbar() {
        mMediaExpanded = !mMediaExpanded;
        mMediaButton.setSelected(mMediaExpanded);
    }

    private void onMediaClicked() {
        if (mListener != null && mListener.onToolbarMediaButtonClicked()) {
            toggleMediaToolbar();
        }
    }

    private void addFormatButton(int id, String label, Object labelStyle, final AztecTextFormat format) {
        TextView button = addButton(id, label, labelStyle, v -> {
            if (mVisualEditor == null) {
                return;
            }
            mVisualEditor.toggleFormatting(format);
            if (mListener != null) {
                if (format == AztecTextFormat.FORMAT_HEADING) {
                    mListener.onToolbarHeadingButtonClicked();
                } else {
                    mListener.onToolbarFormatButtonClicked(format, false);
                }
            }
        });
        mFormatButtons.put(format, button);
    }

    private TextView addButton(int id, String label, Object labelStyle, OnClickListener onClick) {
        TextView button = new TextView(getContext());
        button.setId(id);
        SpannableString text = new SpannableString(label);
        if (labelStyle != null) {
            text.setSpan(labelStyle, 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.DKGRAY);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xFFD0D0D0));
        background.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(0xFFBBDEFB));
        background.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
        button.setBackground(background);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        button.setMinWidth(size);
        button.setOnClickListener(onClick);
        mButtons.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, size));
        return button;
    }

    private void showFormats(int selStart, int selEnd) {
        int start = Math.min(selStart, selEnd);
        int end = Math.max(selStart, selEnd);
        if (start < 0) {
            return;
        }
        for (Map.Entry<AztecTextFormat, TextView> entry : mFormatButtons.entrySet()) {
            AztecTextFormat format = entry.getKey();
            boolean character = format != AztecTextFormat.FORMAT_ALIGN_LEFT && format != AztecTextFormat.FORMAT_ALIGN_CENTER
                    && format != AztecTextFormat.FORMAT_ALIGN_RIGHT;
            entry.getValue().setSelected(character && mVisualEditor.isFormatActive(format, start, end));
        }
    }
}
