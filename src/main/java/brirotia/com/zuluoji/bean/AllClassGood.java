package brirotia.com.zuluoji.bean;

import brirotia.com.zuluoji.base.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

import java.util.List;

/**
 * Reply of typeListUrl, parsed directly as the result type: every class with its goods.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class AllClassGood {
    private List<TwoClassGood> data;

    public List<TwoClassGood> getData() {
        return data;
    }
}
