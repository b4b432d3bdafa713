/*
 * Checks how JsonResponseParser turns a response body into a result. The result is a bean, a
 * Throwable carrying the server's message, or the JSONException itself. In every case parse
 * returns the outcome rather than throwing it, so callers tell them apart by type.
 */
package brirotia.com.zuluoji.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import brirotia.com.zuluoji.bean.ZhimaBean;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonResponseParserTest {
    private final JsonResponseParser parser = new JsonResponseParser();

    @Test
    public void eventsEightyEightZeroAndOneGiveTheBean() throws Throwable {
        // Events 88, 0 and 1 all count as success, so for each one biz_no must be mapped onto the
        // returned bean.
        for (int event : new int[] {88, 0, 1}) {
            Object bean = parser.parse(ZhimaBean.class, ZhimaBean.class,
                    "{\"event\":" + event + ",\"biz_no\":\"b5\",\"msg\":\"m\"}");
            assertEquals("b5", ((ZhimaBean) bean).getBiz_no());
        }
    }

    @Test
    public void anyOtherEventGivesItsMessageAsTheError() throws Throwable {
        Object error = parser.parse(ZhimaBean.class, ZhimaBean.class,
                "{\"event\":2,\"msg\":\"登录失效，请重新登录！\"}");
        assertEquals("登录失效，请重新登录！", ((Throwable) error).getMessage());
    }

    @Test
    public void malformedJsonIsReturnedAsTheJsonException() throws Throwable {
        assertTrue(parser.parse(ZhimaBean.class, ZhimaBean.class, "<html>") instanceof JSONException);
        // A body that parses as JSON but has no event field is also returned as a JSONException,
        // just like text that is not JSON at all.
        assertTrue(parser.parse(ZhimaBean.class, ZhimaBean.class, "{\"msg\":\"x\"}") instanceof JSONException);
    }
}
