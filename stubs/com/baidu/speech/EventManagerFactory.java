/*
 * Stand-in for the Baidu speech SDK's EventManagerFactory (the SDK is not served; a recogniser, its cloud service and
 * the microphone are not rebuilt). create() gives a recogniser that moves through a session as the SDK's does, on
 * the main thread: ASR_START makes it listen (asr.ready); ASR_STOP ends the session, with the words it heard as the
 * final result (asr.partial, result_type final_result), then asr.finish (error 0, or 7 when it heard nothing) and
 * asr.exit; ASR_CANCEL ends it at once with asr.exit. Unless the start parameters set vad.endpoint-timeout to 0 (long
 * speech), a session also ends by itself, as with ASR_STOP, once it has heard nothing for that many milliseconds
 * (800 when not set). Engine loading is accepted. There is no microphone: what is said is given with hear(), and a
 * listening recogniser reports it as a partial result; otherwise it hears nothing.
 */
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.speech.asr.SpeechConstant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventManagerFactory {

    private static final List<Recogniser> LISTENING = new CopyOnWriteArrayList<>();

    private EventManagerFactory() {
    }

    public static EventManager create(Context context, String name) {
        return new Recogniser();
    }

    /** Words said to the device: each recogniser that is listening now hears them. */
    public static void hear(String words) {
        for (Recogniser recogniser : LISTENING) {
            recogniser.heard.append(words);
            recogniser.emit(SpeechConstant.CALLBACK_EVENT_ASR_PARTIAL, recogniser.result("partial_result"));
            recogniser.listen();
        }
    }

    private static final class Recogniser implements EventManager {
        private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
        private final Handler main = new Handler(Looper.getMainLooper());
        final StringBuilder heard = new StringBuilder();
        private final Runnable silence = () -> send(SpeechConstant.ASR_STOP, null, null, 0, 0);
        private long endpointTimeout;

        @Override
        public void registerListener(EventListener listener) {
            listeners.add(listener);
        }

        @Override
        public void unregisterListener(EventListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void send(String name, String params, byte[] data, int offset, int length) {
            if (SpeechConstant.ASR_START.equals(name) && !LISTENING.contains(this)) {
                heard.setLength(0);
                LISTENING.add(this);
                try {
                    endpointTimeout = new JSONObject(params == null ? "{}" : params).optLong(SpeechConstant.VAD_ENDPOINT_TIMEOUT, 800);
                } catch (JSONException e) {
                    throw new IllegalArgumentException(e);
                }
                emit(SpeechConstant.CALLBACK_EVENT_ASR_READY, "{}");
                listen();
            } else if (SpeechConstant.ASR_STOP.equals(name) && LISTENING.remove(this)) {
                main.removeCallbacks(silence);
                if (heard.length() > 0) {
                    emit(SpeechConstant.CALLBACK_EVENT_ASR_PARTIAL, result("final_result"));
                }
                emit(SpeechConstant.CALLBACK_EVENT_ASR_FINISH, "{\"error\":" + (heard.length() > 0 ? 0 : 7) + "}");
                emit(SpeechConstant.CALLBACK_EVENT_ASR_EXIT, "{}");
            } else if (SpeechConstant.ASR_CANCEL.equals(name) && LISTENING.remove(this)) {
                main.removeCallbacks(silence);
                emit(SpeechConstant.CALLBACK_EVENT_ASR_EXIT, "{}");
            }
        }

        /** Waits the endpoint timeout of silence from now, then ends the session (none with long speech). */
        void listen() {
            main.removeCallbacks(silence);
            if (endpointTimeout > 0) {
                main.postDelayed(silence, endpointTimeout);
            }
        }

        String result(String type) {
            try {
                return new JSONObject().put("best_result", heard.toString())
                        .put("results_recognition", new JSONArray().put(heard.toString()))
                        .put("result_type", type).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        void emit(String event, String params) {
            main.post(() -> {
                for (EventListener listener : listeners) {
                    listener.onEvent(event, params, new byte[0], 0, 0);
                }
            });
        }
    }
}
