/*
 * Binds one LanmeLorListItem post into a RecyclerView row: author avatar and name, date, compact
 * counters, and post text that may carry a web link shown through CollapsedTextView. setData
 * stores the item as a view tag, and onClick, isExpand and linkClick read it back from there, so
 * setData must run before any tap is handled. Taps open the author page, the post detail or the
 * share panel, or post a "more" event through EventBus. Liking goes through
 * LanmeLorAttentionListController, which calls back updateLike or updateLikeError on this holder.
 * likeItem and currentIndex carry the tapped item and its adapter position across that wait.
 */
package com.lanmelor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.LogUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.ShareGridPopUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;
import com.lanmelor.activity.LanmeLorAttentionDetail;
import com.lanmelor.controler.LanmeLorAttentionListController;
import com.lanmelor.event.LanmeLorAttentionMoreEvent;
import com.lanmelor.interfaces.ILanmeLorLike;
import com.lanmelor.model.listitem.LanmeLorListItem;
import com.lanmelor.view.CollapsedTextView;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The holder is its own click, like-callback, expand and link listener, so every callback finds
 * the bound item through the tags that setData puts on its views.
 */
public class BaseLanmeLorDynamicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ILanmeLorLike, CollapsedTextView.ExpandListener, CollapsedTextView.LinkClickListener {
    public CatalogItem catalogItem;
    public BaseFragment mOwner;
    /**
     * Set by the owner; while it is null, likeHandle sends no like request.
     */
    public LanmeLorAttentionListController lanmeLorAttentionListController = null;
    /**
     * Adapter position captured on the last click, or -1 until a click finds the owning
     * RecyclerView; updateLike treats -1 as "update these views directly".
     */
    int currentIndex = -1;
    protected ImageView userIcon;
    protected TextView userNickName;
    protected TextView publishDate;
    protected ImageView vCode;
    public View moreIcon;
    protected TextView dynamicTitle;
    protected TextView viewCount;
    protected TextView shareCount;
    protected TextView commentCount;
    protected TextView likeCount;
    public View likeIcon;
    public View shareContainer;
    public View commentContainer;

    public BaseLanmeLorDynamicViewHolder(View itemView) {
        super(itemView);
        userIcon = itemView.findViewById(R.id.userIcon);
        userNickName = itemView.findViewById(R.id.userNickName);
        publishDate = itemView.findViewById(R.id.publishDate);
        vCode = itemView.findViewById(R.id.vCode);
        moreIcon = itemView.findViewById(R.id.moreIcon);
        dynamicTitle = itemView.findViewById(R.id.dynamicTitle);
        viewCount = itemView.findViewById(R.id.viewCount);
        shareCount = itemView.findViewById(R.id.shareCount);
        commentCount = itemView.findViewById(R.id.commentCount);
        likeCount = itemView.findViewById(R.id.likeCount);
        likeIcon = itemView.findViewById(R.id.likeIcon);
        shareContainer = itemView.findViewById(R.id.shareContainer);
        commentContainer = itemView.findViewById(R.id.commentContainer);
        // likeContainer is declared further down in the class but is looked up here with the other
        // views.
        likeContainer = itemView.findViewById(R.id.likeContainer);

        moreIcon.setOnClickListener(this);
        itemView.setOnClickListener(this);
        userIcon.setOnClickListener(this);
        userNickName.setOnClickListener(this);
        shareContainer.setOnClickListener(this);
        likeContainer.setOnClickListener(this);
        commentContainer.setOnClickListener(this);
        // Only a CollapsedTextView reports expansion and link taps back to this holder; a plain
        // TextView still shows the text without them.
        if (dynamicTitle instanceof CollapsedTextView) {
            ((CollapsedTextView) dynamicTitle).expandListener = this;
            ((CollapsedTextView) dynamicTitle).lickClickListener = this;
        }
        dynamicTitle.setClickable(false);
    }


