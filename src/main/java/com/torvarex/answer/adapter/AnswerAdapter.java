/*
 * Binds AnswerEntity rows of four kinds: 1 is a bare question with its asker, follow and view
 * counts and follow and answer buttons, and 2 to 4 show a question with its hotInteractionreply as
 * text, with the first image, or with the first video thumbnail. When showKeyWord is true, each
 * binder rewrites the title, and the reply text where there is one, into HTML. In that HTML every
 * character of keyWord is wrapped in a font tag of the server-configured color, and the result is
 * rendered with Html.fromHtml. Clicks on the title and the option icon, and in question rows on
 * the two buttons, go to the adapter's child-click listener.
 */
package com.torvarex.answer.adapter;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvarex.answer.entity.AnswerEntity;
import com.google.android.answer.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnswerAdapter extends BaseMultiItemQuickAdapter<AnswerEntity, BaseViewHolder> {


    /**
     * Read on every bind, so after changing it or keyWord the caller has to refresh the rows
     * before the highlight appears or disappears.
     */
    public boolean showKeyWord = false;
    /**
     * Matched character by character, not as a whole word; a null or empty value turns
     * highlighting off even while showKeyWord is true.
     */
    public String keyWord;

    /**
     * Type 1 is the question-only row; 2, 3 and 4 use the same text, image and video layouts that
     * AnswerListAdapter registers as 1, 2 and 3.
     */
    public AnswerAdapter(List<AnswerEntity> data) {
        super(data);
        addItemType(1,R.layout.answer_item_type_just_question);
        addItemType(2,R.layout.answer_item_type_text);
        addItemType(3,R.layout.answer_item_type_img);
        addItemType(4,R.layout.answer_item_type_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerEntity item) {
        // Registered for all four types before the type switch, so every layout is expected to
        // provide both views.
        helper.addOnClickListener(R.id.text_title);
        helper.addOnClickListener(R.id.image_option);
        switch (helper.getItemViewType()) {
            case 1:
                setHolderQuestion(helper, item);
                break;
            case 2:
                setHolderText(helper, item);
                break;
            case 3:
                setHolderImg(helper, item);
                break;
            case 4:
                setHolderVideo(helper, item);
                break;
        }
    }

    private void setHolderVideo(BaseViewHolder helper, AnswerEntity item) {
        TextView textTitle = helper.getView(R.id.text_title);
        ImageView imageHead = helper.getView(R.id.image_head);
        TextView textName = helper.getView(R.id.text_name);
        TextView textContent = helper.getView(R.id.text_content);
        TextView textLike = helper.getView(R.id.text_like);
        TextView textComment = helper.getView(R.id.text_comment);
        TextView textPublishDate = helper.getView(R.id.text_publish_date);
        ImageView imageVideo = helper.getView(R.id.image_video);
        // The plain title is set first, and the highlighted version below replaces it only when
        // showKeyWord is set.
        textTitle.setText(item.title);
        // All reply fields, the media view and reply highlighting depend on hotInteractionreply;
        // without it none of those views is written.
        if(item.hotInteractionreply != null) {
            Glide.with(mContext).load(item.hotInteractionreply.avatar).into(imageHead);
            textName.setText(item.hotInteractionreply.nickName);
            textContent.setText(item.hotInteractionreply.textContent);
            textLike.setText(item.hotInteractionreply.praiseCount_format + " 赞同");
            textComment.setText(item.hotInteractionreply.commentCount_format + " 评论");
            // Loads the first video's img thumbnail only if the map is non-empty, its first entry
            // is non-null and the layout has an image_video view.
            if(item.hotInteractionreply.videoMap != null && item.hotInteractionreply.videoMap.size() != 0 && imageVideo != null && item.hotInteractionreply.videoMap.get(0) != null) {
                Glide.with(mContext).load(item.hotInteractionreply.videoMap.get(0).img).into(imageVideo);
            }
            if(showKeyWord) {
                // A null textContent is shown as empty text.
                String source = parseSearchKwData(item.hotInteractionreply.textContent, keyWord, AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getColor());
                // fromHtml parses the tagged string, so the plain reply text set above is replaced
                // by a styled one.
                textContent.setText(Html.fromHtml(source));
            }
        }
        // Title highlighting runs whether or not hotInteractionreply is present.
        if(showKeyWord) {
            String source = parseSearchKwData(item.title, keyWord, AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getColor());
            textTitle.setText(Html.fromHtml(source));
        }
    }

    private void setHolderImg(BaseViewHolder helper, AnswerEntity item) {
        TextView textTitle = helper.getView(R.id.text_title);
        ImageView imageHead = helper.getView(R.id.image_head);
        TextView textName = helper.getView(R.id.text_name);
        TextView textContent = helper.getView(R.id.text_content);
        TextView textLike = helper.getView(R.id.text_like);
        TextView textComment = helper.getView(R.id.text_comment);
        TextView textPublishDate = helper.getView(R.id.text_publish_date);
        ImageView imageAnswer = helper.getView(R.id.image_answer);
        textTitle.setText(item.title);
        if(item.hotInteractionreply != null) {
            Glide.with(mContext).load(item.hotInteractionreply.avatar).into(imageHead);
            textName.setText(item.hotInteractionreply.nickName);
            textContent.setText(item.hotInteractionreply.textContent);
            textLike.setText(item.hotInteractionreply.praiseCount_format + " 赞同");
            textComment.setText(item.hotInteractionreply.commentCount_format + " 评论");
            // Only the first image's url is loaded, and only when the map is non-empty and its
            // first entry is non-null.
            if(item.hotInteractionreply.imgMap != null && item.hotInteractionreply.imgMap.size() != 0 && item.hotInteractionreply.imgMap.get(0) != null) {
                Glide.with(mContext).load(item.hotInteractionreply.imgMap.get(0).url).into(imageAnswer);
            }
            if(showKeyWord) {
                String source = parseSearchKwData(item.hotInteractionreply.textContent, keyWord, AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getColor());
                textContent.setText(Html.fromHtml(source));
            }
        }
        if(showKeyWord) {
            String source = parseSearchKwData(item.title, keyWord, AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getColor());
            textTitle.setText(Html.fromHtml(source));
        }
    }

    private void setHolderText(BaseViewHolder helper, AnswerEntity item) {
        TextView textTitle = helper.getView(R.id.text_title);
        ImageView imageHead = helper.getView(R.id.image_head);
        TextView textName = helper.getView(R.id.text_name);
        TextView textContent = helper.getView(R.id.text_content);
        TextView textLike = helper.getView(R.id.text_like);
        TextView textComment = helper.getView(R.id.text_comment);
        TextView textPublishDate = helper.getView(R.id.text_publish_date);
        textTitle.setText(item.title);
        if(item.hotInteractionreply != null) {
            Glide.with(mContext).load(item.hotInteractionreply.avatar).into(imageHead);
            textName.setText(item.hotInteractionreply.nickName);
            textContent.setText(item.hotInteractionreply.textContent);
            textLike.setText(item.hotInteractionreply.praiseCount_format + " 赞同");
            textComment.setText(item.hotInteractionreply.commentCount_format + " 评论");
            if(showKeyWord) {
                String source = parseSearchKwData(item.hotInteractionreply.textContent, keyWord, AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getColor());
                textContent.setText(Html.fromHtml(source));
            }
        }
        if(showKeyWord) {
            String source = parseSearchKwData(item.title, keyWord, AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getColor());
            textTitle.setText(Html.fromHtml(source));
        }
    }

    /**
     * Question rows use the entity's own avatar, nickName and counts rather than those of a reply.
     */
    private void setHolderQuestion(BaseViewHolder helper, AnswerEntity item) {
        TextView textTitle = helper.getView(R.id.text_title);
        textTitle.setText(item.title);
        if(showKeyWord) {
            String source = parseSearchKwData(item.title, keyWord, AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getColor());
            textTitle.setText(Html.fromHtml(source));
        }
        ImageView imageHead = helper.getView(R.id.image_head);
        TextView textName = helper.getView(R.id.text_name);
        TextView textLike = helper.getView(R.id.text_like);
        TextView textComment = helper.getView(R.id.text_comment);
        Glide.with(mContext).load(item.avatar).into(imageHead);
        textName.setText(item.nickName);

        // Follower count comes from concernNumber_format and the view count from hitCount_format,
        // each followed by a fixed label.
        textLike.setText(item.concernNumber_format+ " 人关注");


        textComment.setText(item.hitCount_format + " 浏览");
        TextView btnFocus = helper.getView(R.id.btn_focus_option);
        // isConcern sets the button's text, color and background together; both branches set all
        // three so a recycled row never keeps the other state's styling.
        if(item.isConcern) {
            btnFocus.setText("已关注");
            btnFocus.setTextColor(Color.parseColor("#AAAAAA"));
            btnFocus.setBackground(mContext.getResources().getDrawable(R.drawable.already_focus_question_bg));
        } else {
            btnFocus.setText("关注问题");
            btnFocus.setTextColor(Color.parseColor("#1296DB"));
            btnFocus.setBackground(mContext.getResources().getDrawable(R.drawable.focus_question_bg));
        }
        // Both buttons report through the child-click listener, and they are registered only for
        // question rows.
        helper.addOnClickListener(R.id.btn_focus_option);
        helper.addOnClickListener(R.id.btn_answer_question);
    }

    /**
     * Wraps one matched fragment in a font tag, with styleColor placed into the color attribute as
     * given.
     */
    private String replaceString(String str1, String styleColor){
        //更改字色
        str1 = "<font color=\"" + styleColor + "\">" + str1 + "</font>";
        return str1;
    }

    // Wraps every case-insensitive occurrence of each keyword character in a colored font tag.
    private String parseSearchKwData(String spannal, String keyword, String styleColor){
        // With nothing to highlight, a null text becomes an empty string so fromHtml always
        // receives a string, and a non-null text comes back unchanged.
        if(TextUtils.isEmpty(keyword) || spannal == null){
            return spannal == null ? "" : spannal;
        }else {
            // Builds one case-insensitive alternation of single characters, each quoted so that
            // regex metacharacters match literally. For example, keyword "a.b" gives
            // (?i)\Qa\E|\Q.\E|\Qb\E; the text "Abc" then becomes <font color=...>A</font><font
            // color=...>b</font>c, and the dot matches only a literal period.
            StringBuilder regex = new StringBuilder("(?i)");
            for(int i = 0; i < keyword.length(); i++){
                if(i > 0) {
                    regex.append("|");
                }
                regex.append(Pattern.quote(keyword.substring(i, i+1)));
            }
            // A single pass over the original text, so inserted tags are never matched again.
            Matcher m = Pattern.compile(regex.toString()).matcher(spannal);
            StringBuffer sb = new StringBuffer();
            while(m.find()) {
                // quoteReplacement stops appendReplacement from reading any $ or backslash in the
                // matched character or the color as a group reference or an escape.
                m.appendReplacement(sb, Matcher.quoteReplacement(replaceString(m.group(), styleColor)));
            }
            // Copies the text after the last match, which would otherwise be dropped.
            m.appendTail(sb);
            spannal = sb.toString();
        }
        return spannal;
    }

}
