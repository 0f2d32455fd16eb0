/*
 * Holds app-wide feature switches and settings: voice and anonymous comments, follow and messaging
 * flags, downloads, mobile binding, invitation skipping, live and micro progress-bar limits, and
 * grouped share, login, third-party login and feedback options. Most switches are ints where, per
 * their notes, 1 means on. Several fields have defaults that stay in effect until a setter
 * overrides them. The one setter with a side effect is Login.setPassword, which also rewrites the
 * process-wide ModuleReferenceConfig.LoginActivity class name.
 */
package com.fenralia.app.reslib.enums;

import com.fenralia.app.reslib.util.ModuleReferenceConfig;

public class OtherFunctionBean {

    /**
     * The value of attention_number that, by the 1-means-on convention of these switches, turns on
     * showing follow and fan counts.
     */
    public static final int ATTENTION_NUMBER_SHOW=1;

    /**
     * Non-static inner type, so a FeedBack instance can only be created through an
     * OtherFunctionBean instance.
     */
    private FeedBack feedback;

    /**
     * 1为开启语音评论，0为关闭
     */
    public int voice_comment;

    public FeedBack getFeedback() {
        return feedback;
    }

    public void setFeedback(FeedBack feedback) {
        this.feedback = feedback;
    }

    public int getVoice_comment() {
        return voice_comment;
    }

    public void setVoice_comment(int voice_comment) {
        this.voice_comment = voice_comment;
    }

    private int navigate_edit;

    public int getNavigate_edit() {
        return navigate_edit;
    }

    public void setNavigate_edit(int navigate_edit) {
        this.navigate_edit = navigate_edit;
    }

    /**
     * 分享配置信息
     */
    private Share share;

