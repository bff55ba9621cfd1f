// Stand-in for OkHttp's FormBody.Builder (obfuscated as b.w); builds a real okhttp3.FormBody.
package b;

public final class w {
    final okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();

    /** add */
    public w a(String name, String value) {
        builder.add(name, value);
        return this;
    }

    /** build */
    public v a() {
        return new v(builder.build());
    }
}
