/*
 * Base for the app's model classes: it keeps the context and wraps HttpClient for JSON POST, PUT
 * and GET, file checks, uploads and downloads. Every wrapper that reports through its callback
 * first checks NetUtils.isNetworkAvailable. When offline, it calls onFailure at once, on the
 * caller's thread, with a null body, a fixed message and the URL, so subclasses never test the
 * network themselves. Subclasses build their bodies from JsonUtils.getJson(mContext).
 */
package com.valteren.newchat.okhttp;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.utils.JsonUtils;
import com.valteren.newchat.utils.LogUtils;
import com.valteren.newchat.utils.NetUtils;
import com.valteren.newchat.utils.PrepostUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

public abstract class BaseHttpRequest {

    protected Context mContext;

    public BaseHttpRequest(Context context) {
        this.mContext = context;
    }

    /**
     * 以POST的方式去请求数据
     */
    protected void post(String url, JSONObject json ,IHttpCall callback){
        if (NetUtils.isNetworkAvailable(mContext)) {
            // the body may carry passwords, so only the path is logged
            LogUtils.e(url.substring(url.lastIndexOf("/"))+"------------");
            // The body is replaced by getJsonObject's wrapper, and the full URL doubles as the
            // request tag, so cancelRequest must be given that same URL.
            HttpClient.getInstance(mContext).postString(url, getJsonObject(json), url, true, callback);
        } else {
            callback.onFailure(null,"网络异常",url);
        }
    }

    /** 未加密的请求 **/
    protected void postUnencrypted(String url, JSONObject json ,IHttpCall callback){
        if (NetUtils.isNetworkAvailable(mContext)) {
            // Unlike post, the body is sent as given and written to the log; a null body is logged
            // as the text null.
            LogUtils.e(url.substring(url.lastIndexOf("/"))+"------------"+(json==null? "null" :json.toString()));
            HttpClient.getInstance(mContext).postString(url, json, url, true, callback);
        } else {
            callback.onFailure(null,"请检查网络",url);
        }
    }

    /**
     * 以GET方式获取数据
     */
    protected void get(String url, Map<String, Object> map ,IHttpCall callback){
        if (NetUtils.isNetworkAvailable(mContext)) {
            LogUtils.e("------"+url.substring(url.lastIndexOf("/")));
            // The map goes to HttpClient.getString with the URL as tag; the log shows only the
            // tail, for example /list for a URL ending in /api/list.
            HttpClient.getInstance(mContext).getString(url, map, url, false, callback);
        }else{
            callback.onFailure(null,"请检查网络",url);
        }
    }

    /**
     * POST 去检测文件的地址
     * @param url url
     * @param json JsonObject
     * @param callback callback
     */
    protected void checkFile(String url, JSONObject json ,IHttpCall callback){
        if (NetUtils.isNetworkAvailable(mContext)){
            LogUtils.e(url.substring(url.lastIndexOf("/"))+"------------"+json.toString());
            HttpClient.getInstance(mContext).checkFileString(url, json,url,false,callback);
        }else{
            callback.onFailure(null,"请检查网络",url);
        }
    }

    /**
     * 上传文件
     * @param url url
     * @param file file
     * @param callback callback
     */
    protected void upLoadFile(String url, File file ,IHttpCall callback){
        LogUtils.e("-----file------"+file.getAbsolutePath());
        if (NetUtils.isNetworkAvailable(mContext)){
            // The tag is the file name rather than the URL. The path is logged before the network
            // check, so file is dereferenced even when offline.
            HttpClient.getInstance(mContext).uploadFile(url,file,file.getName(),false,callback);
        }else{
            callback.onFailure(null,"请检查网络",url);
        }
    }

    /**
     * 多个文件上传
     * @param url url
     * @param paths paths
     */
    protected void uploadFiles(String url, List<String> paths, IHttpCall callback){
        if (NetUtils.isNetworkAvailable(mContext)){
            LogUtils.e("---url----"+url.substring(url.lastIndexOf("/")));
            HttpClient.getInstance(mContext).uploadFile(url,paths,url,false,callback);
        }else {
            callback.onFailure(null,"请检查网络",url);
        }
    }

