// Stand-in for OkHttp's RequestBody (its obfuscated name is not used by the app); holds a real
// okhttp3.RequestBody. b.v and b.as extend it.
package b;

public abstract class ReqBody {
    final okhttp3.RequestBody body;

    ReqBody(okhttp3.RequestBody body) {
        this.body = body;
    }
}
