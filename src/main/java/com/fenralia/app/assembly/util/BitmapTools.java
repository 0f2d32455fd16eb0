/*
 * Crops a bitmap to a square and clips it with rounded corners, saves bitmaps as JPEG files under
 * external storage, and decodes image files with a sample size chosen from a scale factor and a
 * minimum side length.
 */
package com.fenralia.app.assembly.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapTools {

	/**
	 * 获取圆角位图的方法
	 * 
	 * @param bitmap
	 *            需要转化成圆角的位图
	 * @return 处理后的圆角位图
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();

		int left = 0;
		int top = 0;
		int dwidth = bitmap.getWidth();
		int dheight = bitmap.getHeight();
		// The offset equals the whole excess, so the square comes from the bottom of a tall bitmap
		// or the right of a wide one.
		if (dwidth <= dheight) {
			top = dheight - dwidth;
			dheight = dwidth;
		} else {
			left = dwidth - dheight;
			dwidth = dheight;
		}

		// Rect starts at the offset and spans the short side, so a 100x150 bitmap gives
		// (0,50,100,150), a full square.
		final Rect rect = new Rect(left, top, left + dwidth, top + dheight);
		final RectF rectF = new RectF(rect);
		// Radius is side times √2 over 2; a 100 square gives (int) 70.71 = 70.
		int r = (int) (Math.sqrt(dheight * dheight * 2.0) / 2);
		paint.setAntiAlias(true);

		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(rectF, r, r, paint);
		// SRC_IN keeps bitmap pixels only where the rounded rect was drawn, so the shape must be
		// drawn first.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// The same rect as source and destination keeps pixels in place; the rest of the full-size
		// output stays transparent.
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}


	public static String saveMyBitmap(Bitmap bitmap, String bitName){
		File file=new File(Environment.getExternalStorageDirectory() + "/imagecath");
		if(!file.exists()){
			file.mkdirs();
		}
		// A file with the same name is overwritten.
		File f =new File(Environment.getExternalStorageDirectory() + "/imagecath/" + bitName + ".jpg");
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Null only when the stream cannot be opened; flush and close failures are logged and
			// the path is still returned.
			return null;
		}
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return   f.getAbsolutePath();
	}


	/**
	 * 按比例采样读取图片
	 * @param imagePath 图片路径
	 * @param sides 缩放比例，小于0时取0.25
	 * @param desiredSideLenth 期望的最小边长
	 */
	public static Bitmap getBitmap(String imagePath, float sides,float desiredSideLenth) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options); /* 取得图片信息 */
		options.inSampleSize = 1;
		/* 取得图片的长宽 */
		int hight = options.outHeight;
		int wide = options.outWidth;
		if(sides<0)sides=0.25f;
		int h = (int) (hight * sides);
		int wwidth = (int) (wide * sides);
		float ratio;
		// When a scaled side drops below the minimum, the ratio makes the longer side equal
		// desiredSideLenth: 2000x1000 at 0.1 gives 200x100, so ratio 300/2000 = 0.15 gives
		// 300x150.
		if(wwidth<desiredSideLenth||h<desiredSideLenth){
			if(wwidth<h){
				ratio =  desiredSideLenth/(float)hight;
			}else ratio = desiredSideLenth/(float)wide;
			h = (int) (hight * ratio);
			wwidth = (int) (wide * ratio);
		}
		/* 計算取樣比例 */
		float hh = hight / (float) h;
		float ww = wide / (float) wwidth;
		if (hh < ww)
			options.inSampleSize = (int) Math.ceil(ww);
		else
			options.inSampleSize = (int) Math.ceil(hh);
		options.inJustDecodeBounds = false;
		/* 取得图片，画面尺寸为设定的比例 */
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
		return bitmap;
	}

	/**
	 * Uses 300 as the minimum side.
	 */
	public static Bitmap getBitmap(String imagePath, float sides) {
		return getBitmap(imagePath,sides,300);
	}

}