    public Share getShare() {
        return share;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    /**
     * 登录配置
     */
    private Login login;

    public Login getLogin() {
        return login;
    }

    public void setLogin(Login login) {
        this.login = login;
    }

    /**
     * 点赞判断
     */
    private int support;

    public int getSupport() {
        return support;
    }

    public void setSupport(int support) {
        this.support = support;
    }

    /**
     * 直播消息预约的时间
     * 最大的时间，默认为10
     */
    private int push_appointment_time = 10;


    public int getPush_appointment_time() {
        return push_appointment_time;
    }

    public void setPush_appointment_time(int push_appointment_time) {
        this.push_appointment_time = push_appointment_time;
    }

    /**
     * 直播详情进度条从多少小时(小于该时间可播放进度条拖动)
     * 单位为小时
     */
    int live_progress_bar_time_limit = 4;

    public int getLive_progress_bar_time_limit() {
        return live_progress_bar_time_limit;
    }

    public void setLive_progress_bar_time_limit(int live_progress_bar_time_limit) {
        this.live_progress_bar_time_limit = live_progress_bar_time_limit;
    }

    /**
     * 微说详情进度条从多少小时(小于该时间可播放进度条拖动)
     * 单位为小时
     */
    int micro_progress_bar_time_limit = 24;

    public int getMicro_progress_bar_time_limit() {
        return micro_progress_bar_time_limit;
    }

    public void setMicro_progress_bar_time_limit(int micro_progress_bar_time_limit) {
        this.micro_progress_bar_time_limit = micro_progress_bar_time_limit;
    }

    /**
     * 全局中的关注功能即时通信功能开关	1为开启，0为关闭
     */
    int attention_im;

    public int getAttention_im() {
        return attention_im;
    }

    public void setAttention_im(int attention_im) {
        this.attention_im = attention_im;
    }

    public int getAnonymous_comment() {
        return anonymous_comment;
    }

    public void setAnonymous_comment(int anonymous_comment) {
        this.anonymous_comment = anonymous_comment;
    }

    /**
     * 匿名评论开关	1为开启，0为关闭
     */
    int anonymous_comment;
    /**
     * 全局的开关，是否显示关注粉丝数量
     */
    int attention_number;

    public int getAttention_number() {
        return attention_number;
    }

    public void setAttention_number(int attention_number) {
        this.attention_number = attention_number;
    }

    int bind_mobile;//{"bind_mobile"：1}  该功能开关： 1开启，0关闭

    public int getBind_mobile() {
        return bind_mobile;
    }

    public void setBind_mobile(int bind_mobile) {
        this.bind_mobile = bind_mobile;
    }

    int download;//该功能开关： 1开启，0关闭

    public int getDownload() {
        return download;
    }

    public void setDownload(int download) {
        this.download = download;
    }

    public String getIs_skip_invitation() {
        return is_skip_invitation;
    }

    public void setIs_skip_invitation(String is_skip_invitation) {
        this.is_skip_invitation = is_skip_invitation;
    }

    /**
     * 是否跳过邀请码
     */
    private String is_skip_invitation="";

    public class FeedBack {

        /**
         * 意见反馈配置(更多)
         * 0未配置，1配置
         * {"feedback":{"login":0}}
         */
        public int login;

        public int getLogin() {
            return login;
        }

        public void setLogin(int login) {
            this.login = login;
        }
    }

    /**
     * Per-platform share switches for qq, weibo and wechat. The field notes give 0/1 for qq and
     * 1/2 for the others.
     */
    public static class Share {
        /**
         * qq  0未开启 1开启
         */
        private int qq;

        /**
         * qq,weibo,wechat
         * 1 开启 2不开启
         */
        private int weibo;

        public int getQq() {
            return qq;
        }

        public void setQq(int qq) {
            this.qq = qq;
        }

        public int getWeibo() {
            return weibo;
        }

        public void setWeibo(int weibo) {
            this.weibo = weibo;
        }

        public int getWechat() {
            return wechat;
        }

        public void setWechat(int wechat) {
            this.wechat = wechat;
        }

        private int wechat;
    }


    /**
     * Login-channel switches, the login screen mode and the third-party login settings.
     */
    public static class Login {

        /**
         * qq,weibo,wechat
         * 1 开启 2不开启
         */
        private int qq;

        public int getQq() {
            return qq;
        }

        public void setQq(int qq) {
            this.qq = qq;
        }

        public int getWeibo() {
            return weibo;
        }

        public void setWeibo(int weibo) {
            this.weibo = weibo;
        }

        public int getWechat() {
            return wechat;
        }

        public void setWechat(int wechat) {
            this.wechat = wechat;
        }

        private int weibo;
        private int wechat;

        /**
         * 登录界面的切换
         * 1 代表验证码2代表密码
         */
        public int getPassword() {
            return password;
        }

        /**
         * Besides storing the mode, this picks the login screen for the whole app. A value of 1
         * selects the SMS-code activity, and any other value (2, 0, anything else) selects the
         * password activity. Because LoginActivity is static, the last call on any Login instance
         * decides.
         */
        public void setPassword(int password) {
            this.password = password;

            if (password == 1)
                ModuleReferenceConfig.LoginActivity = "com.fenralia.app.appfactory.activity.sign.LoginBySMSActivity";
            else
                ModuleReferenceConfig.LoginActivity = "com.fenralia.app.appfactory.activity.sign.LoginByPasswordActivity";

        }


        /**
         * The default of 1 is assigned directly and does not run setPassword, so the global
         * LoginActivity stays unchanged until the setter is called.
         */
        public int password=1;

        public ThirdLogin getThird_login() {
            return third_login;
        }

        public void setThird_login(ThirdLogin third_login) {
            this.third_login = third_login;
        }

        public ThirdLogin third_login;


    }

    /**
     * Settings for one third-party login provider: an open flag, an icon, client credentials and a
     * link, all plain public fields with matching accessors.
     */
    public static class ThirdLogin {
        /**
         * 第三方登录，是否开启
         */
        public int is_open;

        public String icon;
        public String client_secret;
        public String client_id;

        public String getClient_id() {
            return client_id;
        }

        public void setClient_id(String client_id) {
            this.client_id = client_id;
        }

        public String getClient_secret() {
            return client_secret;
        }

        public void setClient_secret(String client_secret) {
            this.client_secret = client_secret;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String link;

        public int getIs_open() {
            return is_open;
        }

        public void setIs_open(int is_open) {
            this.is_open = is_open;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

    }
}
