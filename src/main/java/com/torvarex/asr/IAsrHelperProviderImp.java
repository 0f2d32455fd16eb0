package com.torvarex.asr;

import com.alibaba.android.arouter.facade.annotation.Route;

/** The voice assistant's recogniser (VoiceHelper). */
@Route(path = "/chinamclound/asrhelper")
public class IAsrHelperProviderImp extends AsrProviderBase implements IAsrHelperProvider {
}
