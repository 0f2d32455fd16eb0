/*
 * Holds the display settings for a bottom navigation bar and moves them between Android components
 * as a Parcel. The settings are visibility, height, mode, background colour, style, item count,
 * spacing, underline, font sizes, alignment, a centre icon and three nested NavigateTableColor
 * values (selected, unselected, background). writeToParcel and the Parcel constructor must handle
 * the fields in exactly the same order, because a Parcel carries no field names. clone copies the
 * outer object, then gives the copy its own copies of the three nested colour objects so that
 * edits to them do not reach the original.
 */
package com.fenralia.app.reslib.enums;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class NavigateTableStyle implements Parcelable, Cloneable {

    /**
     * //"is_show": 1,//是否显示底部导航栏  1 显示  2不显示
     * //"height": 50,//底部导航栏高度
     * //"three_navigate_type": 1,//底部导航模式选择  1 普通模块  2 千人千面模式
     * //"background_color": "#ff1111",//背景颜色
     * //"style": 1,//底部导航样式   1普通导航条  2显示底部员导航条和中间入口按钮
     * //"navigate_num": 2,//底部导航栏数量
     */
    private int is_show;

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }


    public int getThree_navigate_type() {
        return three_navigate_type;
    }

    public void setThree_navigate_type(int three_navigate_type) {
        this.three_navigate_type = three_navigate_type;
    }

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getNavigate_num() {
        return navigate_num;
    }

    public void setNavigate_num(int navigate_num) {
        this.navigate_num = navigate_num;
    }

    /**
     * These fields are declared after their accessors but are still part of the parcel. is_show,
     * height, three_navigate_type, background_color, style and navigate_num are written first, in
     * this order.
     */
    private int height;
    private int three_navigate_type;
    private String background_color;
    private int style;
    private int navigate_num;

    /**
     * //"navigate_show_spacing": 3,//底部导航栏导航间距
     * //"navigate_show_underline_color": "#0b0b0b",//底部导航栏的下划线颜色
     * //"navigate_show_size": 16,//底部导航栏的字体大小
     * //"navigate_show_underline": 1,//底部导航栏是否显示下划线 1 显示 2不显示
     * //"navigate_show_selected":{"color":"",//底部导航点击后字体颜色
     * //"type":1,//底部导航点击后字体颜色渐变类型
     * //},
     * //"navigate_show_unselected":{"color":"",//底部导航点击前字体颜色
     * //"type":1,//底部导航点击前字体颜色渐变类型
     * //}
     */
    private int navigate_show_spacing;
    /**
     * Underline colour is kept as a raw string. Unlike NavigateTableColor.getColor, its getter
     * adds no "#" prefix.
     */
    private String navigate_show_underline_color;
    private int navigate_show_size;
    private int navigate_show_underline;
    private NavigateTableColor navigate_show_selected;

    public int getNavigate_show_spacing() {
        return navigate_show_spacing;
    }

    public void setNavigate_show_spacing(int navigate_show_spacing) {
        this.navigate_show_spacing = navigate_show_spacing;
    }

    public String getNavigate_show_underline_color() {
        return navigate_show_underline_color;
    }

    public void setNavigate_show_underline_color(String navigate_show_underline_color) {
        this.navigate_show_underline_color = navigate_show_underline_color;
    }

    public int getNavigate_show_size() {
        return navigate_show_size;
    }

    public void setNavigate_show_size(int navigate_show_size) {
        this.navigate_show_size = navigate_show_size;
    }

    /**
     * These two float sizes are separate from the int navigate_show_size. In the parcel they come
     * after style_align, not next to the other font setting.
     */
    private float font_size_select;
    private float font_size_selected;

    public float getFont_size_select() {
        return font_size_select;
    }

    public float getFont_size_selected() {
        return font_size_selected;
    }

    public void setFont_size_select(float font_size_select) {
        this.font_size_select = font_size_select;
    }

    public void setFont_size_selected(float font_size_selected) {
        this.font_size_selected = font_size_selected;
    }

    public int getNavigate_show_underline() {
        return navigate_show_underline;
    }

    public void setNavigate_show_underline(int navigate_show_underline) {
        this.navigate_show_underline = navigate_show_underline;
    }

    public NavigateTableColor getNavigate_show_selected() {
        return navigate_show_selected;
    }

    public void setNavigate_show_selected(NavigateTableColor navigate_show_selected) {
        this.navigate_show_selected = navigate_show_selected;
    }

    /**
     * A colour string paired with an int type, used for the selected, unselected and background
     * states. It parcels and clones itself, so the outer class can nest it in both operations.
     */
    public static class NavigateTableColor implements Parcelable, Cloneable {
        /**
         * "color": "#6705f3",//颜色
         * "type": 1//
         */
        private String color;
        private int type;

        public NavigateTableColor() {
        }

        /**
         * Reads in the order writeToParcel writes: color first, then type.
         */
        protected NavigateTableColor(Parcel in) {
            color = in.readString();
            type = in.readInt();
        }

        public static final Creator<NavigateTableColor> CREATOR = new Creator<NavigateTableColor>() {
            @Override
            public NavigateTableColor createFromParcel(Parcel in) {
                return new NavigateTableColor(in);
            }

            @Override
            public NavigateTableColor[] newArray(int size) {
                return new NavigateTableColor[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(color);
            dest.writeInt(type);
        }

        public String getColor() {
            // Normalises on read: a stored "ff1111" becomes "#ff1111" and is saved back to the
            // field, so later reads skip the concatenation. Null or empty values are returned
            // unchanged. writeToParcel writes the field directly, so a colour that was never read
            // through this getter is parcelled without the prefix.
            if (!TextUtils.isEmpty(color) && !color.startsWith("#")) {
                color = "#" + color;
            }
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        protected Object clone() throws CloneNotSupportedException {
            // super.clone copies the String reference and the int, which is enough because a
            // String cannot be changed. If the copy throws, the catch leaves color as null and
            // null is returned.
            NavigateTableColor color = null;
            try {
                color = (NavigateTableColor) super.clone();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return color;
        }
    }

    private NavigateTableColor navigate_show_unselected;

    public NavigateTableColor getNavigate_show_unselected() {
        return navigate_show_unselected;
    }

    public void setNavigate_show_unselected(NavigateTableColor navigate_show_unselected) {
        this.navigate_show_unselected = navigate_show_unselected;
    }

    public int getNavigate_edit() {
        return navigate_edit;
    }

    public void setNavigate_edit(int navigate_edit) {
        this.navigate_edit = navigate_edit;
    }

    private int navigate_edit;


    public void setQuestion_answer_icon(String question_answer_icon) {
        this.question_answer_icon = question_answer_icon;
    }

    public String getQuestion_answer_icon() {
        return question_answer_icon;
    }

    /**
     * 问答中间发布按钮图标
     */
    private String question_answer_icon;

    /**
     * 底部navigate对其方式，用于文字是否居中
     * 0代表左对齐（默认）
     * 1水平居中
     * 2垂直居中
     * 3水平居中加垂直居中
     */
    private int style_align;

    public int getStyle_align() {
        return style_align;
    }

    public void setStyle_align(int style_align) {
        this.style_align = style_align;
    }

    /**
     * navigate点击后的背景
     */
    private NavigateTableColor navigate_show_backgroud;

    public NavigateTableColor getNavigate_show_backgroud() {
        return navigate_show_backgroud;
    }

    public void setNavigate_show_backgroud(NavigateTableColor navigate_show_backgroud) {
        this.navigate_show_backgroud = navigate_show_backgroud;
    }

    /**
     * No file descriptors are parcelled, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format read back by the constructor below. A new field
        // must be added at the same position in both places, or every later value is read into the
        // wrong field.
        dest.writeInt(is_show);
        dest.writeInt(height);
        dest.writeInt(three_navigate_type);
        dest.writeString(background_color);
        dest.writeInt(style);
        dest.writeInt(navigate_num);

        dest.writeInt(navigate_show_spacing);
        dest.writeString(navigate_show_underline_color);
        dest.writeInt(navigate_show_size);
        dest.writeInt(navigate_show_underline);
        // writeParcelable records the class name before the content, or a null marker. Null nested
        // colours therefore survive a round trip as null.
        dest.writeParcelable(navigate_show_selected, flags);
        dest.writeParcelable(navigate_show_unselected, flags);
        dest.writeInt(style_align);
        dest.writeFloat(font_size_select);
        dest.writeFloat(font_size_selected);
        dest.writeString(question_answer_icon);
        dest.writeParcelable(navigate_show_backgroud, flags);
        dest.writeInt(navigate_edit);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies every primitive and reference field; the three lines in the try then
        // swap the shared nested objects for copies. If navigate_show_selected is null, the
        // NullPointerException is caught. The unselected and background fields then stay shared
        // with the original, because the remaining lines do not run.
        NavigateTableStyle style = (NavigateTableStyle) super.clone();
        try {
            style.navigate_show_selected = (NavigateTableColor) this.navigate_show_selected.clone();
            style.navigate_show_unselected = (NavigateTableColor) this.navigate_show_unselected.clone();
            style.navigate_show_backgroud = (NavigateTableColor) this.navigate_show_backgroud.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return style;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and typed arrays from a Parcel.
     */
    public static final Creator<NavigateTableStyle> CREATOR = new Creator<NavigateTableStyle>() {
        @Override
        public NavigateTableStyle createFromParcel(Parcel in) {
            return new NavigateTableStyle(in);
        }

        @Override
        public NavigateTableStyle[] newArray(int size) {
            return new NavigateTableStyle[size];
        }
    };

    public NavigateTableStyle() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. For example, style_align is read before the
     * two floats, then question_answer_icon, background colour and navigate_edit.
     */
    protected NavigateTableStyle(Parcel in) {
        is_show = in.readInt();
        height = in.readInt();
        three_navigate_type = in.readInt();
        background_color = in.readString();
        style = in.readInt();
        navigate_num = in.readInt();

        navigate_show_spacing = in.readInt();
        navigate_show_underline_color = in.readString();
        navigate_show_size = in.readInt();
        navigate_show_underline = in.readInt();
        // The nested class's loader resolves the class name that writeParcelable stored before the
        // nested content.
        navigate_show_selected = in.readParcelable(NavigateTableColor.class.getClassLoader());
        navigate_show_unselected = in.readParcelable(NavigateTableColor.class.getClassLoader());
        style_align = in.readInt();
        font_size_select = in.readFloat();
        font_size_selected = in.readFloat();
        question_answer_icon = in.readString();
        navigate_show_backgroud = in.readParcelable(NavigateTableColor.class.getClassLoader());
        navigate_edit = in.readInt();
    }
}
