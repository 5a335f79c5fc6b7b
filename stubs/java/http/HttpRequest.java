// Stand-in for the app's HTTP request: a form POST with HttpURLConnection off the main thread.
package http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class HttpRequest {
    /** method: 1 = POST, else GET; params: the form fields. */
    public int method, m;
    public String url, userAgent;
    public Map<String, List<String>> headers;
    public Map<String, String> params;
    public Map files, extraParams, body;

    /** Sends the request on its own thread; the reply or error reaches callback on the main thread. */
    public void execute(RequestCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(() -> {
            try {
                HttpURLConnection c = send();
                int code = c.getResponseCode();
                InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
                String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                main.post(() -> {
                    if (code < 400) callback.onSuccess(body);
                    else callback.onError("HTTP " + code + ": " + body);
                });
            } catch (IOException ex) {
                main.post(() -> callback.onError(ex.toString()));
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    private HttpURLConnection send() throws IOException {
        String url = this.url, base = System.getProperty("api.base");
        if (base != null && !base.isEmpty()) url = base + url.replaceFirst("^[A-Za-z]+://[^/]*", "");
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(p.getValue()), "UTF-8"));
        }
        if (method != 1 && form.length() > 0) url += (url.contains("?") ? "&" : "?") + form;
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (userAgent != null) c.setRequestProperty("User-Agent", userAgent);
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            c.setRequestProperty(header.getKey(), String.join("; ", header.getValue()));
        }
        if (method == 1) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        return c;
    }
}
