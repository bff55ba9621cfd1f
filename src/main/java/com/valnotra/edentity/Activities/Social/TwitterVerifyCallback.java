/*
 * Handles the verified Twitter account: it shows the name and profile image, hides the progress
 * indicator, and stores the screen name and full profile. It then starts a ProfileUploadTask when
 * the network is available. A failed verification restores the Twitter login button.
 */
package com.valnotra.edentity.Activities.Social;

import com.squareup.picasso.Picasso;
import com.valnotra.edentity.files.NetworkUtils;
import com.valnotra.edentity.sync.ProfileUploadTask;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.User;

final class TwitterVerifyCallback extends Callback<User>
{
    final TwitterLoginCallback parent;

    TwitterVerifyCallback(TwitterLoginCallback twitterlogincallback)
    {
        super();
        parent = twitterlogincallback;
    }

    @Override
    public final void failure(TwitterException exception)
    {
        parent.connectivity.twitterContainer.setVisibility(8);
        parent.connectivity.twitterProgress.setVisibility(8);
        parent.connectivity.twitterButton.setVisibility(0);
    }

    @Override
    public final void success(Result<User> result)
    {
        int i = result.data.friendsCount;
        int j = result.data.followersCount;
        int l;
        // Stored as 1 for a verified account and 0 otherwise.
        if (result.data.verified)
        {
            l = 1;
        } else
        {
            l = 0;
        }
        // The numeric id is stored as its decimal text, e.g. 12345L gives "12345".
        String s6 = Long.toString(result.data.id);
        String s = result.data.screenName;
        String s1 = result.data.name;
        String s2 = result.data.profileImageUrl;
        String s3 = result.data.email;
        String s4 = result.data.description;
        String s5 = result.data.url;
        parent.connectivity.twitterName.setText(s1);
        Picasso.with(parent.connectivity.context).load(s2).into(parent.connectivity.twitterProfileImage, null);
        // The container stays visible; only the progress is swapped out now that the name and
        // image are set.
        parent.connectivity.twitterProgress.setVisibility(8);
        parent.connectivity.dbHelper.open();
        parent.connectivity.dbHelper.setTwitter(s);
        // friendsCount (i) is passed before followersCount (j).
        parent.connectivity.dbHelper.updateTwitterProfile(s6, s, s1, s2, s3, s4, s5, i, j, l);
        parent.connectivity.dbHelper.close();
        if (NetworkUtils.isNetworkAvailable(parent.connectivity.context))
        {
            (new ProfileUploadTask(parent.connectivity.context, "SocialConnectivity")).execute(new String[0]);
        }
    }
}
