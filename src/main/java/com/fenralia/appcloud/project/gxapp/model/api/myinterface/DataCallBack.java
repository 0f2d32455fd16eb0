package com.fenralia.appcloud.project.gxapp.model.api.myinterface;

/**
 * order echoes the number passed to get or post, so one callback can tell several requests apart.
 */
public interface DataCallBack<T> {
    /**
     * 结果回调
     *
     * @param result 返回结果
     */
    void dataBack(T result,int order);
    /**
     * 异常回调
     *
     */
    void errorBack(String Eroor, int order);

    /**
     * 回调解析
     *
     * @param json 返回结果
     */
    void solve(String json);


    void finishBack();
}
