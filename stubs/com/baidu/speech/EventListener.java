/*
 * Stand-in for the Baidu speech SDK's EventListener (the SDK is not served): what a recogniser reports, an event name
 * with its JSON parameters and any bytes that go with it.
 */
package com.baidu.speech;

public interface EventListener {

    void onEvent(String name, String params, byte[] data, int offset, int length);
}
