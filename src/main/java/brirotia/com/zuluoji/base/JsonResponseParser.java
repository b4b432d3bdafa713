/*
 * Response parser that accepts a JSON body only when its integer event field is 88, 0 or 1, and
 * then converts it with Gson to the requested type.
 */
package brirotia.com.zuluoji.base;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

import unnamed.DebugLog;
import com.google.gson.Gson;

public class JsonResponseParser implements ResponseParser {

    @Override
    public void checkResponse(UriRequest request) throws Throwable {

    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        // Failures are returned as a Throwable value, not thrown: {"event":2,"msg":"x"} gives a
        // Throwable with message x, and a body without event or not JSON gives the JSONException.
        Throwable e = null;
        DebugLog.debug("McallBack" + resultType, "McallBack-result:" + result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            int event = jsonObject.getInt("event");
            if (event == 88 || event == 0 || event == 1)
                return new Gson().fromJson(result, resultType);
            else
                e = new Throwable(jsonObject.getString("msg"));
        } catch (JSONException e1) {
            e1.printStackTrace();
            e = e1;
        }
        return e;
    }


}
