// Stand-in for OkHttp's byte-array RequestBody (obfuscated as b.as, the body that
// RequestBody.create(MediaType, byte[]) makes): the first byteCount bytes of content, sent with
// the given media type. Hands on to real okhttp3.
package b;

public final class as extends ReqBody {
    public as(af contentType, int byteCount, byte[] content) {
        super(okhttp3.RequestBody.create(contentType == null ? null : contentType.mediaType,
                content, 0, byteCount));
    }
}
