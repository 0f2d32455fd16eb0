/*
 * Holds the envelope for one upload of behaviour data. The constructor is private, so instances
 * come only from generateCommonParams, which fills the encryption, secret and format fields;
 * callers then attach the payload with setBody, and body stays null until they do.
 */
package com.fenralia.datacollect.datamodel;

/**
 * 上报用户行为参数
 */
public class EventParams implements Cloneable {

    // 数据加密方式
    // 暂时固定为 TEXT
    private String encrypt;
    // 秘钥，明文传输为空
    // 暂时固定为 ""
    private String secret;
    // 数据格式版本号
    // 暂时固定为 szmg-v1
    private String version;
    // 被加密的或者原始的行为数据
    private String body;

    private EventParams() {

    }

    public String getEncrypt() {
        return encrypt;
    }

    public String getSecret() {
        return secret;
    }

    public String getVersion() {
        return version;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * 采用默认配置
     */
    public static EventParams generateCommonParams() {
        EventParams commonParams = new EventParams();
        commonParams.encrypt = "TEXT";
        commonParams.secret = "";
        commonParams.version = "szmg-v1";
        return commonParams;
    }
}
