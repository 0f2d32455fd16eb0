/*
 * Groups list layout codes into nested constant-only classes. TotoalStyle holds two icon-placement
 * codes. NewsListStyle has one family per content kind: image-text, three-image, live, video on
 * demand, topic and link. Each family splits into SystemDefaultStyle, whose codes are String
 * constants, and ExtraCustomStyle, whose codes are mostly ints. No class holds state or behaviour.
 * The same value recurs across families: "1" is TitleWithDes in ImgTxtStyle but TitleWithDesLabel
 * in GroupImgStyle. A code therefore only picks a layout once its family is known.
 */
package com.fenralia.app.reslib.enums;

/**
 * 定义各个栏目样式，适用于各个栏目的不同样式 也可适用于首页的不同模块的排列
 **/
public  final class ListStyle {



//
//
//      顶部样式从左往右  icon在字前面，icon在字尾部
//
    public static final class TotoalStyle {

        /**
         * LEFT 左边  icon在左边  即 icon  文字
         */
        public final static String LEFT_IMAGE="1";

        /**
         * RIGHT 右边  icon在右边  即 文字icon
         */
        public final static String RIGHT_IMAGE="2";



    }


    /**
     *  此类不能有自己的属性，只定义类
     */
    public  static final class NewsListStyle {


        /**
         * 图文资讯列表样式
         */
        public static class ImgTxtStyle{

        /**
         *  系统定义的资讯列表样式
         */
         public static class SystemDefaultStyle{
            /**
             * 1.纯文字样式 ,需要在右边显示标签
             */
            public final static String OnlyTitle="2";

            /**
             *  1. 一般是 右边大图，左边下面放来源 和 更新时间等数据
             *  2. 单张图片显示
             *  3. 整个布局将使用手机整个宽度
             */
             public final static String ShanShiPinStyle="3";

            /**
             *      s1 左边大图样式
             *      1.一般是左题 右图
             *
             */
            public final static String TitleWithDes="1";
        }


            /**
             * 扩展资讯列表
             */
         public static class ExtraCustomStyle {

         }

        }

        /**
         * 系统默认的 三图列表样式
         */
        public static class  GroupImgStyle{

            /**
             * 如下对应具体仕样 的图片
             */
            public static class SystemDefaultStyle{

                /**
                 * 标题 左 一小张，右两小张，没有来源没有描述
                 *   0.一大张图片在左边占3分之一，右边2分之一放两张小图
                 */
                public final static String OnlyTitle="3";

                /**
                 *  1.和s3 有一点点相像，不过左边的大图改成小图，右边保留
                 *  2.原来的左边放置 一张小图在标题的下面。
                 *  3. 左边三分之一放置图标 右边三分之二放置文字及标签和右边的二张图
                 *  4. 前提是有没有描述 有下面来源 没有则变成 s3
                 */
                public final static String TitleWidthLabelNoDes="2";

                /**
                 *  1.右边不变 左边多一行来源
                 */

                public final static String TitleWithDesLabel="1";
                /**
                 * 5大图资讯样式
                 */
                public final static String BigImage="4";


            }


            /**
             * 自定义列表样式
             */
            public static class ExtraCustomStyle {

                /**
                 *自定义样式1，就是系统默认样式1只是没有标签描述，左边经典版样式有了大图会显示左右版样式
                 */
                public final static int ExtraStyle1=1;

                /**
                 * 自定义样式2:将左图改成大图的
                 *        需要修改图片比例，小图比例和大图比例
                 */
                public final static int ExtraStyle2=2;

                /**
                 * 自定义样式3：左边经典样式右大图，左标题没标签,有了描述
                 */
                public final static int ExtraStyle3=3;

                /**
                 * 自定义样式4：纯粹树图 且宽一点
                 */
                public final static int ExtraStyle4=4;

            }


        }

        /**
         * 资讯直播
         */
        public static class LiveStyle {
            /**
             * Two String codes for live items. "1" and "2" are also used by the image-text and
             * three-image defaults, so a code taken from list data must be checked against the
             * family of the list it came from.
             */
            public static class SystemDefaultStyle {

                /**
                 *  左边大图 右边三个文字 下面关注和评论
                 *
                 */
                public final static String TitleWithDesLabel="1";

                /**
                 *  1.和s1 上面都有标签，且图片比例不同
                 *
                 */
                public final static String OnlyTitleLabelNoDes="2";

            }

