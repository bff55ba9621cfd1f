// Stand-in for Picasso (obfuscated as com.e.a.aj); hands the work on to the real Picasso 2.5.2 jar.
package com.e.a;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class aj {
    private final Picasso picasso;

    private aj(Picasso picasso) {
        this.picasso = picasso;
    }

    /** with */
    public static aj a(Context context) {
        return new aj(Picasso.with(context));
    }

    /** load */
    public Creator a(String path) {
        return new Creator(picasso.load(path));
    }

    /** Picasso's RequestCreator. */
    public static final class Creator {
        private final RequestCreator creator;

        Creator(RequestCreator creator) {
            this.creator = creator;
        }

        /** into (the app always passes a null callback) */
        public void a(ImageView target, Callback callback) {
            creator.into(target, callback);
        }
    }
}
