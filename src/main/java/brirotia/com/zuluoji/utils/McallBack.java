/*
 * A base xUtils callback that logs each result and maps each failure to a Chinese user-facing
 * message before passing control to the subclass. Subclasses implement only loadSuccess and
 * loadError, because cancel and finish are left empty.
 */
package brirotia.com.zuluoji.utils;

import android.util.Log;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

import unnamed.DebugLog;

public abstract class McallBack<ResultType> implements Callback.CommonCallback<ResultType>{
    private static final String TAG = "McallBack";
    @Override
    public void onSuccess(ResultType result) {
        // The result is logged through its toString before it is passed on, so a large response is
        // logged in full.
        Log.i(TAG, "onSuccess: "+result);
        loadSuccess(result);
    }
    @Override
    public void onError(Throwable e, boolean isOnCallback) {
        e.printStackTrace();
        DebugLog.d(TAG,"onError:"+e);
        // The checks run in order, so only the first matching type gives the message passed to
        // loadError.
        if(e instanceof HttpException)
        {
            loadError("服务器内部错误");
        }
        else if(e instanceof ConnectException)
        {
            loadError("服务器拒绝连接");
        }
        else if(e instanceof SocketTimeoutException)
        {
            loadError("网络连接超时");
        }
        else if(e instanceof NoRouteToHostException){
            loadError("网络异常");
        }
        else if(e instanceof JSONException)
        {
            loadError("数据格式异常");
        }
        else if(e instanceof ClassCastException)
        {
            loadError("服务器返回数据出错");
        }
        else if(e.toString().contains("登录失效，请重新登录！"))
            ReLogin();
        else if(e instanceof UnknownHostException)
        {
            loadError("网络异常");
        }
        else
            loadError("获取数据失败 "+e.toString());
    }
    private void ReLogin()
    {

    }


    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {

    }

    public abstract void loadError(String msg);

    public abstract void loadSuccess(ResultType result);

}