            //  列表样式
            public static class ExtraCustomStyle {


                /**
                 * 标签写在右边，以及内容简介，应尽量不与图片位置重叠
                 */
                public final static int ExtraStyle1=1;

                /**
                 * 标签写在左上角，且不与其他文字位置重叠
                 */
                public final static int ExtraStyle2=2;




                /**
                 *   导航的直播列表
                 */

                public final static int NavPlayerStyle=3;


            }


        }



        /**
         * Video-on-demand family. Its default layouts use String codes and its custom layouts use
         * int codes, so one numeric value such as 1 exists in both forms with different meanings.
         */
        public static class VodStyle {


            /**
             * Five consecutive String codes, "1" to "5". Compare them with equals on the String,
             * not by parsing them into ints and mixing them with ExtraCustomStyle, whose int 1
             * names a different layout.
             */
            public static class  SystemDefaultStyle {
                /**
                 *  左上题，右边图，有倍速
                 */
                public final static String TitleWithDesLabelNoDuraton="1";

                /**
                 * 1.标题，有label，右边图时间那里和下面交接，有东西就放上去
                 *
                 */
                public final static String OnlyTitleLabelNoDuraton="2";

                /**
                 * 1.标题，描述label  右边图时间那里和下面交接，有东西就放上去
                 */
                public final static String TitleWithDesDurationNoLabel="3";


                /**
                 * 1.标题 描述 时长 没标签
                 */
                public final static String TitleWithDurationNoLabel="4";


                /**
                 * 1.陕视频样式 右边小窗，左下方动态部件
                 */

                public final static String ShanShiPinVideoStyle="5";


            }

            /**
             * Only 1 and 3 are declared and there is no 2, so an int value of 2 matches neither
             * constant in this class and falls to whatever default branch the caller has.
             */
            public static class ExtraCustomStyle {

                /**
                 * 左边上面标题，下面描述 右添加来源和时间
                 * 左右两边高度 自适应
                 */
                public final static int  ExtraStyle1=1;

                /**
                 * 图片在上，文字在下，标题下面是简介 ，尽量大图
                 */
                public final static int  Style3=3;

            }


        }





        /**
         * Topic样式
         */
        public static class TopicStyle {


            /**
             * Two String codes. "1" is the plain TitleWithDes layout and "2" is OnlyTitle, the
             * same names that ImgTxtStyle gives to "1" and "2".
             */
            public static class  SystemDefaultStyle {

                /**
                 * 1.普通样式
                 */
                public final static String TitleWithDes="1";

                /**
                 *   s2  一般是左边一小图，右边上面标题下面描述，下面分割线
                 */
                public final static String OnlyTitle="2";

            }

            /**
             * ExtraStyle1 to ExtraStyle3 are ints, while ExtraStyle4 and ExtraStyle5 are Strings.
             * A switch on an int can therefore only reach the first three, and "4" and "5" need a
             * String comparison of their own.
             */
            public static class ExtraCustomStyle {

                /**
                 * 三个图片在一起，有描述没描述
                 */
                public final static int ExtraStyle1=   1;

                /**
                 * 圆圈+ 标题 不要图片
                 */
                public final static int ExtraStyle2=   2;

                /**
                 * banner样式
                 */
                public final static int ExtraStyle3=   3;

                /**
                 * 左边大图 右小 四周边距
                 */
                public final static String ExtraStyle4=   "4";

                /**
                 *  左边两张小图，一张大图 ，右边标题加描述
                 */
                public final static String ExtraStyle5=   "5";
            }

         }


        /**
         * 链接列表
         */
        public static class LinkStyle {


            /**
             * Three String codes for link items. Here "3" means text only, while in the
             * three-image default "3" is an image layout, so the meaning of the value depends on
             * the enclosing family.
             */
            public static class  SystemDefaultStyle {

                /**
                 *  左边三个文字，右边一个圆圈大图样式
                 */
                public final static String TitleWitdhImgDes="1";

                /**
                 *
                 *  三个文字在一起
                 */

                public final static String TitleWitdhImgNoDes="2";

                /**
                 *  仅仅文字显示
                 */
                public final static String OnlyTitle="3";

            }

            /**
             * Declares no constants, so link lists have no custom codes to match, unlike the other
             * families' ExtraCustomStyle classes.
             */
            public static class ExtraCustomStyle {


            }


        }


    }



}
