/*
 * Helpers that turn catalog and article data into the source code and item id that the collection
 * API expects, and that ask the server whether an item is collected. isCollection sends the user
 * id, the source and the converted id, parses the reply, and calls back only on a successful
 * response.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.text.TextUtils;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils;
import com.fenralia.app.newsmodule.model.collection.CollectionStatusMode;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.controller.BaseController;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.RxUtils;

import org.xutils.common.util.MD5;

public class CollectTool {

    /**
     * Maps catalog types to sources: "7" gives 3, "11" gives 4, "appfacingyou" gives 2, and
     * anything else, a null type or a null item gives 1. The constant-first equals keeps a null
     * type from throwing.
     */
    public static int convertToSource(CatalogItem catalogItem) {
        int source = 1;

        if (catalogItem == null) {
            return source;
        }
        String type = catalogItem.getCatalog_type();

        if ("7".equals(type)) {
            source = 3;
        }else{

            if("11".equals(type)){
                source = 4;
            }else{
                if("appfacingyou".equals(type)){
                    source = 2;
                }else
                    source = 1;
            }
        }
        return source;
    }


    /**
     * An article id of 0 with a non-empty url gives the MD5 of the url. Otherwise the id is
     * returned as a decimal string, so 42 gives "42" and id 0 with an empty url gives "0". Null
     * params give "0".
     */
    public  static String converCollectParams(CollectParams params) {
        if (params !=null) {
            if (params.articleId()==0&&!TextUtils.isEmpty(params.url())) {
                return     MD5.md5(params.url());
            }else {
                return   params.articleId() + "";
            }
        }else {
            return "0";
        }
    }
    public interface CollectResultCallback{
        public void onSuccess();
        public void onFail();
    }

    public interface CollectStatusCallback{
        public void onStatus(int collectId,  boolean isCollect);
    }
    /**
     * Describes an item to collect. Only articleId and url are read by converCollectParams.
     */
    public interface CollectParams {
        public long articleId();
        public String url();
        public int type();
        public String summary();
        public String title();
        public String logo();
        public int source();
    }

    /**
     * The source argument is sent as given; params.source() is not consulted.
     */
    public static void isCollection(Context context , int source, CollectParams params, CollectStatusCallback callback){
        DataInvokeUtil.getLanmeLorApi().isCollection(
                UserInfo.getUserInfo(context).getUserid() ,
                source,
                converCollectParams(params)
        ).compose(TransUtils.fastJSonTransform(CollectionStatusMode.class))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseController().new BaseObserver<CollectionStatusMode>() {
                    // Errors are swallowed, so the callback never fires on failure.
                    @Override
                    public void onError(Throwable throwable) {
                    }
                    @Override
                    public void onNext(CollectionStatusMode collectionStatusMode) {
                        // A false state also yields no callback. On success the callback gets the
                        // server's collect id and whether is_collection equals 1.
                        if (collectionStatusMode.isState()) {
                            callback.onStatus( collectionStatusMode.getData().getMeta().getId(), collectionStatusMode.getData().getMeta().getIs_collection() == 1);
                        }
                    }
                });
    }
}
