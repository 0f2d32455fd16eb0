/*
 * Callback contract delivering a result object with page and total counts.
 */
package com.fenralia.app.model.interfaces;

/**
 * 数据返回回调接口
 */
public interface CallBackData {
    void setCallData(Object obj,int page,int total);
}
