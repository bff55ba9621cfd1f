// Stand-in for OkHttp's FormBody (obfuscated as b.v); holds a real okhttp3.FormBody.
package b;

public final class v extends ReqBody {
    v(okhttp3.FormBody body) {
        super(body);
    }
}
