/*
 * Gives callers request methods that store the callback and optional parser in the inherited mBack
 * and mJsonP fields, log the call, and then start the request with this instance as the handler.
 * Some methods go through the inherited doRequst with a numeric kind; others call HttpClientUtils
 * directly. Headers stored by addHeader go only with the get that takes params and with both
 * postData overloads, while put and delete send just signing headers. Each call overwrites the
 * stored callback, so the instance holds one callback at a time.
 */
package com.fenralia.app.assembly.httpc;

import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.fenralia.app.assembly.interfaces.IJsonParsable;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;

import java.util.Map;

/**
 * 网络请求帮助类
 * 
 */
public class HttpHelper extends BaseHttpClients {	
	/**
	 * Stays null until addHeader is called; a null map is skipped by HttpClientUtils, so only
	 * signing headers are sent.
	 */
	protected Map<String, String> headerMap = null;

	
	/*
	 * get请求
	 */
	public void getNetData(LoadNetworkBack<? extends IJsonParsable> loadBack,String url,
			IJsonParsable jsonP) {
		this.mBack = loadBack;
		this.mJsonP = jsonP;
		Log.i("HttpHelper", "url:" +url);
		// Passes kind 0 and no parameters.
		doRequst(url, null,0);
	}

	public void getNetData(LoadNetworkBack<? extends Object> loadBack,String url
			) {
		// Leaves mJsonP unchanged, so a parser set by an earlier call on this instance stays in
		// place.
		this.mBack = loadBack;
		Log.i("HttpHelper", "url:" +url);
		doRequst(url, null,0);
	}

	/*
	 * post请求
	 */
	public void getNetDataPost(LoadNetworkBack<? extends Object> loadBack,String url,RequestParams params      
			) {
		this.mBack = loadBack;
		Log.i("HttpHelper", "url:" +url +" param:"+params);
		// Passes kind 2 with the params.
		doRequst(url,  params,2);
	}

	/*
	 * post请求
	 */
	public void getNetDataPost(LoadNetworkBack<? extends IJsonParsable> loadBack,String url,
			IJsonParsable jsonP, RequestParams params) {
		this.mBack = loadBack;
		this.mJsonP = jsonP;
		Log.i("HttpHelper", "url:" +url +" param:"+params);
		doRequst(url,  params,2);
	}

	/*
	 * 带参数和请求头的请求
	 */
	public void getNetData(LoadNetworkBack<? extends IJsonParsable> loadBack,String url,
			IJsonParsable jsonP, RequestParams params) {
		this.mBack = loadBack;
		this.mJsonP = jsonP;
		Log.i("HttpHelper", "url:" +url +" param:"+params+" headerMap: "+headerMap);
		// This is the only doRequst call that also passes headerMap, with kind 1.
		doRequst(url, params,1,headerMap);
	}

	/*
	 * put请求
	 */
	public void getNetDataPut(LoadNetworkBack<? extends IJsonParsable> loadBack,String url,
			IJsonParsable jsonP) {
		this.mBack = loadBack;
		this.mJsonP = jsonP;
		Log.i("HttpHelper", "url:" +url);
		// Passes kind 3 and no parameters.
		doRequst(url, null,3);
	}

	/*
	 * put请求
	 */
	public void getNetDataPut(LoadNetworkBack<? extends IJsonParsable> loadBack,String url,
			IJsonParsable jsonP, RequestParams params) {
		this.mBack = loadBack;
		this.mJsonP = jsonP;
		Log.i("HttpHelper", "url:" +url +" param:"+params);
		// Calls HttpClientUtils directly instead of doRequst, and headerMap is not sent.
		HttpClientUtils.put(url, params, this);
	}

	/*
	 * post text data
	 */
	public void postData(String url,RequestParams params, LoadNetworkBack<? extends IJsonParsable> loadBack,
                        IJsonParsable jsonP) {
		this.mBack = loadBack;
		this.mJsonP = jsonP;
		Log.i("HttpHelper", "url:" + url  +" param:" + params);
		// Signing headers overwrite entries in headerMap that have the same name.
		HttpClientUtils.post(url, params, this, headerMap);
	}
	/*
	 * post text data
	 */
	public void postData(String url,RequestParams params, LoadNetworkBack<? extends Object> loadBack
			) {
		this.mBack = loadBack;
		Log.i("HttpHelper", "url:" + url  +" param:" + params);
		HttpClientUtils.post(url, params, this, headerMap);
	}
	/*
	 * delete text data
	 */
	public void deleteData(String url,RequestParams params, LoadNetworkBack<? extends IJsonParsable> loadBack,
						 IJsonParsable jsonP) {
		this.mBack = loadBack;
		this.mJsonP = jsonP;
		Log.i("HttpHelper", "url:" + url  +" param:" + params);
		// Calls HttpClientUtils directly, and headerMap is not sent.
		HttpClientUtils.delete(url, params, this);
	}
	/*
	 * delete text data
	 */
	public void deleteData(String url,RequestParams params, LoadNetworkBack<? extends Object> loadBack
	) {
		this.mBack = loadBack;
		Log.i("HttpHelper", "url:" + url  +" param:" + params);
		HttpClientUtils.delete(url, params, this);
	}

	public void addHeader(Map<String,String> header){
		// Keeps the caller's map itself, so later changes to it affect later requests; passing
		// null removes the extra headers.
		headerMap = header;
	}
}
