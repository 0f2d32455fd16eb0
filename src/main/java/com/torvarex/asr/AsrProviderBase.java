package com.torvarex.asr;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.baidu.speech.asr.SpeechConstant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the three ASR providers share: init gives the screen one Baidu speech recogniser, start, stop and cancel are
 * sent to it as events, and its partial results and the end of each session reach the screen's AsrEventListener.
 * ARouter keeps one provider of each kind, so each init replaces the recogniser and listener of the last one.
 */
public abstract class AsrProviderBase implements EventListener {
    private EventManager asr;
    private AsrEventListener listener;

    /** ARouter's call when it creates the provider; the recogniser comes with init(context, listener). */
    public void init(Context context) {
    }

    public void init(Context context, AsrEventListener listener) {
        // Unregisters the previous recogniser first; otherwise its late events would reach the new
        // listener.
        release();
        this.listener = listener;
        asr = EventManagerFactory.create(context, "asr");
        asr.registerListener(this);
    }

    public void release() {
        if (asr != null) {
            asr.unregisterListener(this);
        }
        asr = null;
        listener = null;
    }

    /** Loads the offline engine with the grammar file at grammarPath. */
    public void loadOfflineEngine(String grammarPath) {
        send(SpeechConstant.ASR_KWS_LOAD_ENGINE, param(SpeechConstant.ASR_OFFLINE_ENGINE_GRAMMER_FILE_PATH, grammarPath));
    }

    public void unloadOfflineEngine() {
        send(SpeechConstant.ASR_KWS_UNLOAD_ENGINE, null);
    }

    /** Starts a session that uses the offline grammar at grammarPath when there is one. */
    public void start(String grammarPath) {
        // An empty or null path sends "{}", an empty parameter object, instead of a grammar entry.
        send(SpeechConstant.ASR_START, TextUtils.isEmpty(grammarPath) ? "{}" : param(SpeechConstant.ASR_OFFLINE_ENGINE_GRAMMER_FILE_PATH, grammarPath));
    }

    public void sendStop() {
        send(SpeechConstant.ASR_STOP, null);
    }

    public void sendCancel() {
        send(SpeechConstant.ASR_CANCEL, null);
    }

    protected void send(String event, String params) {
        // Before init or after release, events are dropped without error.
        if (asr != null) {
            asr.send(event, params, null, 0, 0);
        }
    }

    protected static String param(String name, Object value) {
        try {
            return new JSONObject().put(name, value).toString();
        } catch (JSONException e) {
            // JSONObject.put throws only for a null name or a non-finite number; it is rethrown
            // unchecked.
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        if (listener == null) {
            return;
        }
        // Null params and data become empty values so the listener never receives null. Offset and
        // length are passed on unchanged.
        String text = params == null ? "" : params;
        byte[] bytes = data == null ? new byte[0] : data;
        // Only partial results and session exit are forwarded. Every other recogniser event is
        // ignored.
        if (SpeechConstant.CALLBACK_EVENT_ASR_PARTIAL.equals(name)) {
            listener.onAsrPartial(text, bytes, offset, length);
        } else if (SpeechConstant.CALLBACK_EVENT_ASR_EXIT.equals(name)) {
            listener.onAsrExit(text, bytes, offset, length);
        }
    }
}
