package com.quaroTo;

import com.fenralia.datacollect.collect.DataCollectRequest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds flat string maps for click events and sends each to two sinks:
 * DataCollectRequest.onButtonClick and the TransferManager channel, tagged with the event type.
 */
public class DataCollectRequestButtonClickExpansion {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Action{}

    /**
     * Action codes are stored as text via action + "", so -1 becomes "-1" and 1 becomes "1".
     */
    public static final int NEGATIVE_ACTION = -1;
    public static final int POSITIVE_ACTION = 1;

    /**
     * 评论
     * @param buttonId 按钮的id，如果按钮的id不同，可以通过id进行点击的报表的单独统计
     * @param action 用户的操作状态，参见 NEGATIVE_ACTION / POSITIVE_ACTION
     * @param catalogId 对象Id：0：表示专题的评论，其他的是主稿的评论
     * @param content 评论内容
     */
    public static void operateComment( String buttonId,int action,String catalogId,String articleId,String content,String replayUserName,String beReplayUserName,
                                       String replayUserId,String beReplayUserId){
        // Null arguments go into the HashMap as null values; nothing here filters them.
        Map<String, String> event = new HashMap<>();
        event.put("type", "comment");
        event.put("action", action + "");
        event.put("catalogId", catalogId);
        event.put("articleId", articleId);
        event.put("content", content);
        event.put("replayUserName", replayUserName);
        event.put("beReplayUserName", beReplayUserName);
        event.put("replayUserId", replayUserId);
        event.put("beReplayUserId", beReplayUserId);
        // Order matters only in that both sinks receive the same map instance, so a sink that
        // mutates it changes what the other sees.
        DataCollectRequest.onButtonClick(buttonId, event);
        // The channel name matches the "type" value, so listeners can switch on either.
        TransferManager.getInstace().eventTrackOfChannel(event,"comment");
    }

    /**
     *点赞
     * @param buttonId 按钮的id，如果按钮的id不同，可以通过id进行点击的报表的单独统计
     * @param action 用户的操作状态，参见 NEGATIVE_ACTION / POSITIVE_ACTION
     * @param catalogId 对象Id：0：表示专题的评论，其他的是主稿的评论
     * @param articleId 稿件id,专题id
     * @param nickName 用户昵称
     * @param userId 用户id
     */
    public static void operateLike( String buttonId,int action,String catalogId,String articleId,String nickName,String userId) {
        Map<String, String> event = new HashMap<>();
        // The type is "praise" even though the method is operateLike; receivers key on this
        // string.
        event.put("type", "praise");
        event.put("action", action + "");
        event.put("catalogId", catalogId);
        event.put("articleId", articleId);
        event.put("nickName", nickName);
        event.put("userId", userId);
        DataCollectRequest.onButtonClick(buttonId, event);
        TransferManager.getInstace().eventTrackOfChannel(event,"praise");
    }


    /**
     * 转发-
     * @param buttonId 按钮的id，如果按钮的id不同，可以通过id进行点击的报表的单独统计
     * @param url 稿件链接或者专题链接-
     * @param destType 对象ID，如0  微信好友 未知 - 1  微信朋友圈 未知 - 2  新浪微博 未知 - 3  短信-4  邮件
     * @param catalogId 对象Id：0：表示专题的评论，其他的是主稿的评论-
     * @param articleId 稿件id,专题id -
     * @param catalogName 栏目名# #分隔，为空表示专题，#前部分表示父栏目，后部分表示当前栏目-
     * @param articleTitle 稿件标题
     */
    public static void forward( String buttonId,String url,String destType,String catalogId,String articleId,String catalogName,String articleTitle) {
        // No action field here, unlike comment, like and follow; destType is passed through as
        // given.
        Map<String, String> event = new HashMap<>();
        event.put("type", "forward");
        event.put("url", url);
        event.put("destType", destType);
        event.put("catalogId", catalogId);
        event.put("articleId", articleId);
        event.put("catalogName", catalogName);
        event.put("articleTitle", articleTitle);
        DataCollectRequest.onButtonClick(buttonId, event);
        TransferManager.getInstace().eventTrackOfChannel(event,"forward");
    }

    /**
     *关注
     * @param buttonId 按钮的id，如果按钮的id不同，可以通过id进行点击的报表的单独统计
     * @param mediaId 自媒体id,运营媒体号id
     * @param mediaName 自媒体name,运营媒体号name
     * @param action 用户的操作状态，参见 NEGATIVE_ACTION / POSITIVE_ACTION
     * @param flowerId 鲜花id
     * @param flowerName 专栏名称，空表示无
     */
    public static void operateMeidaAttention(String buttonId,String mediaId,String mediaName,int action,String flowerId,String flowerName) {
        Map<String, String> event = new HashMap<>();
        // Type is "follow"; flowerName may be empty when there is no column.
        event.put("type", "follow");
        event.put("mediaId", mediaId);
        event.put("mediaName", mediaName);
        event.put("action", action + "");
        event.put("flowerId", flowerId);
        event.put("flowerName", flowerName);
        DataCollectRequest.onButtonClick(buttonId, event);
        TransferManager.getInstace().eventTrackOfChannel(event,"follow");
    }
}
