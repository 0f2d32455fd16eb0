/*
 * Shared base for news-list view holders. It keeps a replaceable root view and the column, and
 * gives subclasses helpers that style the pinned or type tag, format comment counts and attach the
 * interaction icon. The tag background and the interaction icon are built on first use and cached
 * on the holder. A recycled holder reuses them for every item it binds and only recolors them.
 */
package com.fenralia.app.newsmodule.adaptor.basenews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.kt.TypeX;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.NewsTypeTitle;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import org.apache.commons.lang3.ArrayUtils;

import java.text.DecimalFormat;

/**
 * 新闻列表各样式 holder 的基类：栏目、置顶/类型标签、评论数格式化、互动图标、来源图标尺寸
 */
public class ViewHolderBase extends RecyclerView.ViewHolder {

    /**
     * 可替换的根视图：样式布局为 ViewStub 时，inflate 后子类把它换成真正的布局
     */
    public View itemView;
    /**
     * Set only by the two-argument constructor; it is null after the one-argument constructor.
     */
    public CatalogItem catalogItem;
    /**
     * 来源图标边长（px），sizeArr 为宽、高
     */
    protected int size;
    protected int[] sizeArr;
    /**
     * Built once by setInteractSpecialIcon and reused on every later bind of this holder.
     */
    protected Drawable appfacSpecialIcon;
    protected TextViewTarget textViewTarget;
    /**
     * 标签背景只生成一次，之后复用
     */
    protected ShapeDrawable shapeDrawable;

    public ViewHolderBase(View itemView) {
        super(itemView);
        // This field hides RecyclerView.ViewHolder's final itemView. The super field keeps the
        // first view, while getContext, findViewById and the size lookups use this one.
        this.itemView = itemView;
        size = itemView.getResources().getDimensionPixelSize(R.dimen.dimen12);
        sizeArr = new int[]{size, size};
    }

    public ViewHolderBase(View itemView, CatalogItem catalogItem) {
        this(itemView);
        this.catalogItem = catalogItem;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public <T extends View> T findViewById(int id) {
        return itemView.findViewById(id);
    }

    protected ShapeDrawable generateRoundShapeDrawable(int radius, int tintColor) {
        // RoundRectShape takes eight radii, an x and y pair for each corner, so all four corners
        // match. The null inner rect gives a solid fill.
        float[] outer = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(outer, null, null));
        int dimen3 = itemView.getResources().getDimensionPixelOffset(R.dimen.dimen3);
        // Horizontal padding of dimen3 keeps the tag text off the rounded ends; there is no
        // vertical padding.
        drawable.setPadding(dimen3, 0, dimen3, 0);
        drawable.getPaint().setColor(tintColor);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        return drawable;
    }

