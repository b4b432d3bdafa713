/*
 * Immutable name–value pair for request headers and for response headers. A response header with
 * several values becomes several instances.
 */
package unnamed;

/**
 * 一个请求头或响应头
 */
public class HttpHeader {
    private final String name;
    private final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String name() {
        return name;
    }

    public String value() {
        return value;
    }
}
