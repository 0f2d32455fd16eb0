/*
 * Callback pair for a log upload, reporting either a failure message or an org.json result object.
 */
package com.fenralia.app.user.interfaces;

import org.json.JSONObject;

public interface IImLoginLogResultHandler {
    void uploadLogFault(String msg);

    void uploadLogResult(JSONObject obj);
}
