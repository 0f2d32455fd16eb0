/*
 * Loads images into ImageView widgets through the xUtils image manager, picking display options
 * from ImageTools by the shape wanted (rounded, circular or plain) and passing the caller's flag
 * through unchanged. Network methods hand the url straight to x.image().bind, while local-file
 * methods first turn the path into a file URI so the same bind call can load it. No state is kept
 * between calls.
 */
package com.fenralia.appcloud.project.gxapp.model.api.proxy;

import android.content.Context;
import android.widget.ImageView;

import com.fenralia.appcloud.project.gxapp.model.api.myinterface.MyImageLoader;
import com.fenralia.appcloud.project.gxapp.model.utils.ImageTools;

import java.io.File;

import org.xutils.x;

public class MyImageLoaderGlide implements MyImageLoader
{

    private Context context;


    @Override
    public void displayImage(String url, ImageView image, int radius)
    {
    }



    /**
     * 显示网络圆角图片:参数详解（url:图片地址 imageView:要显示图片的控件 flag:图片显示的样式（需要提供两个，一个是圆角，一个非圆角））
     */
    @Override
    public void displayRoundedImage(String url, ImageView image, int flag)
    {
        // The flag is not read here; ImageTools.getRoundedOptions turns it into the options
        // object, and bind starts loading into the given view.
        x.image().bind(image, url, ImageTools.getRoundedOptions(flag));
    }

    /**
     * 显示网络圆形图片
     */
    @Override
    public void displayCircleImage(String url, ImageView image, int flag)
    {
        x.image().bind(image, url, ImageTools.getCircularOptions(flag));
    }

    /**
     * 显示网络完整图片
     */
    @Override
    public void displayCompleteUrl(String url, ImageView image, int flag)
    {
        x.image().bind(image, url, ImageTools.getNotCircularOptions(flag));
    }


    /**
     * 显示完整网络图片圆角
     */
    @Override
    public void displayRoundedCompleteUrl(String url, ImageView img, int flag)
    {
        // Makes the same bind call as displayRoundedImage, so for equal arguments the two methods
        // give the same result.
        x.image().bind(img, url, ImageTools.getRoundedOptions(flag));
    }

    /**
     * 显示完整网络图片圆形
     */
    @Override
    public void displayCircleCompleteUrl( String url, ImageView image, int flag)
    {
        x.image().bind(image, url, ImageTools.getCircularOptions(flag));
    }


    /**
     * 显示非圆形手机图片
     */
    @Override
    public void displayFileImage(String path, ImageView image, int flag)
    {
        //将url包装成真正的uri
        String uri = new File(path).toURI().toString();
        // File.toURI makes the path absolute and adds the file scheme, so "/sdcard/a.jpg" becomes
        // "file:/sdcard/a.jpg"; a relative path is first resolved against the working directory.
        x.image().bind(image, uri, ImageTools.getNotCircularOptions(flag));
    }

    /**
     * 显示圆角手机图片
     */
    @Override
    public void displayRoundedFileImage(String path, ImageView image,
                                            int flag)
    {
        //将url包装成真正的uri
        String uri = new File(path).toURI().toString();

        x.image().bind(image, uri, ImageTools.getRoundedOptions(flag));
    }

    /**
     * 显示圆形手机图片
     */
    @Override
    public void displayCircleFileImage(String path, ImageView image,
                                              int flag)
    {
        String uri = new File(path).toURI().toString();
        // Same path-to-URI conversion as displayFileImage, followed by circular options.
        x.image().bind(image, uri, ImageTools.getCircularOptions(flag));
    }
}
