package brirotia.com.zuluoji.bean;

import brirotia.com.zuluoji.base.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * A reply whose event alone tells the result, parsed directly as the result type.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class SmBean {
    private int event;

    public int getEvent() {
        return event;
    }
}
