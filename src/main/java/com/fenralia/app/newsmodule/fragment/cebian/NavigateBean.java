/*
 * Models the navigation reply that the side navigation page requests: a state flag plus a list of
 * entries. Each entry carries an id, a name and a category, several style blocks for second- and
 * third-level navigation and other display values, plus a client-side isSelected flag.
 * CebianFragment reads id and name and keeps isSelected up to date, and CeBianAdapter styles rows
 * from name and isSelected. The Javadoc samples show the reply's key names, which the public field
 * names repeat exactly.
 */
package com.fenralia.app.newsmodule.fragment.cebian;

import java.util.List;

public class NavigateBean {

    /**
     * CebianFragment judges success by whether data is non-empty, not by this flag.
     */
    public boolean state;
    /**
     * Entries in display order; CebianFragment selects the first one after a successful load.
     */
    public List<DataBean> data;

    /**
     * One navigation entry. Several values that look numeric in the sample, such as children and
     * is_second_navigate, are typed String here, so they are held as text.
     */
    public static class DataBean {
        /**
         * id : 204
         * style : 2
         * lbs_ide : 0
         * big_icon : 0
         * category : 3
         * ambush : []
         * snavigate_type : 0
         * special_effect : 0
         * special_effect_icon :
         * ad : {"position_id":0}
         * second_navigate : {"is_show":"1","style":"1","style_align":"1","navigate_num":"5","navigate_show_spacing":"2","navigate_show_underline":"1","navigate_show_underline_color":"#FF5D53","navigate_show_unselected":{"type":"text","color":"#fff4f4f5"},"navigate_show_selected":{"type":"color","color":"#fff56c6c"},"navigate_show_size":"20","font_size_select":16,"font_size_selected":14}
         * three_navigate : {"is_show":"0","navigate_num":"5","three_navigate_type":"1","height":"42","background_color":"#FFE7E7E7","navigate_show_unselected":{"type":"2","color":"#2c25a7"},"navigate_show_selected":{"type":"2","color":"#550305"},"navigate_show_spacing":"3"}
         * children : 1
         * is_select_politics_spider : 0
         * is_second_navigate : 1
         * style_other : {"radio_bitmap":"$picture_select","distance":"$vote_day_left","before_days":"$vote_day_left1","next_days":"$vote_time","spacing_width":"10","spacing_height":"10"}
         */

        public int id;
        /**
         * Row label text; it is missing from the sample above, and CebianFragment sets it itself
         * on the fallback path.
         */
        public String name;
        public int style;
        public int lbs_ide;
        public int big_icon;
        public int category;
        public int snavigate_type;
        public int special_effect;
        public String special_effect_icon;
        public AdBean ad;
        public SecondNavigateBean second_navigate;
        public ThreeNavigateBean three_navigate;
        public String children;
        public String is_select_politics_spider;
        public String is_second_navigate;
        public StyleOtherBean style_other;
        /**
         * Element types are left open, since the sample shows only an empty array.
         */
        public List<?> ambush;
        public List<?> custom_field;
        /**
         * Client-side highlight state, false for new entries; CebianFragment clears every entry
         * before marking the chosen one, and CeBianAdapter styles rows by it.
         */
        public boolean isSelected;

        /**
         * Holds position_id, which is 0 in the sample.
         */
        public static class AdBean {
            /**
             * position_id : 0
             */

            public int position_id;
        }

        /**
         * Second-level navigation style. Every value is a String except the two font sizes, so
         * navigate_show_size stays the text "20" while font_size_select holds the int 16.
         */
        public static class SecondNavigateBean {
            /**
             * is_show : 1
             * style : 1
             * style_align : 1
             * navigate_num : 5
             * navigate_show_spacing : 2
             * navigate_show_underline : 1
             * navigate_show_underline_color : #FF5D53
             * navigate_show_unselected : {"type":"text","color":"#fff4f4f5"}
             * navigate_show_selected : {"type":"color","color":"#fff56c6c"}
             * navigate_show_size : 20
             * font_size_select : 16
             * font_size_selected : 14
             */

            public String is_show;
            public String style;
            public String style_align;
            public String navigate_num;
            public String navigate_show_spacing;
            public String navigate_show_underline;
            public String navigate_show_underline_color;
            /**
             * Each look is a type plus a color string, for example type "text" with color
             * #fff4f4f5.
             */
            public NavigateShowUnselectedBean navigate_show_unselected;
            public NavigateShowSelectedBean navigate_show_selected;
            public String navigate_show_size;
            public int font_size_select;
            public int font_size_selected;

            public static class NavigateShowUnselectedBean {
                /**
                 * type : text
                 * color : #fff4f4f5
                 */

                public String type;
                public String color;
            }

            public static class NavigateShowSelectedBean {
                /**
                 * type : color
                 * color : #fff56c6c
                 */

                public String type;
                public String color;
            }
        }

        /**
         * Third-level navigation settings, all held as strings, including height "42" and
         * background_color #FFE7E7E7.
         */
        public static class ThreeNavigateBean {
            /**
             * is_show : 0
             * navigate_num : 5
             * three_navigate_type : 1
             * height : 42
             * background_color : #FFE7E7E7
             * navigate_show_unselected : {"type":"2","color":"#2c25a7"}
             * navigate_show_selected : {"type":"2","color":"#550305"}
             * navigate_show_spacing : 3
             */

            public String is_show;
            public String navigate_num;
            public String three_navigate_type;
            public String height;
            public String background_color;
            public NavigateShowUnselectedBeanX navigate_show_unselected;
            public NavigateShowSelectedBeanX navigate_show_selected;
            public String navigate_show_spacing;

            /**
             * Same shape as the second-level look beans, a type and a color; the X suffix keeps
             * these class names apart from the ones nested in SecondNavigateBean.
             */
            public static class NavigateShowUnselectedBeanX {
                /**
                 * type : 2
                 * color : #2c25a7
                 */

                public String type;
                public String color;
            }

            public static class NavigateShowSelectedBeanX {
                /**
                 * type : 2
                 * color : #550305
                 */

                public String type;
                public String color;
            }
        }

        /**
         * The $-prefixed values in the sample are kept as plain strings; nothing in this class
         * substitutes them.
         */
        public static class StyleOtherBean {
            /**
             * radio_bitmap : $picture_select
             * distance : $vote_day_left
             * before_days : $vote_day_left1
             * next_days : $vote_time
             * spacing_width : 10
             * spacing_height : 10
             */

            public String radio_bitmap;
            public String distance;
            public String before_days;
            public String next_days;
            public String spacing_width;
            public String spacing_height;
        }
    }
}
