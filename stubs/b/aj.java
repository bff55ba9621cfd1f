// Stand-in for OkHttp's OkHttpClient (obfuscated as b.aj); hands the work on to real okhttp3.
package b;

import java.io.IOException;

public class aj {
    final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

    /** newCall */
    public Call a(ap request) {
        return new Call(client.newCall(request.request));
    }

    /** A prepared request (OkHttp's Call). */
    public static final class Call {
        final okhttp3.Call call;

        Call(okhttp3.Call call) {
            this.call = call;
        }

        /** execute */
        public au a() throws IOException {
            return new au(call.execute());
        }
    }
}