    /**
     * 置顶的显示“置顶”；需要类型标签的类型（且服务端配置打开列表标签）显示自定义标签或类型名；其余隐藏
     */
    protected void setNewsTypeMarkAndBordColor(ArticleItem item, TextView newsType) {
        Context context = getContext();
        int radius = context.getResources().getDimensionPixelSize(R.dimen.defaultloading_roundradius);
        if (item.isFromTop) {
            newsType.setVisibility(View.VISIBLE);
            newsType.setTextColor(DefaultBgUtil.getTintColor(context));
            if (shapeDrawable == null) {
                shapeDrawable = generateRoundShapeDrawable(radius, Color.WHITE);
            }
            // The cached drawable may carry a color from an earlier bind, so the color is reset on
            // every call, not only when the drawable is created.
            shapeDrawable.getPaint().setColor(Color.WHITE);
            newsType.setBackground(shapeDrawable);
            newsType.setText("置顶");
        } else if (needSetNewsTagLabel(item.getType())
                && AppFactoryGlobalConfig.getAppServerConfigInfo(context).isopen_list_icon != 0) {
            newsType.setVisibility(View.VISIBLE);
            // A custom list tag is used unless it is empty or equals the default_tag string; in
            // those cases the type name is shown.
            if (item.getCustomColumns() != null && !TextUtils.isEmpty(item.getCustomColumns().getListTag())
                    && !newsType.getResources().getString(R.string.default_tag).equals(item.getCustomColumns().getListTag())) {
                newsType.setText(item.getCustomColumns().getListTag());
            } else {
                newsType.setText(NewsTypeTitle.newstypetitle(item.getType(), context));
                // For this type name, the refer catalog name replaces it, cut to four characters:
                // a six-character name keeps characters 0 to 3.
                if ("爆料".equals(newsType.getText()) && !TextUtils.isEmpty(item.getReferCatalogName())) {
                    String name = item.getReferCatalogName();
                    newsType.setText(name.length() > 4 ? name.substring(0, 4) : name);
                }
            }
            // Style 1 gives a filled rounded tag in the tint color with white text. Any other
            // style gives a tinted newstag_bgshape background with tint-colored text.
            if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).list_icon_style == 1) {
                newsType.setTextColor(Color.WHITE);
                if (shapeDrawable == null) {
                    shapeDrawable = generateRoundShapeDrawable(radius, DefaultBgUtil.getTintColor(context));
                }
                shapeDrawable.getPaint().setColor(DefaultBgUtil.getTintColor(context));
                newsType.setBackground(shapeDrawable);
            } else {
                int tintColor = DefaultBgUtil.getTintColor(context);
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.newstag_bgshape);
                newsType.setBackground(Utility.tintDrawable(tintColor, drawable));
                newsType.setTextColor(tintColor);
            }
        } else {
            newsType.setVisibility(View.GONE);
        }
    }

    public boolean needSetNewsTagLabel(int type) {
        // indexOf returns -1 when the type is not in the label array, so this is a membership
        // test.
        return ArrayUtils.indexOf(TypeX.INSTANCE.getSpecialNewsTypeArr4Label(), type) >= 0;
    }

    /**
     * 评论数：过万显示 x.x 万，过千显示 x.x 千；不允许显示评论时返回空串
     */
    protected String serializeCommentNum(long commentNum, Context context, ArticleItem item) {
        // A missing show switch counts as comments not allowed.
        boolean allowComment = item.mShowSwitch != null && item.mShowSwitch.allowShowComment;
        if (!allowComment) {
            return "";
        }
        int base = context.getResources().getInteger(R.integer.tenthousands_commentnum);
        String comment = context.getResources().getString(R.string.commentstr);
        DecimalFormat format = new DecimalFormat("#.#");
        // With a base of 10000, 12345 gives "1.2" plus the ten-thousands unit and the comment
        // text, since "#.#" keeps one optional decimal. 10000 gives "1".
        if (commentNum >= base) {
            return format.format((double) commentNum / base) + context.getResources().getString(R.string.tenthousands_en) + comment;
        } else if (commentNum >= base / 10) {
            return format.format((double) commentNum / (base / 10.0d)) + context.getResources().getString(R.string.thousands_en) + comment;
        } else if (commentNum < 0) {
            // Negative counts are clamped, so -3 shows as 0 followed by the comment text.
            commentNum = 0;
        }
        return commentNum + comment;
    }

    /**
     * 圆角风格下显示互动图标加数量，返回 true；否则不处理，返回 false
     */
    protected boolean setInteractSpecialIcon(TextView interactionView, long count) {
        if (!AppFactoryGlobalConfig.getAppServerConfigInfo(interactionView.getContext()).isRound()) {
            return false;
        }
        interactionView.setBackgroundColor(Color.TRANSPARENT);
        interactionView.setVisibility(View.VISIBLE);
        interactionView.setText(" " + count);
        if (appfacSpecialIcon == null) {
            // newDrawable from the constant state gives this holder its own drawable instance, so
            // the setBounds call below sizes only that instance.
            appfacSpecialIcon = ContextCompat.getDrawable(interactionView.getContext(), getInteractDrawableId()).getConstantState().newDrawable();
            int drawableSize = getInteractDrawableSize();
            appfacSpecialIcon.setBounds(0, 0, drawableSize, drawableSize);
        }
        interactionView.setGravity(Gravity.CENTER_VERTICAL);
        // Relative placement puts the icon at the start edge, which is the right side in RTL
        // layouts. This call uses the bounds set above as they are.
        interactionView.setCompoundDrawablesRelative(appfacSpecialIcon, null, null, null);
        return true;
    }

    /**
     * Subclasses can override this size and the icon id below. Both are read only when the cached
     * icon is first built.
     */
    protected int getInteractDrawableSize() {
        return itemView.getResources().getDimensionPixelSize(R.dimen.dimen12);
    }

    protected int getInteractDrawableId() {
        return R.drawable.common_comments;
    }
}
