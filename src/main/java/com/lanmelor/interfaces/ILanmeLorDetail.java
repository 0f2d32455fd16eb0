/*
 * Detail-screen callback joining like and attention results with no-data and video-content
 * notifications.
 */
package com.lanmelor.interfaces;

import com.lanmelor.model.itemdetail.LanmeLorItemDetail;

public interface ILanmeLorDetail extends ILanmeLorLike ,ILanmeLorAttention {

    void noData();
    // 获取视频内容
    void getVideoContent(LanmeLorItemDetail itemDetail);

}
