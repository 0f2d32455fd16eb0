/*
 * Process-wide singleton that forwards tracking events to one pluggable TransferChannel; events
 * sent while no channel is set are dropped.
 */
package com.quaroTo;

import java.util.Map;

/**
 * @Description:离开打点数据中转站  这个只要初始化一次就可以了
 */
public class TransferManager {
    private static TransferManager transfer = null;
    /**
     * Set by the host app and read on every eventTrackOfChannel call.
     */
    public  TransferChannel transferChannel;

    /**
     * Creates the single instance lazily, locking only on first creation.
     */
    public static TransferManager getInstace() {
        if (transfer == null) {
            synchronized (TransferManager.class) {
                if (transfer == null) {
                    transfer = new TransferManager();
                }
            }
        }
        return transfer;
    }


    public void eventTrackOfChannel(Map<String, String> data,String name){
        if(transferChannel != null){
            transferChannel.eventChannel(data,name);
        }
    }

    public interface TransferChannel {
        void eventChannel(Map<String, String> data,String name);
    }


}
