/*
 * Reads the image URI from the "data" extra and crops it to a centred square for the preview. A
 * tap on the top-right save writes the square to a cache JPEG and uploads it with the stored
 * user's id, token and nickname. The result comes back through success or fault, both of which
 * dismiss the dialog and enable the button again.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.UploadHeadDataInvoker;
import com.fenralia.app.appfactory.utils.UserInfoUtils;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.reslib.view.SimpleDialog;
import com.fenralia.app.user.model.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 头像裁剪上传：把选中的图片居中裁成正方形，确认后上传
 */
public class CropUserHeadActivity extends BaseSignActivity implements DataInvokeCallBack<BaseMessageReciver> {
    /**
     * Set in onCreate and read by upload. The save button is wired only after the crop succeeds,
     * so upload never runs without it.
     */
    private Bitmap cropped;
    private SimpleDialog progressDialog;
    private UploadHeadDataInvoker uploadHeadDataInvoker;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_crop_user_head;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new SimpleDialog(this);
        uploadHeadDataInvoker = new UploadHeadDataInvoker(this);
        ImageView preview = findViewById(R.id.iv_crop_preview);
        Uri uri = getIntent().getParcelableExtra("data");
        // A missing URI, an unreadable stream or an undecodable image all end here. decodeStream
        // returns null for bad data, which makes cropSquare throw. The catch shows the failure
        // toast and closes the screen before the save button is wired.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            cropped = cropSquare(BitmapFactory.decodeStream(in));
            preview.setImageBitmap(cropped);
        } catch (Exception e) {
            e.printStackTrace();
            Utility.showToast(this, R.string.upload_faield);
            finish();
            return;
        }
        topRightText.setText(R.string.save);
        topRightText.setVisibility(View.VISIBLE);
        topRightText.setOnClickListener(v -> upload());
    }

    /**
     * 取图片中间最大的正方形
     */
    static Bitmap cropSquare(Bitmap source) {
        // The side is the shorter edge and the offsets centre it. For 1200x800, size is 800, x is
        // (1200-800)/2 = 200 and y is 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        return Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
    }

    private void upload() {
        try {
            // The file name is fixed, so each upload overwrites the previous cached crop.
            File file = new File(getCacheDir(), "head_crop.jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            UserInfo userInfo = UserInfo.getUserInfo(this);
            // Blocks a second upload while one is running. Both callbacks enable the button again.
            topRightText.setClickable(false);
            progressDialog.show();
            uploadHeadDataInvoker.uploadUserHead(file.getAbsolutePath(), userInfo.getUserid(), userInfo.getToken(), userInfo.getNickname(), this);
        } catch (Exception e) {
            e.printStackTrace();
            Utility.showToast(this, R.string.upload_faield);
        }
    }

    @Override
    public void success(BaseMessageReciver result) {
        progressDialog.dismiss();
        topRightText.setClickable(true);
        if (result.state) {
            // After a successful upload the stored user info is refreshed so the new avatar can be
            // read from it. Only then does the screen close.
            UserInfoUtils.INSTANCE.refreshUserInfo(getApplicationContext());
            Utility.showToast(this, R.string.modify_success);
            finish();
        } else {
            Utility.showToast(this, R.string.upload_faield);
        }
    }

    @Override
    public void fault(Object o) {
        progressDialog.dismiss();
        topRightText.setClickable(true);
        Utility.showToast(this, R.string.upload_faield);
    }
}
