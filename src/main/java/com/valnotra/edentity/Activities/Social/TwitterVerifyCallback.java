package com.valnotra.edentity.Activities.Social;

import com.squareup.picasso.Picasso;
import com.valnotra.edentity.files.NetworkUtils;
import com.valnotra.edentity.sync.ProfileUploadTask;
import com.twitter.sdk.android.core.ae;
import com.twitter.sdk.android.core.f;
import com.twitter.sdk.android.core.v;
import com.twitter.sdk.android.core.a.k;

final class TwitterVerifyCallback extends f<k>
{
    final TwitterLoginCallback parent;

    TwitterVerifyCallback(TwitterLoginCallback twitterlogincallback)
    {
        super();
        parent = twitterlogincallback;
    }

    @Override
    public final void a(ae cae)
    {
        parent.connectivity.twitterContainer.setVisibility(8);
        parent.connectivity.twitterProgress.setVisibility(8);
        parent.connectivity.twitterButton.setVisibility(0);
    }

    @Override
    public final void a(v<k> v1)
    {
        // Counts and the flag come from the verified user; the flag is stored as 1 or 0.
        int i = v1.a.d;
        int j = v1.a.c;
        int l;
        if (v1.a.j)
        {
            l = 1;
        } else
        {
            l = 0;
        }
        String s6 = Long.toString(v1.a.e);
        String s = v1.a.h;
        String s1 = v1.a.f;
        String s2 = v1.a.g;
        String s3 = v1.a.b;
        String s4 = v1.a.a;
        String s5 = v1.a.i;
        parent.connectivity.twitterName.setText(s1);
        Picasso.with(parent.connectivity.context).load(s2).into(parent.connectivity.twitterProfileImage, null);
        // Only the progress is hidden on success; the container stays visible with the name and
        // image.
        parent.connectivity.twitterProgress.setVisibility(8);
        parent.connectivity.dbHelper.open();
        // Both the screen name and the full profile are written within one open/close pair.
        parent.connectivity.dbHelper.setTwitter(s);
        parent.connectivity.dbHelper.updateTwitterProfile(s6, s, s1, s2, s3, s4, s5, i, j, l);
        parent.connectivity.dbHelper.close();
        // Without a network the profile stays only in the local database.
        if (NetworkUtils.isNetworkAvailable(parent.connectivity.context))
        {
            (new ProfileUploadTask(parent.connectivity.context, "SocialConnectivity")).execute(new String[0]);
        }
    }
}
