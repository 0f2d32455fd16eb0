/*
 * A reusable list row that inflates a layout into itself, holding a title text, a message text and
 * a bottom divider line. The constructor that takes attributes reads the styled attributes from
 * XML to set text sizes, colors, paddings, an optional left icon on the title, an optional right
 * arrow on the message and whether the divider shows. The public setters then change the same
 * child views at runtime. The setters depend on tv_title, tv_msg and vw_line, which are looked up
 * only in that constructor.
 */
package com.fenralia.appcloud.project.gxapp.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;

/**
 * 自定义textview
 */
public class MyItemTextView extends LinearLayout {


    public MyItemTextView(Context context) {
        super(context);
    }

    private TextView tv_title;

    private TextView tv_msg;

    private View rootView;

    private View vw_line;

    public MyItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The TypedArray stays open until recycle() at the end of the constructor, so every
        // attribute must be read before that call.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.utils_MyItemTextView);

        // Passing this as the root with attachToRoot true adds the layout's views as children of
        // this widget, and inflate then returns this widget itself, so rootView is the widget.
        rootView = LayoutInflater.from(context).inflate(R.layout.utils_widget_itemtextview, this);
        //是否显示底部分割线
        boolean bottom_Line = typedArray.getBoolean(R.styleable.utils_MyItemTextView_utils_bottomLine, true);
        //设置标示大小
        float let_Size = typedArray.getDimension(R.styleable.utils_MyItemTextView_utils_titleSize, context.getResources().getDimension(R.dimen.font_14));
        //是否有箭头
        boolean mHasNext = typedArray.getBoolean(R.styleable.utils_MyItemTextView_utils_next, true);
        int mPaddingRight = typedArray.getDimensionPixelOffset(R.styleable.utils_MyItemTextView_utils_paddingRight, 0);
        int mPaddingLeft = typedArray.getDimensionPixelOffset(R.styleable.utils_MyItemTextView_utils_paddingLeft, 0);
        //获取被显示颜色
        int mMsgColor = typedArray.getColor(R.styleable.utils_MyItemTextView_utils_msgColor, context.getResources().getColor(R.color.black));

        //获取分割线颜色
        int line_Color = typedArray.getColor(R.styleable.utils_MyItemTextView_utils_lineColor, context.getResources().getColor(R.color.line_grey));
        //获取标题颜色
        int title_Color = typedArray.getColor(R.styleable.utils_MyItemTextView_utils_titleColor, context.getResources().getColor(R.color.black));
        //设置信息文字大小
        float mMsgSize = typedArray.getDimension(R.styleable.utils_MyItemTextView_utils_msgSize, context.getResources().getDimension(R.dimen.font_14));
        //此处当做Icon的属性和Title紧紧挨着
        Drawable drawabe = typedArray.getDrawable(R.styleable.utils_MyItemTextView_utils_drawableLeft);
        int drawablePadding = typedArray.getDimensionPixelOffset(R.styleable.utils_MyItemTextView_utils_drawPadding, 0);

        // These lookups must come before hasNext and setMsgColor, because both methods act on
        // tv_msg.
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_msg = (TextView) rootView.findViewById(R.id.tv_msg);
        vw_line = rootView.findViewById(R.id.vw_line);

        hasNext(mHasNext);
        setMsgColor(mMsgColor);

        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, let_Size);
        tv_title.setTextColor(title_Color);
        // Only the left inset is set, and a compound drawable is placed inside this padding, so
        // any icon moves right along with the text.
        tv_title.setPadding(mPaddingLeft, 0, 0, 0);
        //修改Title的起始位置
        if (drawabe != null) {
            // setCompoundDrawables draws nothing useful unless the drawable's bounds are set, so
            // the bounds come from the drawable's minimum size.
            drawabe.setBounds(0, 0, drawabe.getMinimumWidth(), drawabe.getMinimumHeight());
            tv_title.setCompoundDrawablePadding(drawablePadding);
            tv_title.setCompoundDrawables(drawabe, null, null, null);
        }

        // getString returns null when the attribute is absent, and setTitle and setMsg then leave
        // the layout's own text in place.
        setTitle(typedArray.getString(R.styleable.utils_MyItemTextView_utils_title));//标题
        setMsg(typedArray.getString(R.styleable.utils_MyItemTextView_utils_msg)); //信息

        //被现实的文件右侧padding
        tv_msg.setPadding(0, 0, mPaddingRight, 0);
        //被显示的文件大小
        tv_msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMsgSize);

        int paddingLef = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        vw_line.setVisibility(bottom_Line ? View.VISIBLE : View.GONE);
        vw_line.setBackgroundColor(line_Color);

        setPadding(paddingLef, paddingTop, paddingRight, paddingBottom);

        typedArray.recycle();
    }

    /**
     * Unlike the XML path, this keeps whatever drawable padding is already set and replaces any
     * left icon on the title.
     */
    public void setIcon(int res) {
        Drawable drawabe = getResources().getDrawable(res);
        drawabe.setBounds(0, 0, drawabe.getMinimumWidth(), drawabe.getMinimumHeight());
        tv_title.setCompoundDrawables(drawabe, null, null, null);
    }


    public void setLine(boolean flag) {
        vw_line.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    public void setTitle(SpannableString str) {
        if (str != null)
            tv_title.setText(str);
    }

    public void setTitle(String str) {
        if (str != null)
            tv_title.setText(str);
    }

    /**
     * Returns the current text, which can be an empty string but comes from the TextView rather
     * than from a stored value.
     */
    public String getTitle() {
        return tv_title.getText().toString();
    }

    /**
     * GONE removes the message from layout, so the title can take its space.
     */
    public void visiableMsg(boolean flag) {
        tv_msg.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    public void setMsg(String msg) {
        if (msg != null)
            tv_msg.setText(msg);
    }

    public void hasNext(boolean flag) {
        // Resource id 0 clears the right drawable, so passing false removes the arrow; the
        // WithIntrinsicBounds call sets the bounds itself.
        int id = flag ? R.mipmap.next : 0;
        tv_msg.setCompoundDrawablesWithIntrinsicBounds(0, 0, id, 0);
    }

    public void setMsgColor(int color) {
        tv_msg.setTextColor(color);
    }
}
