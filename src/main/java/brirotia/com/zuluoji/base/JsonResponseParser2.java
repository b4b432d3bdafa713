/*
 * Response parser that converts the body straight to the requested type with Gson and checks no
 * status; malformed JSON surfaces as the exception Gson throws.
 */
package brirotia.com.zuluoji.base;

import java.lang.reflect.Type;

import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

import com.google.gson.Gson;

/**
 * 本解析器，缺少json错误处理，请根据需要使用
 */

public class JsonResponseParser2 implements ResponseParser {

    @Override
    public void checkResponse(UriRequest request) {

    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        return new Gson().fromJson(result, resultType);
    }
}
