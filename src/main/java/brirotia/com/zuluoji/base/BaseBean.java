/*
 * Generic reply envelope that xUtils parses with JsonResponseParser through the HttpResponse
 * annotation. T types the payload in data.
 */
package brirotia.com.zuluoji.base;

import org.xutils.http.annotation.HttpResponse;

/**
 * 接口返回：{event, msg, data}，event 为 88 时成功
 */
@HttpResponse(parser = JsonResponseParser.class)
public class BaseBean<T> {
    private int event;
    private String msg;
    private T data;

    public int getEvent() {
        return event;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
