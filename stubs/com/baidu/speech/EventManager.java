/*
 * Stand-in for the Baidu speech SDK's EventManager (the SDK is not served): a recogniser driven by the events sent to
 * it (SpeechConstant.ASR_*), answering its listeners with events of its own.
 */
package com.baidu.speech;

public interface EventManager {

    void registerListener(EventListener listener);

    void unregisterListener(EventListener listener);

    void send(String name, String params, byte[] data, int offset, int length);
}
