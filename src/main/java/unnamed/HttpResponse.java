/*
 * Holds what HttpClient read: the status code and message, all response headers in arrival order,
 * and the fully buffered body. The body's ContentType comes from the first content-type header at
 * construction, and its charset is parsed on demand.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

/**
 * 响应：状态码、状态说明、响应头与响应体
 */
public class HttpResponse {
    private final int code;
    private final String message;
    private final List<HttpHeader> headers;
    private final Body body;

    HttpResponse(int code, String message, List<HttpHeader> headers, byte[] bytes) {
        this.code = code;
        this.message = message;
        this.headers = headers;
        // header() walks the headers field, so that field has to be assigned before this line.
        this.body = new Body(new ContentType(header("content-type")), bytes);
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public List<HttpHeader> headers() {
        return headers;
    }

    /** 按名字（不分大小写）取第一个响应头，没有时为 null */
    public String header(String name) {
        for (HttpHeader h : headers) {
            if (h.name().equalsIgnoreCase(name)) return h.value();
        }
        return null;
    }

    public Body body() {
        return body;
    }

    public static class Body {
        private final ContentType contentType;
        private final byte[] bytes;

        Body(ContentType contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }

        public byte[] bytes() throws IOException {
            return bytes;
        }

        public ContentType contentType() {
            return contentType;
        }
    }

    /** Content-Type，如 "application/json; charset=utf-8"；没写 charset 时按 UTF-8 */
    public static class ContentType {
        private final String value;

        ContentType(String value) {
            // A missing header becomes an empty string, so charset can split it without a null
            // check and then falls back to UTF-8.
            this.value = value == null ? "" : value;
        }

        public Charset charset() {
            for (String part : value.split(";")) {
                String p = part.trim();
                // Uses the first charset= parameter with quotes stripped: text/html; charset="GBK"
                // gives GBK. An unknown name makes Charset.forName throw.
                if (p.toLowerCase().startsWith("charset=")) return Charset.forName(p.substring(8).replace("\"", ""));
            }
            return Charset.forName("UTF-8");
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
