/*
 * Performs a blocking request with HttpURLConnection: newCall wraps an HttpRequest in a Call, and
 * execute opens the connection and copies the request headers. It then reads the status, flattens
 * the response headers and buffers the whole body before returning an HttpResponse. Builder takes
 * no settings and only creates a client.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 同步 HTTP 客户端（HttpURLConnection）：newCall(request).execute() 读完整个响应
 */
public class HttpClient {

    public Call newCall(HttpRequest request) {
        return new Call(request);
    }

    public static class Builder {
        public HttpClient build() {
            return new HttpClient();
        }
    }

    public static class Call {
        private final HttpRequest request;

        Call(HttpRequest request) {
            this.request = request;
        }

        public HttpResponse execute() throws IOException {
            HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
            try {
                for (HttpHeader header : request.headers) {
                    conn.addRequestProperty(header.name(), header.value());
                }
                // getResponseCode sends the request, so every header has to be added before this
                // line.
                int code = conn.getResponseCode();
                List<HttpHeader> headers = new ArrayList<>();
                for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
                    // 状态行的键为 null
                    if (e.getKey() == null) continue;
                    for (String v : e.getValue()) headers.add(new HttpHeader(e.getKey(), v));
                }
                // Status 400 and above is read from the error stream so a failed request still
                // returns its body; that stream can be null, which leaves the body empty.
                InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if (in != null) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
                    in.close();
                }
                return new HttpResponse(code, conn.getResponseMessage(), headers, out.toByteArray());
            } finally {
                // The connection is released whether reading succeeds or throws.
                conn.disconnect();
            }
        }
    }
}
