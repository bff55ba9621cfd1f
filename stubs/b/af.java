// Stand-in for OkHttp's MediaType (obfuscated as b.af); hands on to real okhttp3.MediaType.
package b;

import java.nio.charset.Charset;

public final class af {
    final okhttp3.MediaType mediaType;
    /** The charset parameter, or null when there is none. */
    public final String b;

    af(okhttp3.MediaType mediaType) {
        this.mediaType = mediaType;
        Charset charset = mediaType.charset();
        this.b = charset == null ? null : charset.name();
    }

    /** parse: null when the text is not a media type */
    public static af a(String text) {
        okhttp3.MediaType parsed = okhttp3.MediaType.parse(text);
        return parsed == null ? null : new af(parsed);
    }

    @Override
    public String toString() {
        return mediaType.toString();
    }
}
