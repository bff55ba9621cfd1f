// Stand-in for OkHttp's Request.Builder (obfuscated as b.aq); builds a real okhttp3.Request.
package b;

public class aq {
    final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();

    /** url */
    public aq a(String url) {
        builder.url(url);
        return this;
    }

    /** method, with a request body (b.v or b.as) */
    public aq a(String method, ReqBody body) {
        builder.method(method, body == null ? null : body.body);
        return this;
    }

    /** addHeader */
    public aq b(String name, String value) {
        builder.addHeader(name, value);
        return this;
    }

    /** build */
    public ap a() {
        return new ap(builder.build());
    }
}
