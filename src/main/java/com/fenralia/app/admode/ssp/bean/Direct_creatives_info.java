/*
 * Holds one direct ad creative entry and adapts it to IAdResultItem. Setting user_define_content
 * parses that JSON into a Creative and an image array. The title, source URL, ad type and show
 * time getters all derive from that Creative. Until that parse succeeds, they return null or 0.
 */
package com.fenralia.app.admode.ssp.bean;

import com.fenralia.app.admode.IAdResultItem;

import org.json.JSONObject;

public class Direct_creatives_info implements IAdResultItem {

    /**
     * creative创意的点击动作
     */
    private String click_url;
    /**
     * 当前选中创意ID
     */
    private int creative_id;
    /**
     * creative类型-若是精准效果类型API接口，将没有此字段
     */
    private int creative_type;
    /**
     * Creative对应的展现监测链接带adPoIdentifier的监测链接-若是精准效果类型API接口，将没有此字段
     */
    private String imp_url;
    /**
     * 是否能够跳转App Store进行下载app 1 表示可以跳转 0 表示不能与跳转-若是精准效果类型API接口，将没有此字段
     */
    private int is_dest;
    /**
     * 是否不为空表示 可以正常下载-若是精准效果类型API接口，将没有此字段
     */
    private int is_download;
    /**
     * 第三方的点击监测地址-若是精准效果类型API接口，将没有此字段
     */
    private String thirdparty_ck_monitor_urls;
    /**
     * 第三方的展现监测地址-若是精准效果类型API接口，将没有此字段
     */
    private String thirdparty_pv_monitor_urls;
    /**
     * 用户自定义内容-若是精准效果类型API接口，将没有此字段
     */
    private String user_define_content;

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public String getClick_url() {
        return click_url;
    }

    public void setCreative_id(int creative_id) {
        this.creative_id = creative_id;
    }

    public int getCreative_id() {
        return creative_id;
    }

    public void setCreative_type(int creative_type) {
        this.creative_type = creative_type;
    }

    public int getCreative_type() {
        return creative_type;
    }

    public void setImp_url(String imp_url) {
        this.imp_url = imp_url;
    }

    public String getImp_url() {
        return imp_url;
    }

    public void setIs_dest(int is_dest) {
        this.is_dest = is_dest;
    }

    public int getIs_dest() {
        return is_dest;
    }

    public void setIs_download(int is_download) {
        this.is_download = is_download;
    }

    public int getIs_download() {
        return is_download;
    }

    public void setThirdparty_ck_monitor_urls(String thirdparty_ck_monitor_urls) {
        this.thirdparty_ck_monitor_urls = thirdparty_ck_monitor_urls;
    }

    public String getThirdparty_ck_monitor_urls() {
        return thirdparty_ck_monitor_urls;
    }

    public void setThirdparty_pv_monitor_urls(String thirdparty_pv_monitor_urls) {
        this.thirdparty_pv_monitor_urls = thirdparty_pv_monitor_urls;
    }

    public String getThirdparty_pv_monitor_urls() {
        return thirdparty_pv_monitor_urls;
    }

    /*
    * 从user_define_content解析出的创意信息
    * */
    Creative creative;

    /**
     * The raw string is stored first. When the JSON has a "creative" key, the stored value becomes
     * that value's text, so {"creative":{"title":"a"}} leaves {"title":"a"}, which is what
     * getUser_define_content then returns.
     */
    public void setUser_define_content(String user_define_content) {
        this.user_define_content = user_define_content;
        // Any parse failure is swallowed, and the steps already done keep their effect. For
        // example, creative may be set while images keeps its previous value, which is null at
        // first.
        try {
            JSONObject object = new JSONObject(user_define_content);
            if (object.has("creative")) {
                this.user_define_content = object.opt("creative").toString();
            }

            // fastjson maps the unwrapped text into the Creative; if there was no "creative" key,
            // it maps the whole string.
            creative = com.alibaba.fastjson.JSONObject.parseObject(this.user_define_content, Creative.class);
            // Images come from the top-level "images" object of the argument, not from the
            // unwrapped creative. For n entries, keys img_1 to img_n are read, so keys img_1 and
            // img_3 give [url1, ""], because optString returns an empty string for a missing key.
            JSONObject imgs = new JSONObject(user_define_content).optJSONObject("images");
            int count = imgs != null ? imgs.length() : 0;
            // When there is no "images" object, the array is empty rather than null.
            images = new String[count];

            for (int i = 0; i < count; i++) {
                images[i] = imgs.optString("img_" + (i + 1));
            }

        } catch (Exception e) {
        }


    }

    public String getUser_define_content() {
        return user_define_content;
    }


    @Override
    public String getClickJumpUrl() {
        return getClick_url();
    }

    @Override
    public String getClickInvokeUrl() {
        return getImp_url();
    }

    @Override
    public String getShowInvokeUrl() {
        return getImp_url();
    }

    @Override
    public String getSrcUrl() {
        if (creative != null) {
            // Creative types 0 and 1 take the still image URL. Every other type takes the
            // animation URL.
            if (creative.getType() == 0 || creative.getType() == 1) {
                return creative.getImageUrl();
            } else {
                return creative.getAnimationUrl();
            }

        }

        return  null;
    }

    @Override
    public int getAdType() {
        if (creative != null) {

            // Style names map to the interface's layout codes: "单图" gives 10000 (SMALL = 1 +
            // 9999), "大图" gives 10001 (BIG) and "多图" gives 10002 (THREE). Any other style falls
            // through to the creative's numeric type.
            if ("单图".equals(creative.getStyle())) {
                return 10000;
            } else if ("多图".equals(creative.getStyle())) {
                return 10002;
            } else if ("大图".equals(creative.getStyle())) {
                return 10001;
            }
            return creative.getType();
        }

        return 0;
    }

    @Override
    public int getShowTime() {
        if (creative != null) {
            return creative.getDuration();
        }

        return 0;
    }

    @Override
    public String getAdTitle() {
        if (creative != null) {

            return creative.getTitle();
        }
        return null;
    }

    /**
     * Set only by setUser_define_content, and stays null until that call reaches the images step.
     */
    String[] images;

    @Override
    public String[] getImages() {
        return images;
    }
}
