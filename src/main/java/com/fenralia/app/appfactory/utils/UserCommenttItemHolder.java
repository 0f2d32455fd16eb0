/*
 * Binds one row of a user's comment list and handles its two actions. The constructor finds the
 * row's views and reads the configured area levels once. setItemHolderData fills the text and
 * avatar, builds an area line from the comment's comma-separated area grades, sets the anonymous
 * label and attaches click listeners. Tapping the label opens a popup whose confirm button asks
 * the server to drop anonymity, and tapping the title block opens the commented article through
 * NewsItemClickUtils.
 */
package com.fenralia.app.appfactory.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.GlideRoundImage;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.model.UserCommentitem;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.zly.widget.CollapsedTextView;

public class UserCommenttItemHolder {
    public TextView commentTime;//评论时间
    public TextView commentUser;//评论用户名
    public TextView commentArea;//评论区域
    public GlideRoundImage header_icon;//用户头像
    public TextView user_comment_url;//评论文章
    public TextView anonymous;// 取消匿名
    /**
     * Holds the configured area level codes, or null when areas are off or none are set. It is
     * filled once in the constructor, so config changes made later do not reach this holder.
     */
    protected String[] areaTypes;// 区域数组
    protected CollapsedTextView commentContent;
    View rootVIew;
    LinearLayout mTitleLayout;

    public UserCommenttItemHolder(View rootViewb) {
        rootVIew = rootViewb;
        header_icon = (GlideRoundImage) Utility.findViewById(rootViewb, R.id.header_icon);
        commentUser = (TextView) Utility.findViewById(rootViewb, R.id.commentUser);
        commentArea = (TextView) Utility.findViewById(rootViewb, R.id.commentArea);
        commentTime = (TextView) Utility.findViewById(rootViewb, R.id.commentTime);
        commentContent = (CollapsedTextView) Utility.findViewById(rootViewb, R.id.commentContent);
        user_comment_url = (TextView) Utility.findViewById(rootViewb, R.id.user_comment_url);
        anonymous = (TextView) Utility.findViewById(rootViewb, R.id.anonymous);
        mTitleLayout = (LinearLayout) Utility.findViewById(rootViewb, R.id.usercoment_ll2);
        // initArea reads rootVIew, so it must run after rootVIew is assigned at the top of the
        // constructor.
        areaTypes = initArea();
    }

