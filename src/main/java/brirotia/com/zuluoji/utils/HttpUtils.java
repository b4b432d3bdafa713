/*
 * Static wrappers that build xUtils RequestParams for GET, POST, multipart upload and file
 * download, start the request through x.http(), and return its Cancelable so the caller can abort
 * it. Both Post overloads, Post2 and Post3 can put the token saved in the app's shared preferences
 * into the body under UrlConfig.tokenKey, ahead of the caller's params. Only the Post overloads
 * add the platform, version and device headers and send the body as JSON. Each method returns at
 * once, and results arrive on the supplied callback.
 */
package brirotia.com.zuluoji.utils;

import android.os.Build;

import brirotia.com.zuluoji.app.App;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import unnamed.StringUtils;
import unnamed.UrlConfig;

public class HttpUtils {
    /**
     * Each map entry becomes a URL query parameter; a null map sends the bare URL.
     */
    public static <T> Callback.Cancelable Get(String url, Map<String, String> params, Callback.CommonCallback<T> mcallBack) {
        RequestParams requestParams = new RequestParams(url);
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                requestParams.addQueryStringParameter(param.getKey(), param.getValue());
            }
        }
        return x.http().get(requestParams, mcallBack);
    }
    /**
     * Uses addParameter, so xUtils places each Object value according to the request method. The
     * callback is a CacheCallback rather than a plain CommonCallback.
     */
    public static <T> Callback.Cancelable CacheGet(String url, Map<String, Object> params, Callback.CacheCallback<T> mcallBack) {
        RequestParams requestParams = new RequestParams(url);
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                requestParams.addParameter(param.getKey(), param.getValue());
            }
        }
        return x.http().get(requestParams, mcallBack);
    }
    /**
     * Sends params as a JSON body with platform, app-version and device-model headers. When
     * withToken is true and a non-empty token is stored, the token goes into the body under
     * UrlConfig.tokenKey, ahead of params.
     */
    public static <T> Callback.Cancelable Post(boolean withToken, String version,String url, Map<String, String> params, Callback.CommonCallback<T> mcallBack) {
        RequestParams requestParams = new RequestParams(url);
        // The release string is appended with no space, so a device on release 9 sends android9.
        requestParams.addHeader("system-version", "android"+Build.VERSION.RELEASE);
        requestParams.addHeader("app-version", version);
        // Concatenating with "" turns a null model into the text null instead of passing null to
        // addHeader.
        requestParams.addHeader("client", Build.MODEL + "");
        if (withToken) {
            String token= App.getInstance().sp.getString(UrlConfig.tokenKey);
            if (!StringUtils.isEmpty(token)) {
                requestParams.addBodyParameter(UrlConfig.tokenKey, token);
            }
        }
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                requestParams.addBodyParameter(param.getKey(), param.getValue());
            }
        }
        // 40 * 1000 ms gives a 40-second connect timeout, the same value the other request methods
        // here use.
        requestParams.setConnectTimeout(40 * 1000);
        // Makes xUtils send all body parameters, including the token, as one JSON object rather
        // than as form fields.
        requestParams.setAsJsonContent(true);
        return x.http().post(requestParams, mcallBack);
    }
    /**
     * Builds the same request as the Post above, with an extra client-id header carrying
     * device_id.
     */
    public static <T> Callback.Cancelable Post(boolean withToken, String version,String url, String device_id,Map<String, String> params, Callback.CommonCallback<T> mcallBack) {
        RequestParams requestParams = new RequestParams(url);
        requestParams.addHeader("system-version", "android"+Build.VERSION.RELEASE);
        requestParams.addHeader("app-version", version);
        requestParams.addHeader("client", Build.MODEL + "");
        requestParams.addHeader("client-id", device_id);
        if (withToken) {
            String token= App.getInstance().sp.getString(UrlConfig.tokenKey);
            if (!StringUtils.isEmpty(token)) {
                requestParams.addBodyParameter(UrlConfig.tokenKey, token);
            }
        }
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                requestParams.addBodyParameter(param.getKey(), param.getValue());
            }
        }
        requestParams.setConnectTimeout(40 * 1000);
        requestParams.setAsJsonContent(true);
        return x.http().post(requestParams, mcallBack);
    }
    /**
     * Fetches UrlConfig.configUrl with no query parameters and a 40-second connect timeout.
     */
    public static <T> Callback.Cancelable getSwitch(Callback.CommonCallback<T> mcallBack) {
        RequestParams requestParams = new RequestParams(UrlConfig.configUrl);
        requestParams.setConnectTimeout(40 * 1000);
        requestParams.setAsJsonContent(true);
        return x.http().get(requestParams, mcallBack);
    }
    /**
     * Unlike Post, this sends no headers and does not set JSON content. The token is still added
     * before params.
     */
    public static <T>  Callback.Cancelable Post2(boolean withToken, String url, Map<String, String> params, Callback.CommonCallback<T> mcallBack)
    {
        RequestParams requestParams=new RequestParams(url);
        if(withToken)
        {
            String token= App.getInstance().sp.getString(UrlConfig.tokenKey);
            if(!StringUtils.isEmpty(token))
            {
                requestParams.addBodyParameter(UrlConfig.tokenKey,token);
            }
        }
        if(params!=null)
            for (Map.Entry<String, String> param : params.entrySet()) {
                requestParams.addBodyParameter(param.getKey(),param.getValue());
            }
        requestParams.setConnectTimeout(40*1000);
        return  x.http().post(requestParams,mcallBack);
    }
    /**
     * Same flow as Post2, but the values may be any Object, and each is added with a null content
     * type, which leaves the encoding to xUtils.
     */
    public static <T>  Callback.Cancelable Post3(boolean withToken,  String url, Map<String, Object> params, Callback.CommonCallback<T> mcallBack)
    {
        RequestParams requestParams=new RequestParams(url);
        if(withToken)
        {
            String token= App.getInstance().sp.getString(UrlConfig.tokenKey);
            if(!StringUtils.isEmpty(token))
            {
                requestParams.addBodyParameter(UrlConfig.tokenKey,token);
            }
        }
        if(params!=null)
            for (Map.Entry<String, Object> param : params.entrySet()) {
                requestParams.addBodyParameter(param.getKey(),param.getValue(),null);
            }
        requestParams.setConnectTimeout(40*1000);
        return  x.http().post(requestParams,mcallBack);
    }
    /**
     * Marks the POST as multipart so that each entry is sent as its own part. No token or headers
     * are added here.
     */
    public static <T> Callback.Cancelable UpLoadFile(String url, Map<String, Object> params, Callback.CommonCallback<T> mCallBack) {
        RequestParams requestParams = new RequestParams(url);
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                requestParams.addParameter(param.getKey(), param.getValue());
            }
        }
        requestParams.setMultipart(true);
        return x.http().post(requestParams, mCallBack);
    }
    /**
     * The response is saved at autoPath. Auto-resume lets xUtils continue a partial file at that
     * path instead of starting over.
     */
    public static <T> Callback.Cancelable DownLoadFile(String url,String autoPath, Callback.CommonCallback<T> mCallBack) {
        RequestParams requestParams = new RequestParams(url);
        requestParams.setAutoResume(true);
        requestParams.setSaveFilePath(autoPath);
        return x.http().get(requestParams, mCallBack);
    }
}
