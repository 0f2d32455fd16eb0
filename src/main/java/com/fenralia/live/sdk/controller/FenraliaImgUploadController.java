/*
 * Uploads one image file as a multipart form part and reports the parsed upload result, or an
 * error message, through UploadLiveImageCallBack. The file is sent as part "task_pic" with an
 * image/jpeg body. The type string travels alongside it, and the reply is converted to the
 * caller's class before the callback is chosen by isSuccess().
 */
package com.fenralia.live.sdk.controller;

import com.fenralia.live.sdk.interfaces.IImageUploadData;
import com.fenralia.live.sdk.interfaces.IFenraliaLiveSDKResult;
import com.fenralia.live.sdk.net.FenraliaLiveApi;
import com.fenralia.live.sdk.net.FenraliaLiveSDK;
import com.fenralia.app.user.utils.RxUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FenraliaImgUploadController extends BaseController {


    public interface UploadLiveImageCallBack{
        void uploadLiveImgSuccess(IImageUploadData data);
        void uploadLiveImgFailed(String msg);
    }

    /**
     * The type argument is limited to the strings allowed by the PIC_UPLOAD_TYPE annotation on the
     * API interface.
     */
    public <T extends IFenraliaLiveSDKResult<IImageUploadData>> void  uploadmage(File file, @FenraliaLiveApi.PIC_UPLOAD_TYPE String type, Class<T> classRef, final UploadLiveImageCallBack callBack){
        // OkHttp reads the File only when the body is written, so the file must exist and stay
        // readable until the upload runs; the part keeps the file's own name.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg; charset=utf-8"), file);

        MultipartBody.Part multiBodyParts = MultipartBody.Part.createFormData("task_pic", file.getName(), requestBody);
        FenraliaLiveSDK.getInstance().getFenraliaLiveApi()
                .uploadLiveFile(multiBodyParts, type)
                .compose(RxUtils.<T>classTransform(classRef))
                .compose(RxUtils.<T>schedulersTransformer())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    public void onNext(T t) {
                        if (callBack != null){
                            if (t.isSuccess()){
                                callBack.uploadLiveImgSuccess(t.getData());
                            }else {
                                callBack.uploadLiveImgFailed(t.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null){
                            callBack.uploadLiveImgFailed(e.getMessage());
                        }
                    }
                });
    }
}
