// Stand-in for the B4X library class HttpJob (OkHttpUtils2): one HTTP request, sent on a background thread, whose completion raises JobDone.
package b4a.SoftFacil;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

public class httpjob {
    public String _jobname = "";
    public boolean _success;
    public String _errormessage = "";
    private BA ba;
    private Request request;
    private byte[] response;

    public static class Request {
        private final String url;
        private final byte[] body;
        private String contentType;
        private int timeout = 30000;

        Request(String url, byte[] body) {
            this.url = url;
            this.body = body;
        }

        public void SetContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setTimeout(int ms) {
            timeout = ms;
        }
    }

    public boolean IsInitialized() {
        return ba != null;
    }

    public String _initialize(BA ba, String name, Object target) {
        this.ba = ba;
        _jobname = name;
        return "";
    }

    public String _poststring(String url, String text) {
        return send(new Request(url, text.getBytes(StandardCharsets.UTF_8)));
    }

    public String _download(String url) {
        return send(new Request(url, null));
    }

    public Request _getrequest() {
        return request;
    }

    public String _getstring() {
        return new String(response, StandardCharsets.UTF_8);
    }

    public File.InputStreamWrapper _getinputstream() {
        return AbsObjectWrapper.ConvertToWrapper(new File.InputStreamWrapper(), new java.io.ByteArrayInputStream(response));
    }

    public String _release() {
        response = null;
        return "";
    }

    // goes out once the calling sub has returned (so the caller can still set the request up);
    // the result is stored and JobDone raised on the main thread, with the job as sender (held while the module is paused)
    private String send(Request r) {
        request = r;
        BA.handler.post(() -> new Thread(() -> {
            boolean ok;
            String error = "";
            byte[] data = new byte[0];
            try {
                HttpURLConnection c = (HttpURLConnection) new java.net.URL(r.url).openConnection();
                c.setConnectTimeout(r.timeout);
                c.setReadTimeout(r.timeout);
                if (r.body != null) {
                    c.setDoOutput(true);
                    if (r.contentType != null)
                        c.setRequestProperty("Content-Type", r.contentType);
                    c.getOutputStream().write(r.body);
                }
                ok = c.getResponseCode() / 100 == 2;
                InputStream in = ok ? c.getInputStream() : c.getErrorStream();
                if (in != null)
                    data = in.readAllBytes();
                if (!ok)
                    error = data.length > 0 ? new String(data, StandardCharsets.UTF_8) : c.getResponseCode() + " " + c.getResponseMessage();
            } catch (Exception e) {
                ok = false;
                error = e.toString();
            }
            boolean success = ok;
            String message = error;
            byte[] body = data;
            BA.handler.post(() -> {
                _success = success;
                _errormessage = message;
                response = body;
                ba.raiseEventWhenResumed(this, "jobdone", this);
            });
        }, "httpjob").start());
        return "";
    }
}
