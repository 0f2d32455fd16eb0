package com.torvarex.asr;

import com.alibaba.android.arouter.facade.annotation.Route;

/** The comment box's voice input (CommentPopupWindow). */
@Route(path = "/chinamclound/asrcomment")
public class IAsrCommentProviderImp extends AsrProviderBase implements IAsrCommentProvider {
}
