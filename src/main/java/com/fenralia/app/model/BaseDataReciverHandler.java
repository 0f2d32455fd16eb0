/*
 * Adapts LoadNetworkBack callbacks to a DataInvokeCallBack. Success goes to success, while Failure
 * and otherData both go to fault. The callback sits in an ObjRefrence box that destory clears.
 * After destory, reference is null and every later callback is silently dropped.
 */
package com.fenralia.app.model;

import android.util.Log;

import com.fenralia.app.assembly.interfaces.IJsonParsable;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;

public class BaseDataReciverHandler<T extends IJsonParsable> implements LoadNetworkBack<T> {

    ObjRefrence<DataInvokeCallBack<T>> reference;

    /**
     * Simple holder that keeps a strong reference until clear sets it to null.
     */
    class ObjRefrence<T>{
        T obj;
        public ObjRefrence(T obj){
            this.obj = obj;
        }
        public T get(){
            return obj;
        }
        public void clear(){
            obj=null;
        }
    }
    public BaseDataReciverHandler(DataInvokeCallBack<T> callBack) {
        this.reference = new ObjRefrence<DataInvokeCallBack<T>>(callBack);
    }
    /**
     * Throws NullPointerException after destory, because reference is then null.
     */
    public DataInvokeCallBack<T> getReference(){
        return reference.get();
    }

    @Override
    public void Success(T arg0) {
        // Checks both the box and its content, so calls arriving after destory or with a null
        // callback do nothing.
        DataInvokeCallBack<T> callback = (reference!=null)?reference.get():null;
        if(callback!=null) {
            callback.success(arg0);
        }
    }

    @Override
    public void Failure(Object arg0) {
        DataInvokeCallBack<T> callback = (reference!=null)?reference.get():null;
        if(callback!=null) {
            callback.fault(arg0);
        }
    }
    @Override
    public void otherData(String errorMsg) {
        // Returns early after destory; the null check on the next line covers the same case.
        if(reference==null){
            return;
        }
        DataInvokeCallBack<T> callback = (reference!=null)?reference.get():null;
        if(callback!=null) {
            callback.fault(errorMsg);
        }
    }
    /**
     * Safe to call more than once: later calls see a null reference and skip the block.
     */
    public void destory(){
        if(reference!=null) {
            Log.w("zxd","清除了");
            reference.clear();
            reference = null;
        }
    }
}
