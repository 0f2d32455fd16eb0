package com.fenralia.appcloud.project.gxapp.model.api.myinterface;

import android.widget.ImageView;

/**
 * 本地加载库需实现的方法
 */

public interface MyImageLoader {

    //根据文件名称加载图片
    void displayImage(String url, ImageView imageView, int default_img);

    //加载完整的网络地址
    void displayCompleteUrl(String url, ImageView imageView, int default_img);

    //根据文件路径加载图片
    void displayFileImage(String path, ImageView imageView, int default_img);


    //根据文件名称加载圆形图片
    void displayCircleImage(String url, ImageView imageView, int default_img);

    //加载圆形完整的网络地址
    void displayCircleCompleteUrl(String url, ImageView imageView, int default_img);

    //根据文件路径加载圆形图片
    void displayCircleFileImage(String path, ImageView imageView, int default_img);


    //根据文件名称加载圆角图片
    void displayRoundedImage(String url, ImageView imageView, int default_img);

    //加载圆角完整的网络地址
    void displayRoundedCompleteUrl(String url, ImageView imageView, int default_img);

    //根据文件路径加载圆角图片
    void displayRoundedFileImage(String path, ImageView imageView, int default_img);
}
