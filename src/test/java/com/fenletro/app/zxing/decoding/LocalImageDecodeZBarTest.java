package com.fenletro.app.zxing.decoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.fenletro.app.zxing.utils.Bmp2YUV;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.PlanarYUVLuminanceSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The QR helpers' own work: an image turned into the NV21 bytes a scanner reads (a QR code survives it and
 * decodes back), the black/white threshold, and the repair of GB2312 text a scanner read as ISO-8859-1.
 * ZBar's scanner itself is native and is not run.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalImageDecodeZBarTest {

    @Test
    public void qrCodeSurvivesTheScannerBytesAndDecodesBack() throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode("https://example.org/a?id=42", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        byte[] nv21 = Bmp2YUV.getBitmapYUVBytes(bitmap);
        // NV21 is a full Y plane plus interleaved VU at quarter resolution: 200*200 = 40000 plus
        // 20000, making 60000 bytes.
        assertEquals(200 * 200 * 3 / 2, nv21.length);
        // The conversion recycles the bitmap it is given, so the bitmap must not be used after
        // this call.
        assertTrue(bitmap.isRecycled());

        // zxing reads only the first width*height bytes, the Y plane; false means no horizontal
        // flip.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(nv21, 200, 200, 0, 0, 200, 200, false);
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        assertEquals("https://example.org/a?id=42", text);
    }

    @Test
    public void binaryThresholdAndTextRepair() throws Exception {
        LocalImageDecodeZBar decoder = new LocalImageDecodeZBar(null, RuntimeEnvironment.getApplication());
        Bitmap grey = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        // The two pixels straddle the threshold, which lies above 76 and at or below 120.
        grey.setPixel(0, 0, Color.RED);               // gray 76: black
        grey.setPixel(1, 0, Color.rgb(120, 120, 120)); // gray 120: white
        Bitmap binary = decoder.gray2Binary(grey);
        assertEquals(Color.BLACK, binary.getPixel(0, 0));
        assertEquals(Color.WHITE, binary.getPixel(1, 0));

        // Each GB2312 byte becomes one ISO-8859-1 char, as a scanner's misread does. recode must
        // undo that and leave correctly read text unchanged.
        String misread = new String("扫码".getBytes("GB2312"), "ISO-8859-1");
        assertEquals("扫码", decoder.recode(misread));
        assertEquals("扫码", decoder.recode("扫码"));
    }
}
