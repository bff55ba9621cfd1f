// Stand-in for OkHttp's Request (obfuscated as b.ap); holds a real okhttp3.Request.
package b;

public final class ap {
    final okhttp3.Request request;

    ap(okhttp3.Request request) {
        this.request = request;
    }
}
