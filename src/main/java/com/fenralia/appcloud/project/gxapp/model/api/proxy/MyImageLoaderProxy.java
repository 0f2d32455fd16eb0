/*
 * Gives the app one shared entry point for image loading: getInstance creates a MyImageLoaderProxy
 * on its first call and returns that same object afterwards. Every display method forwards its
 * arguments unchanged to a MyImageLoaderX held in a field. Callers therefore depend only on the
 * MyImageLoader interface, and which loader does the work is decided by the object the constructor
 * creates.
 */
package com.fenralia.appcloud.project.gxapp.model.api.proxy;

import android.widget.ImageView;

import com.fenralia.appcloud.project.gxapp.model.api.myinterface.MyImageLoader;

/*
* 封装到这一层的imageLoaderProxy
* 调用getInstance()获得了封装的图片加载框架的实例，就可以调用它的接口了
                       调 用 接 口     具体实现类              具体图片加载框架
 MyImageLoaderProxy --------------》MyImageLoader --------------》使用的框架名
* */
public class MyImageLoaderProxy implements MyImageLoader
{
    /**
     * Holds the shared instance; it stays null until getInstance is first called.
     */
    private static MyImageLoaderProxy imageLoaderProxy=null;
    //代理和真正执行加载图片操作的类的代理
    private MyImageLoader imageLoader=null;

    /**
     * Each construction builds its own MyImageLoaderX, so the delegate is never null once an
     * object exists; objects made here with new are separate from the one getInstance returns.
     */
    public MyImageLoaderProxy()
    {
        //设置为X.util框架的加载方式
        imageLoader=new MyImageLoaderX();
    }

    public static MyImageLoaderProxy getInstance()
    {
        // Lazy creation: only the first call finds null and builds the object, and later calls
        // return the stored one.
        if (imageLoaderProxy==null)
        {
            imageLoaderProxy=new MyImageLoaderProxy();
        }
        return imageLoaderProxy;
    }

    @Override
    public void displayImage(String url, ImageView img, int flag)
    {
        // Pure delegation with no checks, so null arguments reach the delegate as they are.
        imageLoader.displayImage(url, img, flag);
    }


    /**
     * 显示网络圆角图片
     */
    @Override
    public void displayRoundedImage(String url, ImageView img, int flag)
    {
        imageLoader.displayRoundedImage(url, img, flag);
    }

    /**
     * 显示网络圆形图片
     */
    @Override
    public void displayCircleImage(String url, ImageView img, int flag)
    {
        imageLoader.displayCircleImage(url, img, flag);
    }

    /**
     * 显示完整网络图片
     */
    @Override
    public void displayCompleteUrl(String url, ImageView image, int flag)
    {
        imageLoader.displayCompleteUrl(url, image, flag);
    }


    /**
     * 显示完整网络图片圆角
     */
    @Override
    public void displayRoundedCompleteUrl(String url, ImageView img, int flag)
    {
        imageLoader.displayRoundedCompleteUrl(url, img, flag);
    }

    /**
     * 显示完整网络图片圆形
     */
    @Override
    public void displayCircleCompleteUrl( String url, ImageView image, int flag)
    {
        imageLoader.displayCircleCompleteUrl( url, image, flag);
    }


    /**
     * 显示非圆形手机图片
     */
    @Override
    public void displayFileImage(String path, ImageView image, int flag)
    {
        imageLoader.displayFileImage(path, image, flag);
    }

    /**
     * 显示圆角手机图片
     */
    @Override
    public void displayRoundedFileImage(String path, ImageView image,
                                            int flag)
    {
        imageLoader.displayRoundedFileImage( path, image, flag);
    }

    /**
     * 显示圆形手机图片
     */
    @Override
    public void displayCircleFileImage(String path, ImageView image,
                                              int flag)
    {
        imageLoader.displayCircleFileImage( path, image, flag);
    }
}