    public void setItemHolderData(UserCommentitem item, Context context) {
        commentContent.setText(item.getContent());
        commentTime.setText(item.getAddTime_format());
        // The name and avatar come from the logged-in user's UserInfo, not from the comment item.
        UserInfo info = UserInfo.getUserInfo(context);
        String nickname = info.getNickname();
        commentUser.setText(nickname);
        user_comment_url.setText(item.getTitle());
        String avatar = info.getAvatar();
        Drawable defaultDrawable = ContextCompat.getDrawable(context, R.drawable.new_user_logo_login);
        header_icon.load(avatar, defaultDrawable);

        if (AppFactoryGlobalConfig.getAppServerConfigInfo(rootVIew.getContext()).getIs_area() == 1) {//是否打开区域
            if (item.getArea_grade() != null && !TextUtils.isEmpty(item.getArea_grade())) {
                String region = "";
                // Each configured code "1" to "4" appends the grade at index 0 to 3, if the
                // comment has that many grades, in the order the codes appear in the config.
                String[] area_grade = item.getArea_grade().split(",");
                if (areaTypes != null && area_grade != null) {

                    for (int j =0; j < areaTypes.length; j++) {
                        if (areaTypes[j].equals("1")) {
                            if (area_grade.length > 0) {
                                region += area_grade[0];
                            }
                        } else if (areaTypes[j].equals("2")) {
                            if (area_grade.length > 1) {
                                // The second grade is skipped when it equals the first and the
                                // config starts with codes 1 then 2, so a repeated name shows
                                // once: area_type "1,2,3" with grades "A,A,B" gives "AB".
                                // Short-circuiting keeps areaTypes[1] from being read when
                                // areaTypes[0] is not "1".
                                if (!(area_grade[0].equals(area_grade[1]) && areaTypes[0].equals("1") && areaTypes[1].equals("2"))) {
                                    region += area_grade[1];
                                }
                            }
                        } else if (areaTypes[j].equals("3")) {
                            if (area_grade.length > 2) {
                                region += area_grade[2];
                            }
                        } else if (areaTypes[j].equals("4")) {
                            if (area_grade.length > 3) {
                                region += area_grade[3];
                            }
                        }
                    }
                }
                // The area line is made visible even when no code matched and region is still
                // empty.
                commentArea.setText(region);
                commentArea.setVisibility(View.VISIBLE);
            } else {
                commentArea.setVisibility(View.GONE);
            }
        } else {

            commentArea.setVisibility(View.GONE);
        }
        //设置取消匿名
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).getOtherFunction() != null
                && AppFactoryGlobalConfig.getAppServerConfigInfo(context).getOtherFunction().getAnonymous_comment() <= 0) {
            anonymous.setVisibility(View.GONE);
        } else if (item.getAnonymous_flag() == 1) {//匿名评论
            anonymous.setVisibility(View.VISIBLE);
        } else {
            anonymous.setVisibility(View.GONE);
        }
        //点击事件
        anonymous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                iniDialog(item.getId(), anonymous, context);
            }
        });
        setOnTitleClickListener(item, context);
    }

    /**
     * 初始化区域
     */
    protected String[] initArea() {
        // Area codes are used only when is_area is 1 and area_type is non-empty; the string is
        // split on commas without trimming.
        int is_area = AppFactoryGlobalConfig.getAppServerConfigInfo(rootVIew.getContext()).getIs_area();//是否打开区域
        if (is_area == 1) {
            String areaType = AppFactoryGlobalConfig.getAppServerConfigInfo(rootVIew.getContext()).getArea_type();
            if (!TextUtils.isEmpty(areaType)) {
                return areaType.split(",");
            }
        }
        return null;
    }

    /**
     * @param commentid 评论ID
     * @param anonymous 取消匿名
     */
    protected void iniDialog(final long commentid, final TextView anonymous, final Context mContent) {
        View popView = View.inflate(mContent, R.layout.cancel_anonymity_dialog_layout, null);
        TextView tv1 = (TextView) popView.findViewById(R.id.sureButton);
        TextView tv2 = (TextView) popView.findViewById(R.id.cancleButton);
        // The last argument makes the popup focusable, so it receives touch and key input while it
        // is open.
        final PopupWindow popWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWindow.setTouchable(true);
        popWindow.setAnimationStyle(R.anim.anim_pop_dialog);
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定
                popWindow.dismiss();
                cancleAnonymous(commentid, anonymous, mContent);//取消匿名
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                popWindow.dismiss();
            }
        });
        popWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));//设置透明背景

        // mContent must be an Activity, because the popup is centred on its window's decor view.
        popWindow.showAtLocation(((Activity) mContent).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 取消匿名（评论）
     */
    protected void cancleAnonymous(long commentid, final TextView anonymous, final Context mContent) {
        // When the reply's state is true, the label is hidden and a success toast is shown;
        // otherwise the server's error.message is shown. Transport failures and otherData are
        // ignored, which leaves the label as it was.
        DataInvokeUtil.cancleAnonymous(commentid, 0, new LoadNetworkBack<BaseMessageReciver>() {

                    @Override
                    public void Success(BaseMessageReciver reciver) {
                        if (reciver.state) {
                            anonymous.setVisibility(View.GONE);
                            Toast.makeText(mContent, R.string.cancel_anonymous_success, Toast.LENGTH_LONG).show();
                        } else {
                            // optJSONObject returns null when "error" is absent, so this expects
                            // the server to include that object whenever state is false.
                            String success = reciver.orginData.optJSONObject("error").optString("message");
                            Toast.makeText(mContent, success, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void Failure(Object args) {
                    }

                    @Override
                    public void otherData(String data) {

                    }
                }
                , new BaseMessageReciver());
    }

    protected void setOnTitleClickListener(UserCommentitem item, Context mContents) {
        mTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (item == null) {
                    return;
                }

                try {
                    // The ArticleItem is built from the comment's article id, type and URL, with
                    // parentId set to the article id as text, and is opened with an empty
                    // CatalogItem. Any exception while opening is printed, and the tap does
                    // nothing else.
                    ArticleItem articleItem = new ArticleItem();
                    articleItem.setId(item.getArticleid());
                    articleItem.setType(item.getType());
                    articleItem.setUrl(item.getURL());
                    articleItem.setParentId(item.getArticleid() + "");


                    CatalogItem catalogItemParams = new CatalogItem();
                    NewsItemClickUtils.OpenItemNewsHandle(mContents, articleItem.getType(), articleItem, catalogItemParams);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            }
        });
    }

}
