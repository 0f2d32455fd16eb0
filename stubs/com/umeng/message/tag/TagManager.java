package com.umeng.message.tag;

import com.umeng.message.common.inter.ITagManager;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for TagManager of the served Umeng push SDK 6.0.1 (AAR), whose classes the JVM's verifier rejects (see
 * PushAgent). The tags are kept in memory, as no push server holds them; the callback hears success without the
 * server's result object.
 */
public class TagManager {

    private final Set<String> tags = new LinkedHashSet<>();

    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    public void addTags(TCallBack callBack, String... newTags) {
        synchronized (tags) {
            Collections.addAll(tags, newTags);
        }
        if (callBack != null) callBack.onMessage(true, null);
    }
}