    public void setData(LanmeLorListItem item, int i) {
        // The row and the text both carry the item as a tag; when there is content, the text's tag
        // is replaced below by the position i.
        itemView.setTag(R.id.tagSaveId, item);
        dynamicTitle.setTag(R.id.tagSaveId, item);
        FunKt.load(vCode, item.getAuthorIconUrl());
        // Re-enabled on every bind, since likeHandle disables it until the like request answers.
        likeContainer.setEnabled(true);

        userNickName.setText(item.getUserNickName());
        FunKt.loadRound(userIcon, item.getUserImage(), AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), null);
        publishDate.setText(item.getCreateTime_formate());

        shareCount.setText("");
        commentCount.setText(formatNum(item.getCommentNumber(), itemView.getContext()));
        viewCount.setText(formatNum(item.getReadNumber(), itemView.getContext()).concat(itemView.getResources().getString(R.string.view_zimeitti_item)));
        likeCount.setText(formatNum(item.getPressNumber(), itemView.getContext()));


        likeIcon.setSelected(item.getHasPress());
        // The shown text comes from the parsed DTO, while the link is searched for in the raw
        // dynamicContent string.
        String content = item.getDynamicContentDto().getContent();
        String link = getLink(item.getDynamicContent());
        // When a link exists, its label is handed to CollapsedTextView and also appended to the
        // text, so the label ends the shown content.
        if (!TextUtils.isEmpty(link)) {
            String string = itemView.getContext().getResources().getString(R.string.web_link);
            if (dynamicTitle instanceof CollapsedTextView) {
                ((CollapsedTextView) dynamicTitle).setLinkString(string);
            }
            content += string;
        }

