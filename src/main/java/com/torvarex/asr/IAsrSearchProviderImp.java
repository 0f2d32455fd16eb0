package com.torvarex.asr;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.speech.asr.SpeechConstant;

/** The voice search screen's recogniser (VoiceRecognSearch, the toolbar's voice button). */
@Route(path = "/chinamclound/asrsearch")
public class IAsrSearchProviderImp extends AsrProviderBase implements IAsrSearchProvider {

    /** Long speech listens until the screen stops it; otherwise the recogniser's own silence timeout ends it. */
    @Override
    public void start(boolean enableLongSpeech) {
        // Zero is the endpoint timeout used for long speech; "{}" sends no parameters, so the
        // recogniser's defaults apply.
        send(SpeechConstant.ASR_START, enableLongSpeech ? param(SpeechConstant.VAD_ENDPOINT_TIMEOUT, 0) : "{}");
    }
}
