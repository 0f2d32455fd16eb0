/*
 * Round-trips play history through fastjson: toString writes the public fields as JSON, and parse
 * reads them back.
 */
package com.fenralia.app.newsmodule.model;

import com.alibaba.fastjson.JSON;

/**
 * 视频播放历史：观看日期和播放到的位置（毫秒），以 JSON 文本存放在阅读记录中文章的 extendField 里
 */
public class VideoPlayHistory {
    public String date;
    public long time;

    /**
     * 不是播放历史的文本（包括 "null"）返回 null
     */
    public static VideoPlayHistory parse(String json) {
        try {
            return JSON.parseObject(json, VideoPlayHistory.class);
        } catch (Exception e) {
            // Any parse failure is swallowed and reported as null, so callers must check for null.
            return null;
        }
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
