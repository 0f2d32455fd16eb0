/*
 * Plain holder for poster-sharing settings: an on/off flag for posters and for comment posters, a
 * background image, and corner coordinates for the title, content and QR-code areas. Each
 * coordinate is an "x,y" string such as "15,420".
 */
package com.fenralia.app.reslib.enums;

public class PosterShareBean {
/*    "is_poster":0,//是否开启1开启，0关闭
            "title_coordinate_top_left":"15,420",//标题左上角
            "title_coordinate_lower_right":"340,455",//标题右下角
            "content_coordinate_top_left":"15,455",//文本内容左上角坐标
            "content_coordinate_lower_right":"",//文本内容右下角坐标
            "qr_coordinate_top_left":"275,530",//二维码左上角坐标
            "qr_coordinate_lower_right":"340,595"//二维码右下角坐标*/
    public int is_poster;

    public int is_comment_poster;
    /**
     * The top-left and lower-right strings bound one rectangle. For example, the title corners
     * 15,420 and 340,455 give a box 325 wide and 35 tall.
     */
    public String title_coordinate_top_left;
    public String title_coordinate_lower_right;
    public String content_coordinate_top_left;
    public String content_coordinate_lower_right;
    public String qr_coordinate_top_left;
    public String qr_coordinate_lower_right;
    public String back_img;
}
