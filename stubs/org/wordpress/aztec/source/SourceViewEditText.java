// Stand-in for Aztec's SourceViewEditText (org.wordpress.aztec, Aztec editor not served): the editor's
// HTML source view, a plain EditText with the tags shown in a lighter colour.
package org.wordpress.aztec.source;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SourceViewEditText extends AppCompatEditText {
    private static final Pattern TAG = Pattern.compile("<[^>]*>");
    private static final int TAG_COLOR = 0xFF8A8A8A;

    private boolean mCalypsoMode;

    public SourceViewEditText(Context context) {
        this(context, null);
    }

    public SourceViewEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SourceViewEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(Typeface.MONOSPACE);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                colourTags(s);
            }
        });
    }

    /** Calypso mode (paragraphs written without p tags) is not supported; only false is kept. */
    public void setCalypsoMode(boolean calypsoMode) {
        mCalypsoMode = calypsoMode;
    }

    /** Shows html, one block element per line. */
    public void displayHtml(String html) {
        setText(html.replaceAll("(</(p|div|h[1-6]|ul|ol|li|blockquote|video|audio)>|<br>|<img[^>]*>)(?!\n)", "$1\n").trim());
    }

    public String getHtml() {
        return getText() == null ? "" : getText().toString();
    }

    /**
     * All tags get one fixed grey here. Aztec's source view also gives attributes a colour of
     * their own.
     */
    private static void colourTags(Editable s) {
        for (ForegroundColorSpan span : s.getSpans(0, s.length(), ForegroundColorSpan.class)) {
            s.removeSpan(span);
        }
        Matcher m = TAG.matcher(s);
        while (m.find()) {
            s.setSpan(new ForegroundColorSpan(TAG_COLOR), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
