package com.bradenia.view;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int wheelviewX_dividerColor = 2130970845;
        public static final int wheelviewX_dividerWidth = 2130970846;
        public static final int wheelviewX_gravity = 2130970847;
        public static final int wheelviewX_lineSpacingMultiplier = 2130970848;
        public static final int wheelviewX_textColorCenter = 2130970849;
        public static final int wheelviewX_textColorOut = 2130970850;
        public static final int wheelviewX_textSize = 2130970851;

        private attr() {
        }
    }

    public static final class color {
        public static final int pickerview_bgColor_default = 2131100379;
        public static final int pickerview_bgColor_overlay = 2131100380;
        public static final int pickerview_bg_topbar = 2131100381;
        public static final int pickerview_timebtn_nor = 2131100382;
        public static final int pickerview_timebtn_pre = 2131100383;
        public static final int pickerview_topbar_title = 2131100384;
        public static final int pickerview_wheelview_textcolor_center = 2131100385;
        public static final int pickerview_wheelview_textcolor_divider = 2131100386;
        public static final int pickerview_wheelview_textcolor_out = 2131100387;

        private color() {
        }
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int pickerview_textsize = 2131166565;
        public static final int pickerview_topbar_btn_textsize = 2131166566;
        public static final int pickerview_topbar_height = 2131166567;
        public static final int pickerview_topbar_padding = 2131166568;
        public static final int pickerview_topbar_title_textsize = 2131166569;
    }

    public static final class id {
        public static final int center = 2131362396;
        public static final int left = 2131363589;
        public static final int right = 2131364690;

        private id() {
        }
    }

    public static final class string {
        public static final int app_name = 2131951798;

        private string() {
        }
    }

    public static final class styleable {
        public static final int pickerviewX_wheelviewX_dividerColor = 0;
        public static final int pickerviewX_wheelviewX_dividerWidth = 1;
        public static final int pickerviewX_wheelviewX_gravity = 2;
        public static final int pickerviewX_wheelviewX_lineSpacingMultiplier = 3;
        public static final int pickerviewX_wheelviewX_textColorCenter = 4;
        public static final int pickerviewX_wheelviewX_textColorOut = 5;
        public static final int pickerviewX_wheelviewX_textSize = 6;
        public static final int[] pickerviewX = { R.attr.wheelviewX_dividerColor, R.attr.wheelviewX_dividerWidth, R.attr.wheelviewX_gravity, R.attr.wheelviewX_lineSpacingMultiplier, R.attr.wheelviewX_textColorCenter, R.attr.wheelviewX_textColorOut, R.attr.wheelviewX_textSize };

        private styleable() {
        }
    }
}
