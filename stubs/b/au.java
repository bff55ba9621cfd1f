// Stand-in for OkHttp's Response (obfuscated as b.au); wraps a real okhttp3.Response.
package b;

import java.io.IOException;
import java.io.InputStream;

public final class au {
    final okhttp3.Response response;
    /** The response body. */
    public final RespBody g;

    au(okhttp3.Response response) {
        this.response = response;
        this.g = new RespBody(response.body());
    }

    /** isSuccessful */
    public boolean a() {
        return response.isSuccessful();
    }

    /** OkHttp's ResponseBody. */
    public static final class RespBody {
        final okhttp3.ResponseBody body;

        RespBody(okhttp3.ResponseBody body) {
            this.body = body;
        }

        /** string */
        public String e() throws IOException {
            return body.string();
        }

        /** byteStream */
        public InputStream c() {
            return body.byteStream();
        }

        /** close (ResponseBody is Closeable, so the name is kept) */
        public void close() {
            body.close();
        }
    }
}
