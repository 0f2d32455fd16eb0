/*
 * Implements the image-loading interface on top of the xUtils image manager: each method picks
 * display options from ImageTools by shape and calls x.image().bind to load the image into the
 * view. Methods taking a url pass it through as given, and methods taking a local path convert it
 * to a file URI first.
 */
package com.fenralia.appcloud.project.gxapp.model.api.proxy;

import android.content.Context;
import android.widget.ImageView;

import com.fenralia.appcloud.project.gxapp.model.api.myinterface.MyImageLoader;
import com.fenralia.appcloud.project.gxapp.model.utils.ImageTools;

import java.io.File;

import org.xutils.x;

/*
*这是X.util框架的接口实现
* */
public class MyImageLoaderX implements MyImageLoader
{

    private Context context;

    @Override
    public void displayImage(String url, ImageView image, int radius)
    {
        // The third argument is handed to ImageTools as the flag, so this method shows the image
        // with the same non-circular options as displayCompleteUrl.
        x.image().bind(image, url, ImageTools.getNotCircularOptions(radius));
    }



    /**
     * 显示网络圆角图片:参数详解（url:图片地址 imageView:要显示图片的控件 flag:图片显示的样式（需要提供两个，一个是圆角，一个非圆角））
     */
    @Override
    public void displayRoundedImage(String url, ImageView image, int flag)
    {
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
        // Uses the same options as displayRoundedImage; the two differ only by name.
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
        // File.toURI makes the path absolute and adds the file scheme, e.g. "/sdcard/a.jpg"
        // becomes "file:/sdcard/a.jpg", before the string is bound like a url.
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
        // Same path-to-URI conversion as displayFileImage, followed by circular options.
        String uri = new File(path).toURI().toString();
        x.image().bind(image, uri, ImageTools.getCircularOptions(flag));
    }
}
