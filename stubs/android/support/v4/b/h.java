// Stand-in for the support library's CursorLoader (obfuscated name android.support.v4.b.h): queries the ContentResolver.
package android.support.v4.b;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class h extends n<Cursor> {
    private final Context context;
    private final Uri uri;
    private final String[] projection;
    private final String sortOrder;

    public h(Context context, Uri uri, String[] projection, String sortOrder) {
        this.context = context;
        this.uri = uri;
        this.projection = projection;
        this.sortOrder = sortOrder;
    }

    /** loadInBackground */
    @Override
    public Cursor f() {
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, sortOrder);
        if (cursor != null) {
            // fills the cursor window here, off the main thread
            cursor.getCount();
        }
        return cursor;
    }
}
