package com.fenletro.app.zxing.utils;

import android.graphics.Bitmap;

/**
 * Converts a bitmap into an NV21 byte array and recycles the source bitmap.
 */
public class Bmp2YUV {
	public static byte[] getBitmapYUVBytes(Bitmap srcBitmap) {
		if (srcBitmap != null) {
			int inputWidth = srcBitmap.getWidth();
			int inputHeight = srcBitmap.getHeight();
			int[] argb = new int[inputWidth * inputHeight];
			srcBitmap.getPixels(argb, 0, inputWidth, 0, 0, inputWidth,
					inputHeight);
			// The Y plane holds w*h bytes; the VU plane rounds odd sizes up to even. For example,
			// 3x3 gives 9 + 4*4/2 = 17 bytes.
			byte[] yuv = new byte[inputWidth * inputHeight
					+ (inputWidth % 2 == 0 ? inputWidth : inputWidth + 1)
					* (inputHeight % 2 == 0 ? inputHeight : inputHeight + 1) / 2];
			encodeYUV420SP(yuv, argb, inputWidth, inputHeight);
			srcBitmap.recycle();
			return yuv;
		} else {
			return null;
		}
	}

	private static void encodeYUV420SP(byte[] yuv420sp, int[] argb, int width,
			int height) {
		final int frameSize = width * height;

		int yIndex = 0;
		int uvIndex = frameSize;

		int a, R, G, B, Y, U, V;
		int index = 0;
		for (int j = 0; j < height; j++) {
			for (int i = 0; i < width; i++) {

				// a is not used obviously
				a = (argb[index] & 0xff000000) >> 24;
				R = (argb[index] & 0xff0000) >> 16;
				G = (argb[index] & 0xff00) >> 8;
				B = (argb[index] & 0xff);

				// well known RGB to YUV algorithm
				Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
				U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
				V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;

				// NV21 has a plane of Y and interleaved planes of VU each
				// sampled by a factor of 2
				// meaning for every 4 Y pixels there are 1 V and 1 U. Note the
				// sampling is every other
				// pixel AND every other scanline.
				yuv420sp[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255
						: Y));
				// Sampling only the top-left pixel of each 2x2 block writes V then U, so there is
				// one pair per block, which is the NV21 order.
				if (j % 2 == 0 && i % 2 == 0) {
					yuv420sp[uvIndex++] = (byte) ((V < 0) ? 0
							: ((V > 255) ? 255 : V));
					yuv420sp[uvIndex++] = (byte) ((U < 0) ? 0
							: ((U > 255) ? 255 : U));
				}

				index++;
			}
		}
	}
}
