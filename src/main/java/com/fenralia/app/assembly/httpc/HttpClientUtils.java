/*
 * Sends GET, POST, PUT and DELETE requests through one static AsyncHttpClient with a 10-second
 * timeout. Each request method first rewrites the URL with Utility.replaceUrl and then checks it
 * with URLUtil.isNetworkUrl; a URL that fails the check ends the call without contacting the
 * handler. The header-taking overloads build a header map in which caller headers go in first and
 * signing headers from an HTTPSignInterface parameter object overwrite them. toHeaders turns that
 * map into the array passed with the request.
 */
package com.fenralia.app.assembly.httpc;

import android.content.Context;
import android.util.Log;
import android.webkit.URLUtil;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fenralia.app.assembly.interfaces.HTTPSignInterface;
import com.fenralia.app.assembly.util.Utility;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 网络请求工具类，所有请求共用一个静态的 AsyncHttpClient。
 */
public class HttpClientUtils extends AsyncHttpResponseHandler {
	/**
	 * One client is shared by every request; headers are given to each request, not to it.
	 */
	public static AsyncHttpClient mHttpClient;
	/**
	 * Not assigned anywhere in this class.
	 */
	public static Context mContext;
	/**
	 * In milliseconds, so requests time out after 10,000 ms.
	 */
	public static final int TIME_OUT = 10 * 1000; 
	static {
		mHttpClient = new AsyncHttpClient();
		mHttpClient.setTimeout(TIME_OUT);
	}


	/**
	 * Both callbacks are empty, so an instance of this class used as a handler ignores every
	 * response.
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		
	}
	/**
	 * Sends no headers or parameters.
	 */
	public static void get(String url,BaseHttpClients net) {
		url = Utility.replaceUrl(url);
		if(!URLUtil.isNetworkUrl(url)){
			return;
		}
		mHttpClient.get(url, net);
}  	
	
	/**
	 * The array length equals the map size, so an empty map gives an empty array and no extra
	 * headers; order follows the map's iteration, e.g. {"a":"1","b":"2"} yields two BasicHeaders.
	 */
	private static Header[] toHeaders(Map<String,String> headerMap) {
		Header[] headers = new Header[headerMap.size()];
		int i = 0;
		for (Map.Entry<String,String> e : headerMap.entrySet()) {
			headers[i++] = new BasicHeader(e.getKey(), e.getValue());
		}
		return headers;
	}

	public static void get(String url, RequestParams p,
			BaseHttpClients net,Map<String,String> paramMap) {
		Map<String,String> headerMap = new HashMap<String,String>();
		if(paramMap != null ){
			 for(String key:paramMap.keySet()){
				 // An existing header with the same name is replaced, and the headers go out
				 // with this request only.
				 headerMap.put(key,paramMap.get( key ));  
			 }

		}
		// A null p fails instanceof, so a request without parameters gets no signing headers.
		if(p instanceof HTTPSignInterface){
			Map<String,String> addSign = ((HTTPSignInterface)p).addSign4ContainUnStringParams();
			 // These puts run after the caller's headers, so a signing header wins on a shared
			 // name: caller "token"="a" and signing "token"="b" sends "b".
			 for(String key:addSign.keySet()){
				 headerMap.put(key,addSign.get( key ));  
			 }
			// This log line prints the signing header values.
			Log.i("HttpClientUtils", "url:" + url + " param:" + p+" header: "+addSign);
		}
		url = Utility.replaceUrl(url);
		// Signing has already run by now; an invalid URL still returns silently and the handler
		// gets no callback.
		if(!URLUtil.isNetworkUrl(url)){
			return;
		}
	 
		// Passes a null Context.
		mHttpClient.get(null, url, toHeaders(headerMap), p, net);

	}

	public static void post(String url, RequestParams p,
			BaseHttpClients net,Map<String,String> paramMap) {
		Map<String,String> headerMap = new HashMap<String,String>();
		if(paramMap != null ){
			 for(String key:paramMap.keySet()){
				 headerMap.put(key,paramMap.get( key ));  
			 }
		}
		if(p instanceof HTTPSignInterface){
			Map<String,String> addSign = ((HTTPSignInterface)p).addSign4ContainUnStringParams();
			 for(String key:addSign.keySet()){
				 headerMap.put(key,addSign.get( key ));  
			 }
		}
		url = Utility.replaceUrl(url);
		if(!URLUtil.isNetworkUrl(url)){
			return;
		}
		// Passes a null Context and a null content type.
		mHttpClient.post(null, url, toHeaders(headerMap), p, null, net);
	}
	
	/**
	 * Sends no headers or body.
	 */
	public static void put(String url,BaseHttpClients net) {
		url = Utility.replaceUrl(url);
		if(!URLUtil.isNetworkUrl(url)){
			return;
		}
 
		mHttpClient.put(url, net);

}

	public static void put(String url, RequestParams p,
			BaseHttpClients net) {
		url = Utility.replaceUrl(url);
		// Unlike get and post, this takes no extra header map, so only signing headers are sent.
		Map<String,String> headerMap = new HashMap<String,String>();
		if(p instanceof HTTPSignInterface){
			Map<String,String> addSign = ((HTTPSignInterface)p).addSign4ContainUnStringParams();
			 for(String key:addSign.keySet()){
				 headerMap.put(key,addSign.get( key ));  
			 }
		}
		if(!URLUtil.isNetworkUrl(url)){
			return;
		}
		try {
			// A null p sends no body; otherwise getEntity builds the body and is given net.
			mHttpClient.put(null, url, toHeaders(headerMap), p == null ? null : p.getEntity(net), null, net);
		} catch (IOException e) {
			// An IOException while building the body reaches the caller as a failure callback with
			// status 0 and no headers or body, not as a thrown exception.
			net.sendFailureMessage(0, null, null, e);
		}

	}

	public static void delete(String url,BaseHttpClients net) {
		url = Utility.replaceUrl(url);
		if(!URLUtil.isNetworkUrl(url)){
			return;
		}
		mHttpClient.delete(url, net);

	}

	public static void delete(String url, RequestParams p,
			BaseHttpClients net) {
		url = Utility.replaceUrl(url);
		Map<String,String> headerMap = new HashMap<String,String>();
		if(p instanceof HTTPSignInterface){
			Map<String,String> addSign = ((HTTPSignInterface)p).addSign4ContainUnStringParams();
			 for(String key:addSign.keySet()){
				 headerMap.put(key,addSign.get( key ));  
			 }
		}
		if(!URLUtil.isNetworkUrl(url)){
			return;
		}
		// Sends only signing headers, together with p.
		mHttpClient.delete(null, url, toHeaders(headerMap), p, net);

	}
}