    protected void download(String url,String destFileDir, String destFileName,IHttpCall callBack){
        if (NetUtils.isNetworkAvailable(mContext))
            HttpClient.getInstance(mContext).get(url,destFileDir,destFileName,callBack);
        else callBack.onFailure(null,"请检查网络",url);
    }

    protected void cancelRequest(String tag){
        // The tag must match the one the wrapper used. That is the full URL for post,
        // postUnencrypted, get, checkFile and uploadFiles, the file name for upLoadFile, and the
        // last path segment for doPost, doPut and doGet.
        HttpClient.getInstance(mContext).cancelRequest(tag);
    }

    /**
     * Wraps the body as a single field: child.toString() passes through PrepostUtil.prePost and is
     * stored under value. A null child gives a null result. If prePost throws, the trace is
     * printed and an empty object is returned, so the request still goes out without the payload.
     */
    private JSONObject getJsonObject(JSONObject child){
        JSONObject json = null;
        if (null != child){
            json = new JSONObject();
            try {
                json.put("value", PrepostUtil.prePost(child.toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Common body made of the shared context fields plus userId; subclasses that declare their own
     * getJson overload it with more parameters.
     */
    protected JSONObject getJson(String userId){
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("userId",userId);
        return json;
    }

    /**
     * post请求
     * @param url api path
     * @param json Map类型
     * @param callback 回调
     */
    protected void doPost(String url,Map<String,String> json,IHttpNewCall callback){
        if (NetUtils.isNetworkAvailable(mContext)){
            LogUtils.e(url+"----"+json.toString());
            // The tag here is the final path segment including its slash: a URL ending in
            // /accounts/7/password gives /password.
            HttpClient.getInstance(mContext).doPost(url,json,callback,url.substring(url.lastIndexOf("/")));
        }else {
            callback.onFailure(null,"请检查网络",(url));
        }
    }

    /**
     * post
     * @param url apiPath
     * @param json json
     * @param callback callback
     */
    protected void doPost(String url, JSONObject json ,IHttpNewCall callback){
            if (NetUtils.isNetworkAvailable(mContext)){
                LogUtils.e(url+"----"+json.toString());
                HttpClient.getInstance(mContext).doPost(url,json,callback,url.substring(url.lastIndexOf("/")));
            }else {
                callback.onFailure(null,"请检查网络",(url));
            }
    }

    /**
     * put request
     * @param url apiPath
     * @param json json
     * @param callback callback
     */
      protected void doPut(String url, JSONObject json, IHttpNewCall callback){
          if (NetUtils.isNetworkAvailable(mContext)){
              // the body may carry passwords, so only the url is logged
              LogUtils.e(url+"----");
              // json goes unchanged to HttpClient.doPut, tagged by its last path segment as in
              // doPost.
              HttpClient.getInstance(mContext).doPut(url,json,callback,url.substring(url.lastIndexOf("/")));
          }else {
              callback.onFailure(null,"请检查网络",(url));
          }
      }

    /**
     * get request
     * @param url apiPath
     * @param params params
     * @param callback callback
     */
    protected void doGet(String url, Map<String, String> params, IHttpNewCall callback){
        if (NetUtils.isNetworkAvailable(mContext)){
            HttpClient.getInstance(mContext).doGet(url,params,url.substring(url.lastIndexOf("/")),callback);
        }else {
            callback.onFailure(null,"请检查网络",(url));
        }
    }

    /**
     * Returns the response text from HttpClient.doGetSync directly instead of reporting through a
     * callback; when the network is unavailable it returns an empty string.
     */
    protected String doGetSync(String url, Map<String, String> params, IHttpNewCall callback){
        String response = "";
        if (NetUtils.isNetworkAvailable(mContext)){
            if (params == null)
                LogUtils.e(url+"----");
            else
                LogUtils.e(url+"----"+params.toString());
            response = HttpClient.getInstance(mContext).doGetSync(url,params);
        }
        return response;
    }
}
