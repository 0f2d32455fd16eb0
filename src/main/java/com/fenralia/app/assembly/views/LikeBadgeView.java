package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

/**
 * The like button of a detail page's bottom bar: the like icon (selected when liked) with the
 * like count as its badge. A tap reports the like to the data collection listener; the like
 * request's result (ILikesNumUpdate) updates the count and the icon, as LikeDiss does.
 */
public class LikeBadgeView extends BadgeView implements ILikesNumUpdate {

    /** Told of each tap on the button: whether it likes, the catalog and the article. */
    public interface ButtonClickLike {
        void collectLike(boolean isLike, String colId, String articleId);
    }

    public ArticleItem articleItem;
    /** The newer icon pair (drawables "common_like_new_no" / "common_like_new_yes") if the app has it. */
    public boolean needNewIcon;
    /** The icon pair of video pages (drawables "video_like_no" / "video_like_yes") if the app has it. */
    public boolean needNewVideoIco;
    /** Whether the count is shown at all. */
    public boolean showText = true;

    /**
     * A colour of 0 means no tint: icon() returns the drawable in its own colours.
     */
    private int normalColor = 0;
    private int selectedColor = 0;
    private ButtonClickLike mButtonClickLike;

    public LikeBadgeView(Context context) {
        super(context);
    }

    public LikeBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LikeBadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setArticleItem(ArticleItem articleItem) {
        this.articleItem = articleItem;
    }

    /** Shows the article's like count, hidden while it is 0. */
    public void setLikeNum(ArticleItem articleItem) {
        this.articleItem = articleItem;
        // A null article is stored, but the badge keeps its last text.
        if (articleItem == null) return;
        long count = articleItem.getSupportCount();
        setBadgeText(String.valueOf(count));
        showBadgeText(showText && count > 0);
    }

    public void setNeedNewIcon(boolean needNewIcon) {
        this.needNewIcon = needNewIcon;
        // This re-applies the current state so the icon changes at once. The colour setters below
        // do the same.
        setSelected(isSelected());
    }

    public void setmButtonClickLike(ButtonClickLike listener) {
        mButtonClickLike = listener;
    }

    /** The icon in white (for dark bars) or in its own colours. */
    public void setTintIcon(boolean isWhite) {
        normalColor = isWhite ? Color.WHITE : 0;
        setSelected(isSelected());
    }

    /** The tint of the not-liked icon; -1 is white, 0 none. */
    public void setNormalColor(int color) {
        normalColor = color;
        setSelected(isSelected());
    }

    /** The tint of the liked icon; 0 is none. */
    public void setSelectedColor(int color) {
        selectedColor = color;
        setSelected(isSelected());
    }

    /** Shows the not-liked icon. */
    public void setResDiss() {
        badgeImageView.setImageDrawable(icon(false));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The selected state is still set when badgeImageView is null; the icon follows on a later
        // call.
        if (badgeImageView != null) badgeImageView.setImageDrawable(icon(selected));
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (mButtonClickLike != null && articleItem != null) {
            // The state is read before the like result arrives, so !isSelected() is the action the
            // tap asks for: true to like, false to cancel. Nothing is reported without an article.
            mButtonClickLike.collectLike(!isSelected(), String.valueOf(articleItem.getCatalogId()), String.valueOf(articleItem.getId()));
        }
        return handled;
    }

    @Override
    public void updateLikesFault(Object fault) {
    }

    @Override
    public void updateLikesNum(int num) {
        setBadgeText(String.valueOf(num));
        showBadgeText(showText && num > 0);
    }

    /** A like adds one and a cancel takes one off the shown count; the server count goes to the article. */
    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver data) {
        if (data == null || !data.state) {
            updateLikesFault(null);
            return;
        }
        int num;
        try {
            // The count comes from the badge text, not the article, so it follows what the user
            // sees. Text that is not a number counts as 0.
            num = Integer.parseInt(badgeTextView.getText().toString());
        } catch (NumberFormatException e) {
            num = 0;
        }
        if (!isSelected()) {
            num++;
            // the server config decides whether a like can be taken back
            boolean canCancel = AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).cancelSupport != 0;
            // When cancelSupport is 0 the count still rises by one, but the icon stays not-liked
            // and the article is marked not supported.
            setSelected(canCancel);
            if (articleItem != null) articleItem.setIsSupport(canCancel ? 1 : 0);
        } else {
            num--;
            setSelected(false);
            if (articleItem != null) articleItem.setIsSupport(0);
        }
        // Example: a badge of 12 becomes 13 after a like and 11 after a cancel. A result of 0 or
        // less hides the badge.
        updateLikesNum(num);
        // The article gets the server's count while the badge shows the local plus or minus one,
        // so the two can differ until setLikeNum runs again.
        if (articleItem != null) articleItem.setSupportCount(data.supportCount);
    }

    private Drawable icon(boolean liked) {
        int res = 0;
        if (needNewVideoIco) {
            res = Utility.getResId(getContext(), liked ? "video_like_yes" : "video_like_no", "drawable");
        } else if (needNewIcon) {
            res = Utility.getResId(getContext(), liked ? "common_like_new_yes" : "common_like_new_no", "drawable");
        }
        // The video pair wins over needNewIcon. The standard pair is used when neither flag is set
        // or the named drawable is not found (res 0 or less).
        if (res <= 0) res = liked ? R.drawable.common_like_yes : R.drawable.common_like_no;
        Drawable drawable = ContextCompat.getDrawable(getContext(), res);
        int tint = liked ? selectedColor : normalColor;
        return tint != 0 ? Utility.tintDrawable(tint, drawable) : drawable;
    }
}
