/*
 * Decodes a barcode from an image picked by Uri on an AsyncTask background thread. doInBackground
 * loads the bitmap through MediaStore, converts it to YUV bytes with Bmp2YUV, scans them with ZBar
 * and re-decodes the text. onPostExecute then hands the string to the LocalDecodeResult callback
 * on the main thread. A failed or empty scan reaches the callback as an empty string, not null.
 */
package com.fenletro.app.zxing.decoding;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.fenletro.app.zxing.utils.Bmp2YUV;
import com.yanzhenjie.zbar.Image;
import com.yanzhenjie.zbar.ImageScanner;
import com.yanzhenjie.zbar.Symbol;
import com.yanzhenjie.zbar.SymbolSet;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class LocalImageDecodeZBar extends AsyncTask<Uri,Void,String> {
    Context context;
    LocalDecodeResult decodeResult;
    final String TAG="LocalImageDecode";
    public LocalImageDecodeZBar(LocalDecodeResult decodeResult, Context context) {
        this.decodeResult = decodeResult;
        this.context = context;
    }

    @Override
    protected String doInBackground(Uri... imgPath) {
        // Only the first Uri is used; any further arguments are ignored.
        String content =scanningImage(imgPath[0]);
        String result;
        if(content==null || TextUtils.isEmpty(content))
            result="";
        else
            result=recode(content);
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if(decodeResult!=null)
            decodeResult.localImageResult(result);
    }

    protected String scanningImage(Uri uri) {
        if (uri == null) {
            return null;
        }
        String qrCode = null;
        try {
            Bitmap picBitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
            byte[] bytes = Bmp2YUV.getBitmapYUVBytes(picBitmap);
            //  开始扫描
            Image barcode = new Image(picBitmap.getWidth(), picBitmap.getHeight(), "Y800");
            barcode.setData(bytes);

            ImageScanner reader;
            reader = new ImageScanner();
            // A zero result means nothing was found and qrCode stays null; when several symbols
            // are found the loop overwrites qrCode, so the last symbol in the set wins.
            int result = reader.scanImage(barcode);
            if (result != 0) {
                SymbolSet symset = reader.getResults();
                for (Symbol sym : symset) {
                    qrCode = sym.getData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return qrCode;
    }

    /**
     * Returns a new mutable ARGB_8888 copy in which each pixel becomes black or white with its
     * alpha kept. For example, grey (100,100,100) gives 100 and turns white, while pure red
     * (255,0,0) gives 76 and turns black, since 76 is at most 95.
     */
    public Bitmap gray2Binary(Bitmap graymap) {
        //得到图形的宽度和长度
        int width = graymap.getWidth();
        int height = graymap.getHeight();
        //创建二值化图像
        Bitmap binarymap = null;
        binarymap = graymap.copy(Bitmap.Config.ARGB_8888, true);
        //依次循环，对图像的像素进行处理
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                //得到当前像素的值
                int col = binarymap.getPixel(i, j);
                //得到alpha通道的值
                int alpha = col & 0xFF000000;
                //得到图像的像素RGB的值
                int red = (col & 0x00FF0000) >> 16;
                int green = (col & 0x0000FF00) >> 8;
                int blue = (col & 0x000000FF);
                // 用公式gray = red * 0.3 + green * 0.59 + blue * 0.11计算理论灰度值
                int gray = (int) ((float) red * 0.3 + (float) green * 0.59 + (float) blue * 0.11);
                //对图像进行二值化处理
                if (gray <= 95) {
                    gray = 0;
                } else {
                    gray = 255;
                }
                // 新的ARGB
                int newColor = alpha | (gray << 16) | (gray << 8) | gray;
                //设置新图像的当前像素值
                binarymap.setPixel(i, j, newColor);
            }
        }
        return binarymap;
    }

    protected String recode(String str){
        String formart = "";

        try {
            // Text that fits entirely in ISO-8859-1 is treated as GB2312 bytes that were read
            // under the wrong charset, so its bytes are reinterpreted; any other text is returned
            // unchanged.
            boolean ISO = Charset.forName("ISO-8859-1").newEncoder().canEncode(str);
            if (ISO) {
                formart = new String(str.getBytes("ISO-8859-1"), "GB2312");
                Log.i(TAG, "1234      ISO8859-1" + formart);
            } else {
                formart = new String(str);
                Log.i(TAG, "1234      stringExtra" + formart);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return formart;
    }

    public interface  LocalDecodeResult{
        public void localImageResult(String text);
    }

}
