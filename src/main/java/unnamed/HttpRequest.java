/*
 * GET request assembled by its Builder, with the url and headers fields read directly by
 * HttpClient.Call. No method or body can be set, so the connection's default method is used.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * GET 请求：地址与请求头，由 HttpClient 发出
 */
public class HttpRequest {
    final String url;
    final List<HttpHeader> headers;

    private HttpRequest(Builder builder) {
        url = builder.url;
        // The builder's list is shared, not copied, so an addHeader call after build also shows up
        // in the built request.
        headers = builder.headers;
    }

    public static class Builder {
        private String url;
        private List<HttpHeader> headers = new ArrayList<>();

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.add(new HttpHeader(name, value));
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
