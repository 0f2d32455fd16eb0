/*
 * Reads the app's remote configuration message into fields. When the inherited state flag is true
 * and "data" is an object, readFromJson copies one nested group after another (search switches,
 * placeholders, tenant settings, audio background, hosts, function switches, task ids, push tip,
 * feedback, keys, alignment and writing mode), each only when its object is present. A missing
 * group leaves its fields at their prior values, so a new instance reports the declared defaults.
 * Auto play is also tied to MMKV storage: the server value is applied and its result saved only
 * when the stored SET_AUTO_PLAY flag is not true. Callers read the results through getters and
 * public fields after readFromJson returns.
 */
package com.fenralia.app.model.news;

import android.util.Log;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtherConfigReceiver extends BaseMessageReciver {
    /**
     * All three flags start false and become true only when their source value is exactly 1.
     */
    private boolean feedbackLogin=false;
    private boolean is_hidden_join_spider_idcard=false;
    private boolean appWriteIsSimple=false;


    public String getWss() {
        return wss;
    }

    public void setWss(String wss) {
        this.wss = wss;
    }

    public String getCrp() {
        return crp;
    }

    public void setCrp(String crp) {
        this.crp = crp;
    }

    /**
     * Both stay null until a "host" object is parsed; after that, a missing key gives "".
     */
    private String wss;
    private String crp;

    public int getLogin_play() {
        return login_play;
    }

    public void setLogin_play(int login_play) {
        this.login_play = login_play;
    }

    private int login_play;

    public String getSource_time_align() {
        return source_time_align;
    }

    public void setSource_time_align(String source_time_align) {
        this.source_time_align = source_time_align;
    }

    private String source_time_align;//来源的对齐方式

    /**
     * True only for the value 1. Because auto_play is assigned only when SET_AUTO_PLAY is not
     * stored as true, it otherwise stays 0 and this returns false.
     */
    public boolean isAutoPlay(){
        return auto_play==1;
    }
    private int auto_play;

    public String getTitle_align() {
        return title_align;
    }

    public void setTitle_align(String title_align) {
        this.title_align = title_align;
    }

    private String title_align;//标题的对齐方式

    /**
     * Filled from the "key" group; optString without a fallback gives "" when the group exists but
     * this key is missing.
     */
    private String vms_cdn_key;
    private String vms_cdn_iv;

    public String getVms_cdn_key() {
        return vms_cdn_key;
    }

    public void setVms_cdn_key(String vms_cdn_key) {
        this.vms_cdn_key = vms_cdn_key;
    }

    public String getVms_cdn_iv() {
        return vms_cdn_iv;
    }

    public void setVms_cdn_iv(String vms_cdn_iv) {
        this.vms_cdn_iv = vms_cdn_iv;
    }

    public boolean isIs_hidden_join_spider_idcard() {
        return is_hidden_join_spider_idcard;
    }

    public void setIs_hidden_join_spider_idcard(boolean is_hidden_join_spider_idcard) {
        this.is_hidden_join_spider_idcard = is_hidden_join_spider_idcard;
    }

    public boolean isAppWriteIsSimple() {
        return appWriteIsSimple;
    }

    public void setAppWriteIsSimple(boolean appWriteIsSimple) {
        this.appWriteIsSimple = appWriteIsSimple;
    }

    //搜索开关分组
    public int search_thirdparty=0;//是否走第三方搜索
    public int open_search_category=0;//分类搜索开关
    public int open_search_spider=0;//蜘蛛搜索开关
    public String search_spider_name="";//蜘蛛搜索名称
    public int open_search_article=0;//文章搜索开关
    public int open_search_video=0;//视频搜索开关
    public int open_search_spider_member=0;//蜘蛛会员搜索开关
    public String spider_member_name="";//蜘蛛会员搜索名称
    /**
     * Assigned from img_cut even when the key is absent, in which case optInt yields 0.
     */
    public int img_cut;//图片剪辑
    public float img_cut_2_param;//剪辑参数
    /**
     * The default 0 applies both when the key is missing and when its value is not a number.
     */
    public int video_edit_sdk;//视频编辑模式
    public int content_show_open;//有图/无图模式
    private String mH5LoadImg;//图文加载的h5图片
    private String loading;//图文加载的listview:加载中图片
    private String network;//图文加载的listview:网络错误图片
    private String noContent;//图文加载的listview:无内容图片

    private String wallet_mini_program_url;
    private String wallet_mini_program_id;
    private String service_key;
    /**
     * Null on a new instance and replaced only by a non-empty "task" array, so callers must handle
     * null rather than an empty list.
     */
    private List<Integer> tasks;
    private String audioBgImage;

    public String getWallet_mini_program_id() {
        return wallet_mini_program_id;
    }

    public void setWallet_mini_program_id(String wallet_mini_program_id) {
        this.wallet_mini_program_id = wallet_mini_program_id;
    }

    public String getWallet_mini_program_url() {
        return wallet_mini_program_url;
    }

    public void setWallet_mini_program_url(String wallet_mini_program_url) {
        this.wallet_mini_program_url = wallet_mini_program_url;
    }

    public String getService_key() {
        return service_key;
    }

    public void setService_key(String service_key) {
        this.service_key = service_key;
    }

    public String access_key_id;

    public String getAccess_key_id() {
        return access_key_id;
    }

    public void setAccess_key_id(String access_key_id) {
        this.access_key_id = access_key_id;
    }

    public String getAccess_key_secret() {
        return access_key_secret;
    }

    public void setAccess_key_secret(String access_key_secret) {
        this.access_key_secret = access_key_secret;
    }

    public String access_key_secret;
    @Override
    public void readFromJson(JSONObject jo) throws JSONException {
        super.readFromJson(jo);
        if (state) {
            JSONObject jsonObject = jo.optJSONObject("data");
            if (jsonObject != null) {
                // optInt also converts numeric strings, so "1" yields 1, while a missing or
                // non-numeric value yields the fallback 0.
                search_thirdparty = jsonObject.optInt("search_thirdparty",0);
                open_search_category = jsonObject.optInt("open_search_category",0);
                open_search_spider = jsonObject.optInt("open_search_spider",0);
                // Unlike the int switches with fallbacks, both names are always overwritten, with
                // "" when the key is missing.
                search_spider_name = jsonObject.optString("search_spider_name");
                open_search_article = jsonObject.optInt("open_search_article");
                open_search_video = jsonObject.optInt("open_search_video");
                open_search_spider_member = jsonObject.optInt("open_search_spider_member");
                spider_member_name = jsonObject.optString("spider_member_name");
                img_cut = jsonObject.optInt("img_cut");
                // Read with optDouble, so a fractional value is kept when it is stored in the
                // float; 1.5 stays 1.5.
                img_cut_2_param = (float) jsonObject.optDouble("img_cut_2_param", 0);
                video_edit_sdk = jsonObject.optInt("video_edit_sdk",0);
                login_play = jsonObject.optInt("login_play",0);
                // The local variable named content_show_position actually reads the "placeholder"
                // object; the real "content_show_position" key is read further down, for
                // alignment.
                JSONObject content_show_position = jsonObject.optJSONObject("placeholder");
                if (content_show_position != null){
                    // Falls back to 2 only when "placeholder" is present without this key; when
                    // the whole object is missing, content_show_open stays at the field default 0.
                    content_show_open = content_show_position.optInt("content_show_open",2);
                    mH5LoadImg = content_show_position.optString("h5","");
                    loading = content_show_position.optString("loading","");
                    network = content_show_position.optString("network","");
                    noContent = content_show_position.optString("noContent","");
                }


                JSONObject tenantConfig= jsonObject.optJSONObject("tenant_config");
                if (tenantConfig!=null){
                    wallet_mini_program_id= tenantConfig.optString("wallet_mini_program_id","");
                    wallet_mini_program_url= tenantConfig.optString("wallet_mini_program_url","");
                    // service_key falls back to a fixed non-empty string, while the other tenant
                    // settings fall back to "".
                    service_key= tenantConfig.optString("service_key","appfac");
                    access_key_id= tenantConfig.optString("access_key_id","");
                    access_key_secret= tenantConfig.optString("access_key_secret","");
                }

                JSONObject audioBackground= jsonObject.optJSONObject("audio_background");
                if (audioBackground!=null){
                    audioBgImage= audioBackground.optString("img","");
                }

                // decodeBool returns false when SET_AUTO_PLAY was never stored, so by default the
                // server value is used; the result is written under a different key, AUTO_PLAY.
                if (!MMKV.defaultMMKV().decodeBool("SET_AUTO_PLAY",false)){
                    auto_play= jsonObject.optInt("auto_play");
                    MMKV.defaultMMKV().putBoolean("AUTO_PLAY", isAutoPlay());
                }
                JSONObject host = jsonObject.optJSONObject("host");
                if (host != null) {
                    // app_api uses optString without a fallback, which also gives "" for a missing
                    // key; it stays null only when no "host" object arrives.
                    app_api = host.optString("app_api");
                    member = host.optString("member", "");
                    haihe = host.optString("haihe", "");
                    cms = host.optString("cms", "");
                    vms = host.optString("vms", "");
                    wss = host.optString("wss", "");
                    crp = host.optString("crp", "");
                    hostSpider = host.optString("spider", "");
                    cps = host.optString("cps", "");
                }
                JSONObject function_switch = jsonObject.optJSONObject("function_switch");
                if (function_switch != null) {
                    // Each switch becomes true only for the value 1; a function_switch object that
                    // is present but empty sets both to false.
                    needInterestLabels = 1 == function_switch.optInt("interest_labels", 0);
                    needUserBehavior = 1 == function_switch.optInt("user_behavior", 0);
                }
                JSONArray task = jsonObject.optJSONArray("task");
                if (task != null && task.length() > 0) {
                    tasks = new ArrayList<>();
                    for (int i = 0; i < task.length(); i++) {
                        // optInt(i) turns a non-numeric entry into 0 instead of dropping it, so
                        // list positions match array indexes.
                        tasks.add(task.optInt(i));
                    }
                }
                JSONObject push_tip = jsonObject.optJSONObject("push_tip");
                if (push_tip != null) {
                    push_day = push_tip.optInt("day", 0);
                    // openPush needs switch equal to 1; push_day defaults to 0 when day is
                    // missing.
                    openPush = push_tip.optInt("switch", 0) == 1;
                }
                // optString renders an object value as its JSON text, so the logged line shows the
                // raw feedback group.
                Log.e("ppp","feedback=="+jsonObject.optString("feedback"));
                JSONObject feedback = jsonObject.optJSONObject("feedback");
                // An empty feedback object is skipped, which leaves feedbackLogin unchanged rather
                // than resetting it to false.
                if (feedback != null && feedback.length() > 0) {
                    feedbackLogin = feedback.optInt("login", 0) == 1;
                }
                JSONObject key = jsonObject.optJSONObject("key");
                if (key != null) {
                    // Every key in this group is assigned whenever the group exists, so a key the
                    // server omits overwrites an earlier value with "".
                    weimob_client_id = key.optString("weimob_client_id");
                    vms_cdn_key = key.optString("vms_cdn_key");
                    morefun_secret = key.optString("morefun_secret");
                    vms_cdn_iv = key.optString("vms_cdn_iv");
                    cps_access_key = key.optString("cps_access_key");
                    cps_access_secret = key.optString("cps_access_secret");
                    xinzhi_token = key.optString("xinzhi_token");
                    cmc_service_key = key.optString("cmc_service_key");
                    beecloud_app_id = key.optString("beecloud_app_id","");
                    beecloud_app_secret = key.optString("beecloud_app_secret","");
                    pay_weixin_app_id = key.optString("pay_weixin_app_id","");
                }
                JSONObject pp = jsonObject.optJSONObject("content_show_position");
                if (pp != null) {
                    // Read from "content_show_position", which is separate from the "placeholder"
                    // object that fills content_show_open above.
                    source_time_align = pp.optString("source_time");//来源的对齐
                    title_align = pp.optString("title");//标题的对齐方式
                }

                // Assigned whenever "data" is an object, so a missing statement_name gives ""
                // rather than null.
                statement_name = jsonObject.optString("statement_name");

                is_hidden_join_spider_idcard = jsonObject.optInt("is_hidden_join_spider_idcard") == 1;

                // When "app_write" is missing, app_write is null and the call on it throws; the
                // catch prints the trace, and appWriteIsSimple keeps its prior value.
                try{
                    JSONObject app_write = jsonObject.optJSONObject("app_write");
                    appWriteIsSimple = app_write.optInt("is_simple") == 1;
                }catch (Exception d){
                    d.printStackTrace();
                }
            }
        }

    }

    /**
     * May return null; see tasks.
     */
    public List<Integer> getTasks() {
        return tasks;
    }

    /**
     * The only public host field; it stays null until a "host" object is read.
     */
    public String app_api = null;
    private String member, haihe, cms, vms, cps;
    private boolean needInterestLabels;
    private boolean needUserBehavior;
    private String beecloud_app_id;
    private String beecloud_app_secret;
    private String pay_weixin_app_id;
    /**
     * Public like weimob_client_id; both come from the "key" group.
     */
    public String morefun_secret = null;
    public String weimob_client_id;
    private String cps_access_key;//files_cps融媒接口鉴权
    private String cps_access_secret;
    private String xinzhi_token;
    private String cmc_service_key;
    private String hostSpider;
    public String statement_name;
    public String getmH5LoadImg(){
        return mH5LoadImg;
    }
    public String getHostSpider(){
        return hostSpider;
    }

    /**
     * Both come from "push_tip" and keep 0 and false when it is absent.
     */
    private int push_day;
    private boolean openPush;

    public String getAudioBgImage() {
        return audioBgImage;
    }

    public String getMember() {
        return member;
    }
    public boolean isNeedInterestLabels() {
        return needInterestLabels;
    }
    public boolean isNeedUserBehavior() {
        return needUserBehavior;
    }

    public String getHaihe() {
        return haihe;
    }

    public String getCms() {
        return cms;
    }

    public String getVms() {
        return vms;
    }

    public int getPush_day() {
        return push_day;
    }

    public boolean isOpenPush() {
        return openPush;
    }

    public boolean getFeedbackLogin(){
        return feedbackLogin;
    }

    public String getCps_access_key() {
        return cps_access_key;
    }

    public String getCps_access_secret() {
        return cps_access_secret;
    }

    public String getXinzhi_token() {
        return xinzhi_token;
    }

    public void setXinzhi_token(String xinzhi_token) {
        this.xinzhi_token = xinzhi_token;
    }

    public String getCmc_service_key() {
        return cmc_service_key;
    }

    public String getCps() {
        return cps;
    }

    public String getBeecloud_app_id() {
        return beecloud_app_id;
    }

    public String getBeecloud_app_secret() {
        return beecloud_app_secret;
    }

    public String getPay_weixin_app_id() {
        return pay_weixin_app_id;
    }

    public String getLoading() {
        return loading;
    }

    public void setLoading(String loading) {
        this.loading = loading;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getNoContent() {
        return noContent;
    }

    public void setNoContent(String noContent) {
        this.noContent = noContent;
    }
}
