/*
 * Receives the result of a network config load and hands it to OtherConfigUtil. On success it
 * first stores the raw data as a string, then initialises the config with the application object.
 */
package com.fenralia.app.appfactory.utils;

import com.fenralia.app.assembly.app.AppDoSomething;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.model.news.OtherConfigReceiver;
import com.fenralia.app.model.utils.OtherConfigUtil;

public class OtherConfigCallBack implements LoadNetworkBack<OtherConfigReceiver> {
    @Override
    public void Success(OtherConfigReceiver result) {
        // String concatenation turns a null orginData into the text "null" rather than throwing,
        // so something is always passed to saveBuffer.
        OtherConfigUtil.saveBuffer(result.orginData + "");
        OtherConfigUtil.init(result, AppDoSomething.doSomething.getApp());
    }

    /**
     * Failures are dropped here, so no caller is told that the load failed.
     */
    @Override
    public void Failure(Object e) {

    }

    @Override
    public void otherData(String tabs) {

    }

}
