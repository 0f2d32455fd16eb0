package com.fenralia.datacollect.collect;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

/**
 * Helpers that wrap common user actions as button click events, each tagged with a "type" key and
 * sent through DataCollectRequest.onButtonClick.
 */
public class DataCollectRequestButtonClickExpansion {

    public static final int NEGATIVE_ACTION = -1;
    public static final int POSITIVE_ACTION = 1;

    /**
     * Source-only lint check; at runtime any int goes through and is sent as its decimal string,
     * for example -1 becomes "-1".
     */
    @IntDef({POSITIVE_ACTION, NEGATIVE_ACTION})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Action{}

    /**
     * comment event记录
     * @param action -1 表示删除评论 ，1表示增加评论
     * @param catalogId 栏目ID
     * @param articleId 文章ID
     * @param content 评论内容
     * @param replayUserName 评论人
     * @param beReplayUserName 被回复用户名称
     * @param replayUserId 评论人Id
     * @param beReplayUserId 被回复人Id
     */
    public static void operateComment(String pageName,@Action int action,String catalogId,String articleId,String content,String replayUserName,String beReplayUserName,String replayUserId,String beReplayUserId) {
        // Null arguments are stored as null values in the HashMap; how they serialize depends on
        // the Gson call in the manager.
        Map<String, String> map = new HashMap<>();
        map.put("type","comment");
        map.put("action",""+action);
        map.put("catalogId",catalogId);
        map.put("articleId",articleId);
        map.put("content",content);
        map.put("replayUserName",replayUserName);
        map.put("beReplayUserName",beReplayUserName);
        map.put("replayUserId",replayUserId);
        map.put("beReplayUserId",beReplayUserId);

        DataCollectRequest.onButtonClick(pageName,map);
    }

    /**
     * like event 记录
     * @param action 1表示点赞 ，-1表示取消点赞
     * @param catalogId 栏目ID
     * @param articleId 文章ID
     * @param nickName 用户名称
     * @param userId 用户id
     */
    public static void operateLike(String pageName,@Action int action, String catalogId, String articleId, String nickName, String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "praise");
        map.put("action", "" + action);
        map.put("catalogId", catalogId);
        map.put("articleId", articleId);
        map.put("nickName", nickName);
        map.put("userId", userId);

        DataCollectRequest.onButtonClick(pageName,map);
    }

    /**
     * forward event 记录
     * @param url 转发文章对应的地址
     * @param destType 转发介质
     * @param catalogId  栏目ID
     * @param articleId  文章ID
     * @param catalogName  栏目标题
     * @param articleTitle  文章标题
     */
    public static void forward(String pageName,String url, String destType, String catalogId, String articleId, String catalogName, String articleTitle) {
        Map<String, String > map = new HashMap<>();
        map.put("type","forward");
        map.put("url",url);
        map.put("destType",destType);
        map.put("catalogId",catalogId);
        map.put("articleId",articleId);
        map.put("catalogName",catalogName);
        map.put("articleTitle",articleTitle);

        DataCollectRequest.onButtonClick(pageName,map);
    }

    /**
     * 关注or取消关注媒体号
     * @param mediaId 媒体号ID
     * @param mediaName 媒体号名称
     * @param action -1/1 1为关注；-1为取关
     * @param flowerId 媒体号用户Id
     * @param flowerName 媒体号用户名称
     * @param catalogId  视频的物料id
     * @param catalogName 视频的物料名称
     */
    public static void operateMediaAttention(String pageName, String mediaId, String mediaName,@Action  int action, String flowerId, String flowerName, String catalogId, String catalogName) {
        Map<String,String> map = new HashMap<>();
        // Sent as a button click with type "follow", and action is stored as text like the other
        // helpers.
        map.put("type","follow");
        map.put("mediaId",mediaId);
        map.put("mediaName",mediaName);
        map.put("action",""+action);
        map.put("flowerId",flowerId);
        map.put("flowerName",flowerName);
        map.put("catalogId",catalogId);
        map.put("catalogName",catalogName);
        DataCollectRequest.onButtonClick(pageName,map);
    }

}
