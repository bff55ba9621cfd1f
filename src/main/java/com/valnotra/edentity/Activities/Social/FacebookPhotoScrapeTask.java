/*
 * Downloads the public Facebook page named by pageId in the background, cuts a photo id out of its
 * HTML and stores it with setFblink, then hides the Facebook progress indicator.
 */
package com.valnotra.edentity.Activities.Social;

import android.os.AsyncTask;
import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;

final class FacebookPhotoScrapeTask extends AsyncTask
{
    OkHttpClient client;
    final SocialLoginActivity connectivity;
    String pageId;
    String photoId;

    public FacebookPhotoScrapeTask(SocialLoginActivity socialconnectivity, String s)
    {
        super();
        client = new OkHttpClient();
        pageId = "";
        photoId = "";
        connectivity = socialconnectivity;
        pageId = s;
    }

    private String extractPhotoId()
    {
        String s = "";
        try
        {
            Request request = (new Request.Builder()).url((new StringBuilder("https://www.facebook.com/")).append(pageId).toString()).build();
            // A network failure leaves s empty; every indexOf below then gives -1, substring(0,
            // -1) throws and is ignored, and "" is returned.
            s = client.newCall(request).execute().body().string();
        }
        catch (IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        // cut the id out of the first photo.php link of the page
        int i = s.indexOf(".", s.indexOf(".", s.indexOf(".", s.indexOf(".", s.indexOf("photo.php?") + 1) + 1) + 1) + 1);
        int j = s.indexOf("&", i + 1);
        try
        {
            photoId = s.substring(i + 1, j);
            Log.e("Response", photoId);
            connectivity.dbHelper.open();
            // Ids of 20 or more characters are not stored.
            if (photoId.length() < 20)
            {
                connectivity.dbHelper.setFblink(photoId);
            }
            connectivity.dbHelper.close();
        }
        catch (Exception exception)
        {
            // a page without such a link is ignored
        }
        return s;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        return extractPhotoId();
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        super.onPostExecute((String)obj);
        // Only the progress is hidden; the container stays visible.
        connectivity.facebookProgress.setVisibility(8);
    }
}
