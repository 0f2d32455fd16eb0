/*
 * Uploads a user's avatar image together with user id, token, nickname and device info, and
 * reports the parsed server reply to the callback given to the constructor. The Bitmap overload
 * first writes the image to a JPEG file in the cache and deletes it once the request ends. The
 * path overload uploads whatever ImageTools.compressImage returns. Both parse the response body
 * into a BaseMessageReciver and route results through dataReciver, which the callbacks cast back
 * to UploadHeadReciver.
 */
package com.fenralia.app.appfactory.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.DeviceInfo;
import com.fenralia.appcloud.project.gxapp.model.utils.ImageTools;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadHeadDataInvoker extends BaseDataInvoker {

    public UploadHeadDataInvoker(DataInvokeCallBack <BaseMessageReciver> callBack) {
        // dataReciver is always an UploadHeadReciver here, and the casts in the response handlers
        // rely on that.
        this.dataReciver = new UploadHeadReciver(callBack);
    }

    public void uploadUserHead(Bitmap head, String userid, String token, String nickName, Context context) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The JPEG bytes go to baos and are then written to the file at header, which is the
        // path the upload sends.
        head.compress(Bitmap.CompressFormat.JPEG, 100, baos);//100标识图片质量
        // The file name is built from the package name and a fixed suffix, so every call reuses
        // and overwrites the same cache file.
        String header = FileUtil.CACHE + context.getPackageName() + "header.jpg";
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(header);
            baos.writeTo(fos);
        } catch (IOException e) {
            if (dataReciver != null) {
                dataReciver.Failure("onFailure");
            }
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        DataInvokeUtil.uploadUserHead(userid, token, header, nickName, DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(), new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                // A reply with no body gives the text "null", which fails to parse in the try block.
                final String result = String.valueOf(response.body());
                UploadHeadReciver handler = (UploadHeadReciver) dataReciver;
                try {
                    BaseMessageReciver reciver = new BaseMessageReciver();
                    reciver.readFromJson(new JSONObject(result));
                    handler.Success(reciver);

                } catch (Exception ex) {
                    // A parse error is routed to this callback's own onFailure, so it reports the
                    // same fixed failure text and removes the cached file.
                    onFailure(call, new IOException(ex.getMessage()));
                }
                FileUtil.delFile(header);//删除文件
            }


            @Override
            public void onFailure(Call<JSONObject> call, Throwable e) {
                if (dataReciver != null) {
                    dataReciver.Failure("onFailure");
                }
                FileUtil.delFile(header);
            }


        });

    }

    public void uploadUserHead(String imgPath, String userid, String token, String nickName, Context context) {
        // Quality 50 is passed to compressImage; the returned name is uploaded as is, and no file
        // is deleted afterwards.
        String fileName = ImageTools.compressImage(imgPath, 50);
        DataInvokeUtil.uploadUserHead(userid, token, fileName, nickName, DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(), new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                final String result = String.valueOf(response.body());
                UploadHeadReciver handler = (UploadHeadReciver) dataReciver;
                try {
                    BaseMessageReciver reciver = new BaseMessageReciver();
                    reciver.readFromJson(new JSONObject(result));
                    handler.Success(reciver);

                } catch (Exception ex) {
                    // Unlike the Bitmap overload, failures here pass the exception's message
                    // rather than a fixed string.
                    if (dataReciver != null) {
                        dataReciver.Failure(ex.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable e) {
                if (dataReciver != null) {
                    dataReciver.Failure(e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Adds nothing to BaseDataReciverHandler; it is the concrete type the constructor creates and
     * the callbacks cast to.
     */
    class UploadHeadReciver extends BaseDataReciverHandler <BaseMessageReciver> {

        public UploadHeadReciver(DataInvokeCallBack <BaseMessageReciver> callBack) {
            super(callBack);
        }

    }
}