        if (TextUtils.isEmpty(content)) {
            dynamicTitle.setVisibility(View.GONE);
        } else {
            dynamicTitle.setTag(R.id.tagSaveId, i);
            dynamicTitle.setVisibility(View.VISIBLE);
            // Stores the bound position in the item so that isExpand can tell whether an expand
            // event belongs to this binding.
            item.otherUse.put(R.id.tagView, i);
            // && binds tighter than ||, so the full text is set directly when isExpand has already
            // marked the item as expanded, or when the row sits outside a RecyclerView; otherwise
            // CollapsedTextView gets the link and the text to show in its collapsed form.
            if (item.otherUse.get(R.id.tagSaveId) != null || itemView.getParent() != null && !(itemView.getParent() instanceof RecyclerView)) {
                dynamicTitle.setText(content);
            } else {

                if (dynamicTitle instanceof CollapsedTextView) {
                    ((CollapsedTextView) dynamicTitle).setLinkAddress(link);
                    ((CollapsedTextView) dynamicTitle).setShowText(content);
                }
            }
        }
    }


    /**
     * Returns the text between the first addrlink tags, or an empty string when the input is empty
     * or has no such tags. The tag match ignores case, and the returned link keeps its original
     * case.
     */
    private String getLink(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return "";
        }
        // (?is) also lets . cross line breaks, the lookbehind and lookahead keep the tags out of
        // the match, and .*? stops at the first closing tag; e.g. "x<AddrLink>abc</addrlink>y"
        // yields "abc".
        Pattern p = Pattern.compile("(?is)(?<=<addrlink>).*?(?=</addrlink>)");
        Matcher m = p.matcher(jsonStr);
        if (m.find()) {
            String group = m.group();
            LogUtil.i("gorup" + group);
            return group;
        }
        return "";
    }

    /**
     * Shortens a count: values of 10000 and up are divided by 10000 and get the ten-thousand
     * suffix, 1000 to 9999 are divided by 1000 and get the thousand suffix, and smaller values
     * print as they are. For example, 12345 gives "1.2" plus suffix, 1500 gives "1.5" plus suffix,
     * and 999 gives "999".
     */
    public static String formatNum(long num, Context context) {
        String format = "";
        int comment_formatstr_thousend = R.string.comment_formatstr_thousend;
        int comment_formatstr_tenthousend = R.string.comment_formatstr_tenthousend;
        // "#.0" always prints one decimal digit, so exactly 10000 gives "1.0" before the suffix.
        DecimalFormat df = new DecimalFormat("#.0");//格式化小数
        if (num >= 10000) {
            format = df.format(num / 10000f).concat(context.getResources().getString(comment_formatstr_tenthousend));//返回的是String类型的
        } else if (num >= 1000) {
            format = df.format(num / 1000f).concat(context.getResources().getString(comment_formatstr_thousend));//返回的是String类型的
        } else {
            format = num + "";
        }
        return format;
    }

    @Override
    public void onClick(View view) {
        // The item comes from the tag set in setData; the profile branch returns early when it is
        // null.
        LanmeLorListItem tag = (LanmeLorListItem) itemView.getTag(R.id.tagSaveId);
        // The owning RecyclerView is read by the field name mOwnerRecyclerView; when that yields
        // null, currentIndex keeps its previous value.
        RecyclerView recyclerView = (RecyclerView) Utility.invokeFiled(this, "mOwnerRecyclerView");
        if (recyclerView != null) {
            currentIndex = recyclerView.getChildAdapterPosition(itemView);
        }
        if (view == userIcon || view == userNickName) {//用户主页
            // Only an http or https URL opens the author page; otherwise the tap does nothing.
            if (tag == null || !URLUtil.isNetworkUrl(tag.getUserDetailShareUrl())) return;
            ArticleItem article = new ArticleItem();
            article.setTitle(tag.getUserNickName());
            article.setType(4);
            article.setLinkNews(false);
            article.setUrl(tag.getUserDetailShareUrl());
            // Opens the profile URL as a type 4 article with no link-news flag and an empty
            // CatalogItem; linkClick opens web links in the same way.
            NewsItemClickUtils.OpenItemNewsHandle(view.getContext(), 4,
                    article, new CatalogItem(), 2, false, true);
        } else {
            if (view == likeContainer) {//點贊
                likeHandle(tag);
            } else if (view == moreIcon) {//更多点击事件
                // Posts the item together with its adapter position, so an EventBus subscriber can
                // act on that exact row.
                LanmeLorAttentionMoreEvent lanmeLorAttentionMoreEvent = new LanmeLorAttentionMoreEvent();
                lanmeLorAttentionMoreEvent.index = currentIndex;
                lanmeLorAttentionMoreEvent.lanmeLorListItem = tag;
                EventBus.getDefault().post(lanmeLorAttentionMoreEvent);
            } else if (view == commentContainer || view == itemView || view == dynamicTitle) {//评论 //item点击
                // Rows shown outside a RecyclerView do not open the detail screen; for such rows
                // setData also shows the full text.
                if (itemView.getParent() != null && !(itemView.getParent() instanceof RecyclerView)) return;
                Intent intent = new Intent();
                // An empty text is replaced in the item's own DTO with the publish_news string
                // before the item is sent, so the detail screen gets non-empty text and later
                // binds of this item show that string too.
                if (TextUtils.isEmpty(tag.getDynamicContentDto().getContent())) {
                    String con = view.getResources().getString(R.string.publish_news);
                    tag.getDynamicContentDto().setContent(con);
                }
                intent.putExtra("data", tag);
                intent.setClass(itemView.getContext(), LanmeLorAttentionDetail.class);
                itemView.getContext().startActivity(intent);
            } else if (view == shareContainer) {//分享
                ArticleItem article = new ArticleItem();
                article.setLogo(tag.getUserImage());
                article.setUrl(tag.getDynamicDetailShareUrl());
                // The row's context is cast to Activity because the share panel is anchored to
                // that activity's window decor view.
                Activity owner = (Activity) itemView.getContext();
                String dynamicContent = tag.getDynamicContent();
                String title = "";
                // The title is read from the raw content as JSON; if parsing fails or there is no
                // title field, optString or the catch leaves it empty and the author's nickname is
                // used.
                try {
                    JSONObject jsonObject = new JSONObject(dynamicContent);
                    title = jsonObject.optString("title");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(title)) {
                    title = tag.getUserNickName();
                }
                article.setTitle(title);
                String content = tag.getDynamicContentDto().getContent();
                // The summary falls back to publish_news when the post has no text.
                if (TextUtils.isEmpty(content)) {
                    content = shareContainer.getContext().getResources().getString(R.string.publish_news);
                }
                article.setSummary(content);
                ShareGridPopUtils.show(owner, article, new CatalogItem(), false, false, owner.getWindow().getDecorView());
            }
        }
    }

    /**
     * A user who is not logged in is sent to login and no request is made. Otherwise the button is
     * disabled until updateLike or updateLikeError enables it again, and the request toggles the
     * like: an item that is already liked is unliked.
     */
    public void likeHandle(LanmeLorListItem tag) {//點贊
        UserInfo userInfo = UserInfo.getUserInfo(itemView.getContext());
        if (!userInfo.isLogin()) {
            LoginUtils.invokeLogin(itemView.getContext());
            return;
        }
        likeContainer.setEnabled(false);
        if (lanmeLorAttentionListController == null || tag == null) return;
        likeItem = tag;
        if (tag.getHasPress()) {
            lanmeLorAttentionListController.unlike(userInfo, tag.getDynamicId(), this);
        } else {
            lanmeLorAttentionListController.like(userInfo, tag.getDynamicId(), this);
        }

    }

    /**
     * Disabled while a like request is pending and enabled again by each bind and each callback.
     */
    public View likeContainer;

    /**
     * Item of the last like request, so the callback updates that item even if this holder has
     * been bound to another one since.
     */
    private LanmeLorListItem likeItem;

    @Override
    public void updateLike(boolean isLikeRequest) {//点赞成功后
        // Flips the remembered item's like state and moves its count by one; for example, a count
        // of 41 on a like becomes 42.
        LanmeLorListItem tag = likeItem;
        RecyclerView recyclerView = (RecyclerView) Utility.invokeFiled(this, "mOwnerRecyclerView");
        if (tag != null) {
            tag.setHasPress(isLikeRequest);
            if (isLikeRequest) {
                tag.setPressNumber(tag.getPressNumber() + 1);
            } else {
                tag.setPressNumber(tag.getPressNumber() - 1);
            }
        }

        // If the holder still shows the tapped position, or the position or list is unknown, its
        // views are updated in place. Otherwise it now shows another item, so the adapter redraws
        // the tapped position from the updated item.
        if (recyclerView == null || currentIndex == -1 || currentIndex == recyclerView.getChildAdapterPosition(itemView)) {
            likeIcon.setSelected(isLikeRequest);
            likeCount.setText(formatNum(tag.getPressNumber(), itemView.getContext()));
            likeContainer.setEnabled(true);
        } else {
            recyclerView.getAdapter().notifyItemChanged(currentIndex);
        }
    }

    @Override
    public void updateLikeError() {//点赞失败后
        // The item is left unchanged on failure; only the button is enabled again.
        ToastUtil.show(itemView.getContext(), R.string.like_error);
        likeContainer.setEnabled(true);
    }


    protected void setOwner(BaseFragment baseFragment) {
        mOwner = baseFragment;
    }

    @Override
    public void isExpand(boolean isExpand) {
        //是否展开
        if (isExpand) {
            LanmeLorListItem tag = (LanmeLorListItem) itemView.getTag(R.id.tagSaveId);
            // Both values hold the position from the last setData, so the item is marked as
            // expanded only when the event comes from the text bound to it; later binds then show
            // its full text.
            if ((int) dynamicTitle.getTag(R.id.tagSaveId) == (int) tag.otherUse.get(R.id.tagView, -1)) {//判断是否是当前文本
                tag.otherUse.put(R.id.tagSaveId, true);
            }
        }
    }

    @Override
    public void linkClick(View view, String link) {
        LanmeLorListItem tag = (LanmeLorListItem) itemView.getTag(R.id.tagSaveId);
        ArticleItem item = new ArticleItem();
        // The link opens the same way as the author page, with an empty title.
        item.setTitle("");
        item.setType(4);
        item.setLinkNews(false);
        item.setUrl(link);
        NewsItemClickUtils.OpenItemNewsHandle(view.getContext(), 4,
                item, new CatalogItem(), 2, false, true);
    }
}
