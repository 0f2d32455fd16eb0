package com.fenralia.app.cloud.qrcodescan;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.TextView;

import com.fenletro.app.zxing.decoding.LocalImageDecodeZBar;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;

/**
 * The QR scan screen, started by name from the home toolbar's scan button and from a web page's qrcode() call. The
 * camera is a device and is not opened: its preview is a plain dark area. The user picks a QR image from the album,
 * which LocalImageDecodeZBar reads. Started for a result (the web page), the text goes back as the result's
 * Intent.ACTION_ATTACH_DATA; otherwise a link opens as a web page and any other text is shown here.
 */
public class MipcaActivityCapture extends BaseBackActivity implements LocalImageDecodeZBar.LocalDecodeResult {
    static final int PICK_IMAGE = 1;
    TextView scanResult;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_qrcode_capture;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scanResult = findViewById(R.id.scanResult);
        findViewById(R.id.scanAlbum).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            new LocalImageDecodeZBar(this, this).execute(data.getData());
        }
    }

    @Override
    public void localImageResult(String text) {
        if (TextUtils.isEmpty(text)) {
            scanResult.setText(R.string.scan_no_code);
        } else if (getCallingActivity() != null) {
            setResult(RESULT_OK, new Intent().putExtra(Intent.ACTION_ATTACH_DATA, text));
            finish();
        } else if (URLUtil.isNetworkUrl(text)) {
            ArticleItem item = new ArticleItem();
            item.setUrl(text);
            NewsItemClickUtils.OpenItemNewsHandle(this, 4, item, new CatalogItem(), 0, false, true);
            finish();
        } else {
            scanResult.setText(text);
        }
    }
}
