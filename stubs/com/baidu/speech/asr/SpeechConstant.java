/*
 * Stand-in for the Baidu speech SDK's SpeechConstant (the SDK is not served): the names of the events a recogniser
 * takes and sends, and of the start parameters the app's providers give.
 */
package com.baidu.speech.asr;

public final class SpeechConstant {

    public static final String ASR_START = "asr.start";
    public static final String ASR_STOP = "asr.stop";
    public static final String ASR_CANCEL = "asr.cancel";
    public static final String ASR_KWS_LOAD_ENGINE = "asr.kws.load";
    public static final String ASR_KWS_UNLOAD_ENGINE = "asr.kws.unload";

    public static final String CALLBACK_EVENT_ASR_READY = "asr.ready";
    public static final String CALLBACK_EVENT_ASR_PARTIAL = "asr.partial";
    public static final String CALLBACK_EVENT_ASR_FINISH = "asr.finish";
    public static final String CALLBACK_EVENT_ASR_EXIT = "asr.exit";

    /** Silence in ms that ends a session by itself; 0: long speech, the session runs until it is stopped. */
    public static final String VAD_ENDPOINT_TIMEOUT = "vad.endpoint-timeout";
    /** The offline grammar file (.bsg) the offline engine recognises with. */
    public static final String ASR_OFFLINE_ENGINE_GRAMMER_FILE_PATH = "grammar";

    private SpeechConstant() {
    }
}
