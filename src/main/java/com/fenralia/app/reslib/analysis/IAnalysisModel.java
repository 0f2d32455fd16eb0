package com.fenralia.app.reslib.analysis;

public interface IAnalysisModel {
    /**
     * Constant names are sent as the log type through toString, so renaming one changes the
     * reported value.
     */
    enum MessageType {
        share,//	分享
        read,   //阅读量
        register, //注册用户
        startup, //启动次数
        comment, //评论（人次/评论量）
        support, //点赞（点赞量/取消点赞量）
        closeDown,//关闭
        firstStart,//第一次打开软件
    }

    long getVirtualIncrement();

    void setVirtualIncrement(long virtualIncrement);
}
