/*
 * A TextView built from a list of span models. Each ClickSpanModel piece becomes a blue,
 * non-underlined clickable range, and every other model becomes plain text. setText(List,
 * listener) stores the list and listener, enables LinkMovementMethod so the spans receive taps,
 * and joins the pieces in list order. A tap reports the piece's index to the listener and then
 * rebuilds the whole text from the stored list.
 */
package com.fenralia.app.appfactory.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

public class SpanTextView extends AppCompatTextView {
    public SpanTextView(Context context) {
        super(context);
    }

    public SpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private SpanClickListener listener;
    private List<BaseSpanModel> spanModels;

    /**
     * 设置可拼接的高亮文字
     */
    public void setText(List<BaseSpanModel> spanModels, SpanClickListener listener) {
        this.spanModels = spanModels;
        this.listener = listener;
        setClickable(true);
        setMovementMethod(LinkMovementMethod.getInstance());
        for (int i = 0; i < spanModels.size(); i++) {
            BaseSpanModel model = spanModels.get(i);
            SpannableString spanItem;
            if (model instanceof ClickSpanModel) {
                spanItem = getClickableSpan(i, (ClickSpanModel) model);
            } else {
                spanItem = new SpannableString(model.getContent());
            }
            if (i == 0) {
                setText(spanItem);
            } else {
                append(spanItem);
            }
        }
    }

    /**
     * All three spans cover the whole piece, from 0 to its length. SPAN_EXCLUSIVE_EXCLUSIVE keeps
     * them from growing onto text inserted at either edge.
     */
    private SpannableString getClickableSpan(int position, ClickSpanModel model) {
        SpannableString spanableInfo = new SpannableString(model.getContent());
        int k = spanableInfo.length();
        //利用ForegroundColorSpan 来为特定的文字设置颜色
        //在位置0到位置k的文字前景色为蓝色
        spanableInfo.setSpan(new MyClickableSpan(position), 0, k, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#1296DB")), 0, k, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new NoUnderlineSpan(), 0, k, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    /**
     * Draws its range without an underline; it is attached over the same range as each clickable
     * span.
     */
    public class NoUnderlineSpan extends UnderlineSpan {

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setUnderlineText(false);
        }
    }

    /**
     * position is the piece's index in spanModels, not the model's id.
     */
    class MyClickableSpan extends ClickableSpan implements View.OnClickListener {
        private int position;

        public MyClickableSpan(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.OnClickListener(position);
            }
            // Rebuilding reads the same stored list, so any content the listener changed in those
            // models shows after the tap.
            setText(spanModels, listener);
        }
    }

    public interface SpanClickListener {
        void OnClickListener(int postion);
    }

    public static class BaseSpanModel {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public static class TextSpanModel extends BaseSpanModel {
    }

    /**
     * Only this subclass is turned into a clickable piece; every other model is shown as plain
     * text.
     */
    public static class ClickSpanModel extends BaseSpanModel {
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

    }
}
