/*
 * An image view that shows a like icon in one of two states, with a BadgeView counter attached to
 * it. Selection picks the drawable, and the badge is shown only while its numeric text is above
 * zero. setLikeNum stores the article and fills the badge. updateLikesSuccess reads the current
 * count back from the badge text, moves it by one, sets the selection according to the server
 * config, and writes the support state and count into the stored ArticleItem. Each constructor
 * must run init before setResDiss, because drawable lookup uses the mContext that init sets.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class LikeDiss extends androidx.appcompat.widget.AppCompatImageView implements View.OnClickListener, ILikesNumUpdate {
    public com.fenralia.app.newsmodule.view.BadgeView badgeView;
    /**
     * Drawable resource ids for the unselected and selected states; they are public fields, so
     * callers can swap icons before the next setResLike or setResDiss.
     */
    public int DISS = R.drawable.common_like_no;
    public int LIKE = R.drawable.common_like_yes;
    public ArticleItem articleItem;
    /**
     * -1 means no tint; any other value is passed to Utility.tintDrawable when the liked icon is
     * shown.
     */
    public int selectedColor = -1;
    Context mContext;

    public LikeDiss(Context context) {
        super(context);
        init(context);
        setResDiss();
    }

    public LikeDiss(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        setResDiss();
    }

    public LikeDiss(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        setResDiss();
    }

    public void setResDiss() {
        setImageDrawable(ContextCompat.getDrawable(mContext, DISS));
    }

    public void setResLike() {
        Drawable drawable = ContextCompat.getDrawable(mContext, LIKE);

        if (selectedColor != -1) {
            setImageDrawable(
                    Utility.tintDrawable(selectedColor, drawable)
            );
        } else {
            setImageDrawable(drawable);
        }
    }

    protected void init(Context context) {
        mContext = context;

        badgeView = new com.fenralia.app.newsmodule.view.BadgeView(context);
    }

    public void setLikeNum(ArticleItem articleItem) {
        this.articleItem = articleItem;
        // When the view is not VISIBLE the article is still stored, since updateLikesSuccess
        // writes to it later, but the badge is left untouched.
        if (getVisibility() != View.VISIBLE) return;
        if (articleItem != null) {
            badgeView.setTargetView(this);
            badgeView.setBadgeCount(articleItem.getSupportCount());
        }
    }

    public void setLikeNum(int num) {
        if (getVisibility() != View.VISIBLE) return;
        badgeView.setTargetView(this);
        badgeView.setBadgeCount(num);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void setSelected(boolean isSelected) {
        super.setSelected(isSelected);

        try {
            // The badge is hidden when its text parses to zero or less; non-numeric text throws,
            // is caught below, and leaves the visibility as it was, while the icon below still
            // switches.
            if (badgeView != null && Integer.valueOf(badgeView.getText().toString()) <= 0) {
                badgeView.setVisibility(View.INVISIBLE);
            } else {
                badgeView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (isSelected) {
            setResLike();
        } else {
            setResDiss();
        }
    }

    @Override
    public void updateLikesFault(Object fault) {
    }

    @Override
    public void updateLikesNum(int likesNum) {
    }

    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver data) {
        try {
            // The count comes from the badge text, not from articleItem, so the displayed number
            // is the base for the change; non-numeric text or a null article lands in the outer
            // catch.
            int num = Integer.parseInt(badgeView.getText().toString());

            if (!this.isSelected()) {//没点赞增加点赞
                if (data.state) {
                    num = num + 1;
                    badgeView.setText(String.valueOf(num));

                    // 服务端配置决定点赞后能否取消
                    if (AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).cancelSupport == 0) {
                        this.setSelected(false);
                        articleItem.setIsSupport(0);
                    } else {
                        this.setSelected(true);
                        articleItem.setIsSupport(1);
                    }
                } else {
                    // A failed request leaves both the badge and the article unchanged by
                    // returning before the count is stored.
                    updateLikesFault(null);
                    return;
                }
            } else { //点过赞的取消点赞
                if (data.state) {
                    // For example, a selected view showing "5" becomes "4" and unselected after a
                    // successful cancel.
                    num -= 1;
                    badgeView.setText(String.valueOf(num));
                    this.setSelected(false);
                    articleItem.setIsSupport(0);
                } else {
                    updateLikesFault(null);
                    return;
                }
            }

            try {
                if (Integer.valueOf(badgeView.getText().toString()) <= 0) {
                    badgeView.setVisibility(View.INVISIBLE);
                } else {
                    badgeView.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Stores the server's supportCount in the article, which can differ from the badge
            // value computed locally above.
            articleItem.setSupportCount(data.supportCount);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
