/*
 * Stand-in for the BeeCloud pay SDK's BCPayResult (not served): how a payment ended. result is
 * one of the RESULT_* texts.
 */
package cn.beecloud.entity;

import cn.beecloud.async.BCResult;

public class BCPayResult extends BCResult {
    public static final String RESULT_SUCCESS = "SUCCESS";
    public static final String RESULT_CANCEL = "CANCEL";
    public static final String RESULT_FAIL = "FAIL";

    private final String result;
    private final Integer errCode;
    private final String errMsg;
    private final String detailInfo;
    private final String id;
    private final String url;
    private final String html;

    public BCPayResult(String result, Integer errCode, String errMsg, String detailInfo) {
        this(result, errCode, errMsg, detailInfo, null, null, null);
    }

    public BCPayResult(String result, Integer errCode, String errMsg, String detailInfo, String id) {
        this(result, errCode, errMsg, detailInfo, id, null, null);
    }

    public BCPayResult(String result, Integer errCode, String errMsg, String detailInfo, String id, String url,
                       String html) {
        this.result = result;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.detailInfo = detailInfo;
        this.id = id;
        this.url = url;
        this.html = html;
    }

    public String getResult() {
        return result;
    }

    public Integer getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    /** The bill's id on the pay server. */
    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getHtml() {
        return html;
    }

    @Override
    public String toString() {
        return "BCPayResult{result=" + result + ", errCode=" + errCode + ", errMsg=" + errMsg
                + ", detailInfo=" + detailInfo + ", id=" + id + "}";
    }
}
