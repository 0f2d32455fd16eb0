/*
 * Opens the QR scan screen in two ways and feeds it an album picture instead of the camera. The
 * first test taps the scan button of a toolbar built from configuration, and checks that a scanned
 * link starts the web page screen. The second calls the article page's script interface, which
 * starts the scan for a result, and checks that the decoded text reaches the page's script.
 * pickQrImage draws a real QR code and DecodingMediaStore decodes it. Native graphics keep the
 * drawn pixels through PNG encoding and decoding.
 */
package com.fenralia.app.cloud.qrcodescan;

import static android.os.Looper.getMainLooper;
import static appserver.Waits.toolbar;
import static appserver.Waits.waitFor;
import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import appserver.AppServer;

import com.fenralia.app.model.view.WebBrowser;
import com.fenralia.app.newsmodule.NewsTestKit;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.ImageTextDetailActivity;
import com.fenralia.app.newsmodule.activity.WebViewPageActivity;
import com.fenralia.app.newsmodule.utils.MJavaScriptInterface;
import com.fenralia.dlna.service.DLNAPlayService;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** The scan screen from the home toolbar's scan button and from a page's script; the code is read from an album image. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MipcaActivityCaptureTest.DecodingMediaStore.class)
public class MipcaActivityCaptureTest {

    /**
     * Test server from NewsTestKit, started before each test and shut down after it; it serves the
     * toolbar icon and the article.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = NewsTestKit.startServer();
        // The camera permission is granted up front, as on a device where the user has already
        // allowed it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void scanButtonOpensScanScreenAndAPickedCodesLinkOpensAsAWebPage() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The configuration's right side holds one qrCode button, so that button is the
        // container's first child.
        tap(toolbar(home, "{\"right\":[{\"type\":\"qrCode\",\"logo\":\"" + server.url() + "icons/scan.png\"}]}").getContainer().getChildAt(0));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(MipcaActivityCapture.class.getName(), open.getComponent().getClassName());

        MipcaActivityCapture scan = Robolectric.buildActivity(MipcaActivityCapture.class, open).setup().get();
        pickQrImage(scan, "https://example.org/act?id=7");
        // Waits until the scan screen has finished after reading the code, so the next started
        // activity is the one it launched.
        waitFor(scan::isFinishing);
        Intent page = shadowOf(scan).getNextStartedActivity();
        assertEquals(WebViewPageActivity.class.getName(), page.getComponent().getClassName());
        // A scanned link opens as a web page, with the scanned text as its url extra.
        assertEquals("https://example.org/act?id=7", page.getStringExtra("url"));
    }

    @Test
    public void articlePagesQrcodeCallGetsThePickedCodesText() throws Exception {
        // Android hands a bound service's binder to its client; Robolectric needs it named
        DLNAPlayService dlna = Robolectric.setupService(DLNAPlayService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DLNAPlayService.class), dlna.onBind(null));
        // Article 9001 is the one the test server serves with the title awaited below.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ImageTextDetailActivity.class).putExtra("article_id", "9001");
        ImageTextDetailActivity page = Robolectric.buildActivity(ImageTextDetailActivity.class, open).setup().get();
        TextView title = page.findViewById(R.id.mNewsTitle);
        waitFor(() -> "River bridge opens".contentEquals(title.getText()));
        WebBrowser browser = page.findViewById(R.id.mNewsContentView);
        ((MJavaScriptInterface) shadowOf(browser).getJavascriptInterface("android")).qrcode();
        shadowOf(getMainLooper()).idle();
        // The scan is started for a result, so its reply can be routed back to the page.
        ShadowActivity.IntentForResult scanRequest = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MipcaActivityCapture.class.getName(), scanRequest.intent.getComponent().getClassName());

        MipcaActivityCapture scan = Robolectric.buildActivity(MipcaActivityCapture.class, scanRequest.intent).setup().get();
        // The scan screen is built without a caller, so the page is named as its calling activity
        // to give the result a destination.
        shadowOf(scan).setCallingActivity(page.getComponentName());
        pickQrImage(scan, "签到 A-17");
        waitFor(scan::isFinishing);
        // Robolectric does not pass results between activities itself, so the scan's result code
        // and intent are handed to the page here.
        shadowOf(page).receiveResult(scanRequest.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        // The page passes the text to its script as a quoted argument of qrcodeCallBack.
        assertEquals("javascript:qrcodeCallBack(\"签到 A-17\")", shadowOf(browser).getLastLoadedUrl());
    }

    /** Taps 相册 and answers the album with a picture of a QR code holding text. */
    private static void pickQrImage(MipcaActivityCapture scan, String text) throws Exception {
        tap(scan.findViewById(R.id.scanAlbum));
        Intent pick = shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The UTF-8 hint lets the code hold non-ASCII text such as "签到 A-17".
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        // Each module becomes a black or white pixel; under NATIVE graphics, compress writes these
        // real pixels into the PNG.
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Any content Uri works here, because the shadow resolver answers this one with the PNG
        // bytes.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(scan.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // Answers the pick request as a gallery would, with the image's Uri as the result data.
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /** MediaStore's getBitmap as Android runs it (the picture opened and decoded); Robolectric's own answers a blank one. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMediaStore {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // The stream is closed after decoding, and a stream that is not an image decodes to
            // null.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }
}
