/*
 * Optional hook that passes tracking data to a TransferChannel the app assigns. If no channel is
 * set, eventTrackOfChannel drops the call.
 */
package com.fenralia.datacollect.collect;

import java.util.Map;

/**
 * 描述：  埋点数据二次转化中间件
 */

public class Transfer {


    /**
     * 转化通道单例
     */
    private static Transfer transfer;

    /**
     * Lazily creates one shared instance, checking again under the class lock.
     */
    public static Transfer getInstace() {

        if (transfer == null) {
            synchronized (Transfer.class) {
                if (transfer == null) {
                    transfer = new Transfer();
                }
            }
        }

        return transfer;
    }

    public TransferChannel transferChannel ;

    public interface TransferChannel {
        void eventChannel(Map<String, String> map, String pageName);
    }


    /**
     * 通道入口
     * @param map 自定埋点数据，
     * @param pageName 上报埋点事件名称
     */
    public void eventTrackOfChannel(Map<String, String> map, String pageName) {
       if (transferChannel != null) {
           transferChannel.eventChannel(map, pageName);
       }
    }




}
