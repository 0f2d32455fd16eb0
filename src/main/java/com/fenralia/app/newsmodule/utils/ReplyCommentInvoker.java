/*
 * Submits a reply comment. The constructor wraps the callback in an inner
 * ReplyCommentReceiverHandler. submitReplayComment forwards every field to DataInvokeUtil with
 * device info for the server, and the parsed ReplyListHelper goes to the callback.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.ReplyListHelper;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.DeviceInfo;

public class ReplyCommentInvoker extends BaseDataInvoker {

    public ReplyCommentInvoker(DataInvokeCallBack<ReplyListHelper> back) {
        dataReciver = new ReplyCommentReceiverHandler(back);
    }

    public void submitReplayComment(Context context, int replayContentType,String replayContent,
                                    String userName, String userId, String brief_content,
                                    String publish_content, String digg, String percent,
                                    String referavatar, String refername, String refertext){
        // Three empty strings fill the slots after refertext, and context is used only to read
        // DeviceInfo. Most forwarded arguments are Strings, so their order must match
        // DataInvokeUtil.submitReplayComment exactly; a swap would still compile.
        DataInvokeUtil.submitReplayComment(replayContentType,replayContent,userName,userId,brief_content,
                publish_content,digg,percent,referavatar,refername,refertext,"","","",
                DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(),dataReciver,new ReplyListHelper());
    }

    /**
     * It is typed to ReplyListHelper, so the constructor accepts only callbacks for that type. As
     * a non-static inner class, it also keeps a reference to its ReplyCommentInvoker.
     */
    class ReplyCommentReceiverHandler extends BaseDataReciverHandler<ReplyListHelper>{
        public ReplyCommentReceiverHandler(DataInvokeCallBack<ReplyListHelper> back) {
            super(back);
        }
    }

}
