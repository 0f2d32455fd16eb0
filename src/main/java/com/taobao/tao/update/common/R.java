package com.taobao.tao.update.common;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int dialog_main_hide_amination = 2130772032;
        public static final int dialog_main_show_amination = 2130772033;
        public static final int dialog_root_hide_amin = 2130772035;
        public static final int dialog_root_show_amin = 2130772036;

        private anim() {
        }
    }

    public static final class color {
        public static final int B_A = 2131099648;
        public static final int C_white = 2131099649;
        public static final int E_black_light_3 = 2131099652;
        public static final int F_black_light_4 = 2131099654;
        public static final int G = 2131099655;
        public static final int G_black_light_5 = 2131099656;
        public static final int H_orange_light_1 = 2131099667;
        public static final int K_black_light_6 = 2131099668;
        public static final int T = 2131099669;
        public static final int orange = 2131100366;
        public static final int thumbColor = 2131100620;
        public static final int transparent = 2131100629;

        private color() {
        }
    }

    public static final class drawable {
        public static final int background_transparent = 2131231015;
        public static final int bundle_bg = 2131231138;
        public static final int button_bg_gray = 2131231139;
        public static final int button_bg_normal = 2131231140;
        public static final int button_text_normal = 2131231141;
        public static final int checkbox = 2131231177;
        public static final int checkbox_locked = 2131231178;
        public static final int checkbox_locked_unchecked = 2131231179;
        public static final int checkbox_normal = 2131231180;
        public static final int checkbox_on = 2131231181;
        public static final int dialog_background = 2131231306;
        public static final int progress = 2131232379;
        public static final int progress_bg = 2131232380;
        public static final int progress_drawable = 2131232381;
        public static final int progress_horizontal_bg = 2131232382;
        public static final int shape_button_gray_dw = 2131232557;
        public static final int shape_button_gray_nm = 2131232558;
        public static final int shape_button_normal_ds = 2131232559;
        public static final int shape_button_normal_dw = 2131232560;
        public static final int shape_button_normal_gray_dw = 2131232561;
        public static final int shape_button_normal_gray_nm = 2131232562;
        public static final int shape_button_normal_nm = 2131232563;

        private drawable() {
        }
    }

    public static final class id {
        public static final int downloadBar = 2131362749;
        public static final int downloadImage = 2131362751;
        public static final int downloadText = 2131362754;
        public static final int line = 2131363635;
        public static final int message_scrollView = 2131363985;
        public static final int pb1 = 2131364303;
        public static final int shape_bacground = 2131364893;
        public static final int tvUpdatePercent = 2131365601;
        public static final int update_button_accept = 2131365941;
        public static final int update_button_cancel = 2131365942;
        public static final int update_contentDialog = 2131365943;
        public static final int update_dialog_content = 2131365944;
        public static final int update_dialog_rootView = 2131365945;
        public static final int update_message = 2131365946;
        public static final int update_title = 2131365947;

        private id() {
        }
    }

    public static final class layout {
        public static final int update_coerce = 2131559848;
        public static final int update_dialog = 2131559849;
        public static final int update_notification = 2131559852;

        private layout() {
        }
    }

    public static final class string {
        public static final int atlasdd_deploy_sucess_tip = 2131951904;
        public static final int confirm_forceupdate_cancel = 2131952098;
        public static final int confirm_forceupdate_install = 2131952099;
        public static final int confirm_install_hint = 2131952100;
        public static final int confirm_install_hint1 = 2131952101;
        public static final int dialog_message_update_newversion = 2131952174;
        public static final int dialog_title_update_progress = 2131952187;
        public static final int exit = 2131952263;
        public static final int install = 2131952446;
        public static final int notice_errorupdate = 2131952938;
        public static final int notice_noupdate = 2131952939;
        public static final int notice_undercapacity = 2131952941;
        public static final int notice_update_app = 2131952942;
        public static final int notice_update_checking = 2131952943;
        public static final int notice_update_err_io = 2131952944;
        public static final int notice_update_err_md5 = 2131952945;
        public static final int notice_update_err_network = 2131952946;
        public static final int notice_update_err_nonetwork = 2131952947;
        public static final int notice_update_err_url = 2131952948;
        public static final int notice_update_service_err = 2131952949;
        public static final int updata_lephone_text = 2131953670;
        public static final int updata_shakira_text = 2131953671;
        public static final int update_no_network = 2131953677;
        public static final int update_no_sdcard = 2131953678;
        public static final int update_no_sdcard_space = 2131953679;
        public static final int update_notification_downloading = 2131953680;
        public static final int update_notification_error = 2131953681;
        public static final int update_notification_fail = 2131953682;
        public static final int update_notification_finish = 2131953683;
        public static final int update_notification_start = 2131953684;

        private string() {
        }
    }
}
