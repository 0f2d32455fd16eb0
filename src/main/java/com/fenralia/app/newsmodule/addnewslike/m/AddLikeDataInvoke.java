/*
 * Sends like and cancel-like requests for articles and tracks whether a request is still waiting
 * for a reply. haveResult is set to false when a request is sent and set back to true by
 * LikeHandle on success, failure or other data, and callers read it through isHaveResult to ignore
 * repeat taps. Each request carries an AddLikeDataReciver that is pre-filled with the like type
 * and the article id. Its readFromJson reads the new count and flips the support state in
 * SupportManager. destory drops the stored context.
 */
package com.fenralia.app.newsmodule.addnewslike.m;

import android.content.Context;

import com.torvarex.collect.AcquisitionManager;
import com.fenralia.app.assembly.interfaces.IJsonParsable;
import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.utils.DomainUtil;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.support.SupportManager;
import com.fenralia.app.user.model.UserInfo;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddLikeDataInvoke extends BaseDataInvoker {
    Context mContext;
    /**
     * Starts as true so that the very first request is allowed.
     */
    boolean haveResult = true;

    public boolean isHaveResult() {
        return haveResult;
    }

    public AddLikeDataInvoke(DataInvokeCallBack<AddLikeDataReciver> invokeCallBack, Context context) {
        super();
        this.dataReciver = new LikeHandle(invokeCallBack);
        this.mContext = context;
    }

    public void addNewsLike(Context context, ArticleItem articleItem, String usr) {
        // Uses like type 1 when the caller gives none.
        addNewsLike(context, articleItem, usr, 1);
    }

    public void addNewsLike(Context context, ArticleItem articleItem, String usr, int type) {
        // Cleared before the request is sent and set back only in LikeHandle's callbacks, so a
        // second tap during the round trip is refused by the click listener.
        haveResult = false;
        AnalysisUtils.likeAnalysis(mContext, articleItem);
        // The type and id are set before the request so that readFromJson can update
        // SupportManager for this exact article. The object is handed to DataInvokeUtil together
        // with the handler.
        AddLikeDataReciver reciver = new AddLikeDataReciver();
        reciver.type = type;
        reciver.articleId = "" + articleItem.getId();
        DataInvokeUtil.articlepointslike(articleItem.getId(), usr, type, dataReciver, reciver);

        //用户反馈喜欢
        if(articleItem == null){
            return;
        }
        // Also reports the like as a favor to AcquisitionManager, passing the user info, the
        // domain taken from the article URL, the URL itself, the title and the content.
        AcquisitionManager.getInstance().favor(UserInfo.getUserInfo(context),""+articleItem.getId(),DomainUtil.getDomain(articleItem.getUrl()),
                articleItem.getUrl(),articleItem.getTitle(),articleItem.getContent());
    }

    public void cancelNewsLike(long newid, String usr) {
        cancelNewsLike(newid, usr, 1);
    }

    /**
     * Unlike adding a like, cancelling makes no analytics or AcquisitionManager call.
     */
    public void cancelNewsLike(long newid, String usr, int type) {
        haveResult = false;
        AddLikeDataReciver reciver = new AddLikeDataReciver();
        reciver.type = type;
        reciver.articleId = "" + newid;
        DataInvokeUtil.cancelArticlepointslike(newid, usr, type, dataReciver, reciver);
    }


    @Override
    public void destory() {
        super.destory();
        mContext = null;
    }

    /**
     * Each of the three outcomes sets haveResult to true before forwarding to the base handler, so
     * the in-flight block clears whatever the server answers.
     */
    class LikeHandle extends BaseDataReciverHandler<AddLikeDataReciver> {

        public LikeHandle(DataInvokeCallBack<AddLikeDataReciver> back) {
            super(back);
        }

        @Override
        public void Success(AddLikeDataReciver dataReciver) {
            haveResult = true;
            super.Success(dataReciver);
        }

        @Override
        public void Failure(Object retData) {
            haveResult = true;
            super.Failure(retData);
        }

        @Override
        public void otherData(String otherData) {
            haveResult = true;
            super.otherData(otherData);
        }
    }

    public static class AddLikeDataReciver implements IJsonParsable {
        public boolean state;
        public JSONObject orginData;
        public int supportCount;
        public String articleId;
        public int type;

        @Override
        public void readFromJson(JSONObject datax) {

            // state defaults to false when the key is missing. For a response of
            // {"state":true,"data":{"supportCount":5}}, supportCount becomes 5 and
            // changeSupportState is called with the pre-set type and article id. If state is false
            // or data is absent, the count stays 0 and SupportManager is not touched.
            state = datax.optBoolean("state", false);
            if (state) {
                JSONObject data = datax.optJSONObject("data");
                if(data!=null){
                    supportCount = data.optInt("supportCount", 0);
                    //更新点赞状态
                    SupportManager.INSTANCE.changeSupportState(type, articleId);
                }
            }

            // The raw response is kept whatever its state.
            orginData = datax;
        }

        /**
         * Response headers are ignored.
         */
        @Override
        public void responseHeader(Header[] header) {

        }
    }
}
