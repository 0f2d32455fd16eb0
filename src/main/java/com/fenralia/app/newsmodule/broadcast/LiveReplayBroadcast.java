/*
 * Receiver that routes four replay actions to three optional handlers. A play action delivers a
 * serialized program item, a toggle action asks a weakly held target to start or stop, and two
 * index actions update list state. A missing handler, or an action matching none of the four,
 * makes the broadcast a no-op.
 */
package com.fenralia.app.newsmodule.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenralia.app.model.news.ProgramListItem;

import java.lang.ref.WeakReference;

public class LiveReplayBroadcast extends BroadcastReceiver {

    public boolean registed = false;
    public LiveReplayHandle liveReplayHandle;

    public UpdateListState updateListState;
    public final static String PlayAction = "PlayAction";
    public final static String ToggleAction = "ToggleAction";

    public final static String UpdateState = "UpdateState";
    public final static String UpdateChoose = "UpdateChoose";

    /**
     * Held weakly, so the toggle target can be collected while this receiver stays registered, and
     * toggle then does nothing.
     */
    private WeakReference<ToggleHandle> toggleHandleWeakReference;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (PlayAction.equals(intent.getAction())) {

            // A missing extra yields null and is skipped; an extra of another Serializable type
            // throws ClassCastException here.
            ProgramListItem new_item = (ProgramListItem) intent.getSerializableExtra("data");
            if (new_item != null && liveReplayHandle != null) {
                liveReplayHandle.handleItem(new_item);
            }

        } else if (ToggleAction.equals(intent.getAction())) {

            //通知播放界面 开始播放,或停止播放
            ToggleHandle handle = toggleHandleWeakReference != null ? toggleHandleWeakReference.get() : null;
            if (handle != null) {
                handle.toggle();
            }

        } else if (UpdateState.equals(intent.getAction())) {

            // Falls back to -1 when the intent has no index, and that value is passed to the
            // handler unchanged.
            int index = intent.getIntExtra("index", -1);
            if (updateListState != null) {
                updateListState.updateListPlayState(index);
            }

        } else if (UpdateChoose.equals(intent.getAction())) {

            int index = intent.getIntExtra("index", -1);
            if (updateListState != null) {
                updateListState.updateChoosePlayIndex(index);
            }

        }

    }

    public void setToggleHandle(ToggleHandle toggleHandle) {
        this.toggleHandleWeakReference = new WeakReference<>(toggleHandle);
    }

    public interface ToggleHandle {
        void toggle();
    }

    /**
     * 更新列表播放状态
     */
    public interface UpdateListState {
        void updateListPlayState(int index);

        void updateChoosePlayIndex(int index);
    }

    public interface LiveReplayHandle {
        void handleItem(ProgramListItem listItem);
    }

}
