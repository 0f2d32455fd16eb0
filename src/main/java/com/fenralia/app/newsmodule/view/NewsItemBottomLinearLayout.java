/*
 * Fills the bottom row of a news list item with a live-type label, the source name (with an
 * optional round icon loaded by Glide), the publish date, the hit count and a comment or
 * interaction count. handleArticle is the entry point: it runs five steps in a fixed order, and
 * each step shows or hides one of the child views bound once in loadViews according to the item's
 * mShowSwitch flags. Other code can also style a label TextView it owns through generateNewsTypeBg
 * and setNewsTypeMarkAndBordColor. Those two methods share the lazily built shapeDrawable, and
 * setInteractSpecialIcon caches its icon in appfacSpecialIcon.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.kt.TypeX;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.TextViewTarget;
import com.fenralia.app.newsmodule.utils.NewsTypeTitle;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.text.DecimalFormat;

import org.apache.commons.lang3.ArrayUtils;

public class NewsItemBottomLinearLayout extends LinearLayout {

    /**
     * 类型（广播直播、电视直播）
     */
    private TextView tvNewsType;
    private View line;
    /**
     * 文章的来源
     */
    private TextView tvNewsSource;
    /**
     * 文章的发布时间
     */
    private TextView tvNewsPublishData;
    private View hitContainer;
    /**
     * 阅读量
     */
    private TextView tvNewsReadCount;
    /**
     * 评论量
     */
    private TextView tvNewsComment;
    /**
     * Icon edge length in pixels, read from dimen12; sizeArr holds it twice as width and height
     * for the source icon target and Glide's override.
     */
    protected int size;
    protected int[] sizeArr;
    protected Drawable appfacSpecialIcon;
    /**
     * Created on first use and then reused, so each new Glide load into this same target replaces
     * the previous request for the source icon.
     */
    protected TextViewTarget textViewTarget;
    /**
     * One drawable is shared by every tinted background set here, so the first caller's color
     * wins for the life of this view; the pinned label builds its own white drawable.
     */
    ShapeDrawable shapeDrawable;

    public NewsItemBottomLinearLayout(Context context) {
        this(context, null);
    }

    public NewsItemBottomLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsItemBottomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set before inflation so the inflated children line up in a row.
        setOrientation(HORIZONTAL);
        size = getContext().getResources().getDimensionPixelSize(R.dimen.dimen12);
        sizeArr = new int[]{size, size};
        loadViews(context);
    }

    private void loadViews(Context context) {
        // Passing true attaches the inflated layout to this view, so the returned view is this
        // layout and each findViewById below searches its children.
        View view = LayoutInflater.from(context).inflate(R.layout.aappfactory_itemliststyle_news_bottom, this, true);
        tvNewsType = view.findViewById(R.id.newsType);
        // The type label is coloured once, when the view is built, not for each item.
        int mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor();
        tvNewsType.setTextColor(mainColor);
        line = view.findViewById(R.id.viewLine);

        tvNewsSource = view.findViewById(R.id.newsReferNameLabel);

        tvNewsPublishData = view.findViewById(R.id.newsPubdate);
        hitContainer = view.findViewById(R.id.hitStubLeft);
        tvNewsReadCount = view.findViewById(R.id.newsHitCountLabel);
        tvNewsComment = view.findViewById(R.id.newsCommentLabel);
    }

    /**
     * 文章底部的类型（广播、电视）、来源、发布时间、阅读量、评论量
     */
    public void handleArticle(ArticleItem item) {
        dealNewsType(item);
        dealSource(item);
        dealPublishData(item);
        dealReadCount(item);
        dealComment(item);
    }

    /**
     * 阅读量显示处理
     */
    private void dealReadCount(ArticleItem item) {
        // All three conditions are needed: a non-null switch, allowShowHitCount and a
        // reading-count flag of exactly 1. Hiding hitContainer removes the whole hit block, not
        // only the number.
        if (item.mShowSwitch != null && item.mShowSwitch.allowShowHitCount && item.getShowreadingcountflag() == 1) {
            tvNewsReadCount.setText("" + item.getHitCount());
            hitContainer.setVisibility(View.VISIBLE);
        } else {
            hitContainer.setVisibility(View.GONE);
        }

    }

    /**
     * 文章发布时间处理
     */
    private void dealPublishData(ArticleItem item) {
        if (item.mShowSwitch != null && item.mShowSwitch.allowShowPublishDate) {
            tvNewsPublishData.setVisibility(View.VISIBLE);
            tvNewsPublishData.setText(item.getPublishdate_format());
        } else {
            tvNewsPublishData.setVisibility(View.GONE);
        }
    }

    /**
     * 文章来源处理
     */
    private void dealSource(ArticleItem item) {
        // Both checks sit in showSwitch, so the next line can read mShowSwitch.allowShowSource
        // without its own null check; an empty refer name hides the source even when the switch
        // allows it.
        boolean showSwitch = !TextUtils.isEmpty(item.getReferName()) && item.mShowSwitch != null;
        if (showSwitch && item.mShowSwitch.allowShowSource) {
            tvNewsSource.setVisibility(View.VISIBLE);
            boolean isRound = AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).isRound();
            //清空前面图片
            tvNewsSource.setCompoundDrawablesRelative(null, null, null, null);
            // The icon is loaded only in round style and only when the source image is an http or
            // https URL; otherwise the plain name is shown.
            if (isRound && URLUtil.isNetworkUrl(item.getSourceImage())) {
                if (textViewTarget == null) {
                    textViewTarget = new TextViewTarget(tvNewsSource, sizeArr, TextViewTarget.DrawableDirection.START);
                }
                String sourceImage = item.getSourceImage();
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
                        .error(AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
                        .override(sizeArr[0], sizeArr[1]);
                Glide.with(getContext()).asDrawable()
                        .load(sourceImage)
                        .apply(requestOptions)
                        .into(textViewTarget);
                //只需要加点间隔距离，不需要设置drawableLeft
                tvNewsSource.setText(" " + item.getReferName());
            } else {
                tvNewsSource.setText(item.getReferName());
            }
        } else {
            tvNewsSource.setVisibility(View.GONE);
        }
    }

    /**
     * 处理类型
     */
    private void dealNewsType(ArticleItem item) {
        // Only types 10 and 3 show the label and its separator line; every other type hides both.
        switch (item.getType()) {
            case 10:
                tvNewsType.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                tvNewsType.setText("广播直播");
                break;
            case 3:
                tvNewsType.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                tvNewsType.setText("电视直播");
                break;
            default:
                tvNewsType.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returns false without touching textView when the server config is not round. Otherwise it
     * sets white text and the shared shape as the background, and returns true.
     */
    public final boolean generateNewsTypeBg(final TextView textView) {
        if (!AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).isRound()) {
            return false;
        }
        int tintColor = AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor();
        // A main colour of -1 (the int of opaque white) is replaced by content_show_top_color, or
        // by gray if that string fails to parse.
        if (tintColor == -1) {
            tintColor = Color.GRAY;
            try {
                tintColor = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getContent_show_top_color());
            } catch (Exception e) {
            }
        }
        textView.setTextColor(Color.WHITE);
        if (shapeDrawable == null) {
            shapeDrawable = generateRoundShapeDrawable(getContext().getResources().getDimensionPixelSize(R.dimen.defaultloading_roundradius), tintColor);
        }
        textView.setBackground(shapeDrawable);
        return true;
    }
    /**
     * The same radius fills all eight values (x and y for each of the four corners), and a null
     * inset makes a solid fill. The horizontal dimen3 padding becomes the view's padding when the
     * shape is used as a background.
     */
    protected ShapeDrawable generateRoundShapeDrawable(int radiu, int tintColor) {
        float[] outer = new float[]{radiu, radiu, radiu, radiu, radiu, radiu, radiu, radiu};
        RoundRectShape roundRectShape = new RoundRectShape(outer, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        int dimen3 = getResources().getDimensionPixelOffset(R.dimen.dimen3);
        shapeDrawable.setPadding(dimen3, 0, dimen3, 0);
        shapeDrawable.getPaint().setColor(tintColor);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        return shapeDrawable;
    }
    /**
     * FromTop只有置顶会为true
     *
     * @param item     新闻对象
     * @param newsType 新闻类别
     */
    protected void setNewsTypeMarkAndBordColor(ArticleItem item, TextView newsType) {
        // A pinned item gets the 置顶 label with tinted text on a new white rounded background.
        // Otherwise the label appears only when the type is in the special list and
        // isopen_list_icon is non-zero; in every other case it is hidden.
        if (item.isFromTop) {
            newsType.setVisibility(View.VISIBLE);
            int tintColor = DefaultBgUtil.getTintColor(getContext());
            newsType.setTextColor(tintColor);
            newsType.setBackground(generateRoundShapeDrawable(getContext().getResources().getDimensionPixelSize(R.dimen.defaultloading_roundradius), Color.parseColor("#ffffff")));
            newsType.setText("置顶");
        } else if (needSetNewsTagLabel(item.getType())
                && (AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).isopen_list_icon != 0)) {
            newsType.setVisibility(View.VISIBLE);
            // A custom list tag is used unless it is empty or equal to the default_tag string;
            // otherwise the title comes from the type.
            if (item.getCustomColumns() != null &&
                    !TextUtils.isEmpty(item.getCustomColumns().getListTag())
                    && !newsType.getResources().getString(R.string.default_tag).equals(item.getCustomColumns().getListTag())) {
                newsType.setText(item.getCustomColumns().getListTag());
            } else {
                newsType.setText(NewsTypeTitle.newstypetitle(item.getType(), newsType.getContext()));
                // For the 爆料 title, a non-empty refer catalog name replaces it, cut to its first
                // four characters; for example, a six-character name shows only its first four.
                if ("爆料".equals(newsType.getText()) && !TextUtils.isEmpty(item.getReferCatalogName())) {
                    if (item.getReferCatalogName().length() > 4) {
                        newsType.setText(item.getReferCatalogName().substring(0, 4));
                    } else {
                        newsType.setText(item.getReferCatalogName());
                    }
                }
            }
            // Style 1 uses white text on the filled shape that generateNewsTypeBg also uses, so
            // the colour fixed by whichever of them ran first applies. Other styles tint
            // newstag_bgshape and the text with the same colour.
            if (AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).list_icon_style == 1) {
                newsType.setTextColor(Color.WHITE);
                if (shapeDrawable == null) {
                    shapeDrawable = generateRoundShapeDrawable(getContext().getResources().getDimensionPixelSize(R.dimen.defaultloading_roundradius)
                            , DefaultBgUtil.getTintColor(getContext()));
                }
                newsType.setBackground(shapeDrawable);
            } else {
                Drawable drawable = ContextCompat.getDrawable(newsType.getContext(), R.drawable.newstag_bgshape);
                int tintColor = DefaultBgUtil.getTintColor(getContext());
                newsType.setBackground(Utility.tintDrawable(DefaultBgUtil.getTintColor(getContext()), drawable));
                newsType.setTextColor(tintColor);
            }
        } else {
            newsType.setVisibility(View.GONE);
        }
    }
    /**
     * @see TypeX#getSpecialNewsTypeArr4Label()
     */
    public boolean needSetNewsTagLabel(int type) {
        // indexOf returns -1 for a type that is not in the array, so the result is true only for
        // listed types.
        return ArrayUtils.indexOf(TypeX.INSTANCE.getSpecialNewsTypeArr4Label(), type) >= 0;
    }
    private void dealComment(ArticleItem item) {
        // The text is computed first; it is empty when comments are not allowed, and either branch
        // below may overwrite it.
        String str = serializeCommentNum(item.getCommentCount(), getContext(), item);
        tvNewsComment.setText(str);
        boolean allowComment = item.mShowSwitch != null && item.mShowSwitch.allowShowComment;
        // The comment count is shown only with allowShowComment, an isComment value of "1" and
        // non-empty text.
        boolean useIt = allowComment && "1".equals(item.getIsComment()) && !TextUtils.isEmpty(str);
        boolean allowInteract = (item.mShowSwitch != null && item.mShowSwitch.allowShowInteractionCount);
        if (!allowInteract) {
            // In round style, setInteractSpecialIcon replaces the formatted text with a space and
            // the raw comment count next to the icon.
            tvNewsComment.setVisibility(useIt ? View.VISIBLE : View.GONE);
            if (useIt) {
                setInteractSpecialIcon(tvNewsComment, item.getCommentCount());
            }
        } else {
            // With interaction counts allowed, round style shows the icon and the interaction
            // count. Other styles show the count followed by interact_label on the
            // interact_comment_rect background, whatever the comment flags say.
            boolean setted = setInteractSpecialIcon(tvNewsComment, item.getInteractionCount());
            if (!setted) {
                tvNewsComment.setVisibility(View.VISIBLE);
                tvNewsComment.setText(item.getInteractionCount() + tvNewsComment.getResources().getString(R.string.interact_label));
                tvNewsComment.setBackgroundResource(R.drawable.interact_comment_rect);
            }
        }
    }

    /**
     * Scales the count by base read from resources. At base or above it divides by base and
     * appends the ten-thousands suffix; at base/10 or above it divides by base/10 and appends the
     * thousands suffix; negative counts become 0. With a base of 10000, 12345 gives "1.2" plus the
     * ten-thousands suffix plus commentstr, and 1500 gives "1.5" plus the thousands suffix. Any
     * result other than "" needs allowShowComment.
     */
    private String serializeCommentNum(long commentNum, Context mContext, ArticleItem item) {
        int base = mContext.getResources().getInteger(R.integer.tenthousands_commentnum);
        String comment = mContext.getResources().getString(R.string.commentstr);
        String wan = mContext.getResources().getString(R.string.tenthousands_en);
        String wan2 = mContext.getResources().getString(R.string.thousands_en);
        DecimalFormat format = new DecimalFormat("#.#");
        if (commentNum >= base) {
            double v = (double) commentNum / (base * 1.0d);
            if (item.mShowSwitch != null && item.mShowSwitch.allowShowComment) {
                return format.format(v) + wan + comment;
            }
        } else if (commentNum >= base / 10) {
            double v = (double) commentNum / (base / 10.0d);
            if (item.mShowSwitch != null && item.mShowSwitch.allowShowComment) {
                return format.format(v) + wan2 + comment;
            }
        } else if (commentNum <= 0) {
            commentNum = 0;
        }
        if (item.mShowSwitch != null && item.mShowSwitch.allowShowComment) {
            return "" + commentNum + comment;
        }
        return "";
    }


    /**
     * Returns false and changes nothing when not in round style. Otherwise it clears the
     * background, shows the view, sets the text to a space and the count, and adds the cached
     * icon.
     */
    protected boolean setInteractSpecialIcon(TextView interactionView, long count) {
        boolean isRound = AppFactoryGlobalConfig.getAppServerConfigInfo(interactionView.getContext()).isRound();
        if (!isRound) {
            return false;
        }
        interactionView.setBackgroundColor(Color.TRANSPARENT);
        interactionView.setVisibility(View.VISIBLE);
        interactionView.setText(" " + count);
        if (appfacSpecialIcon == null) {
            // newDrawable gives this view its own instance, so setBounds does not change other
            // drawables built from the same resource. Explicit bounds are required because
            // setCompoundDrawablesRelative does not measure the drawable.
            appfacSpecialIcon = ContextCompat.getDrawable(interactionView.getContext(), getInteractDrawableId()).getConstantState().newDrawable();
            int interactDrawableSize = getInteractDrawableSize();
            appfacSpecialIcon.setBounds(0, 0, interactDrawableSize, interactDrawableSize);
        }
        interactionView.setGravity(Gravity.CENTER_VERTICAL);
        interactionView.setCompoundDrawablesRelative(appfacSpecialIcon, null, null, null);
        return true;
    }

    /**
     * Subclasses can override this and getInteractDrawableId to change the icon's size and
     * resource; both are read only when the icon is first cached.
     */
    protected int getInteractDrawableSize() {
        return getContext().getResources().getDimensionPixelSize(R.dimen.dimen12);
    }

    protected int getInteractDrawableId() {
        return R.drawable.common_comments;
    }


}
