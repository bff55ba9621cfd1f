/*
 * Result callback for the timeline request made by TweetsLoader. On success it copies each tweet's
 * text into the loader's tweets list and hides the progress view. It then reveals up to five tweet
 * views on the ViewContact, each with tags linked by ViewContact.linkifyTags. Slots beyond the
 * number of tweets received stay as they were.
 */
package com.valnotra.edentity.Activities;

import android.view.View;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.List;

final class TweetsCallback extends Callback<List<Tweet>> {
    final TweetsLoader loader;

    TweetsCallback(TweetsLoader tweetsLoader) {
        super();
        this.loader = tweetsLoader;
    }

    /**
     * On a failure only tweetsProgress is hidden; no tweet is shown.
     */
    @Override
    public final void failure(TwitterException e) {
        this.loader.contact.tweetsProgress.setVisibility(View.GONE);
    }

    @Override
    public final void success(Result<List<Tweet>> result) {
        // Texts are appended to the loader's list in the order received; TweetsLoader asks for 5,
        // and any entry past index 4 is never shown.
        for (Tweet data : result.data) {
            this.loader.tweets.add(data.text.toString());
        }

        this.loader.contact.tweetsProgress.setVisibility(View.GONE);
        // Each block shows tweet i in slot i+1, and slots 2 to 5 also reveal their divider. With
        // three tweets, tweet1View to tweet3View and dividers 2 and 3 appear.
        if (this.loader.tweets.size() > 0) {
            String twitterText = this.loader.tweets.get(0);
            ViewContact.linkifyTags(this.loader.contact, this.loader.contact.tweet1View, twitterText);
            this.loader.contact.tweet1View.setVisibility(View.VISIBLE);
        }

        if (this.loader.tweets.size() > 1) {
            String twitterText = this.loader.tweets.get(1);
            ViewContact.linkifyTags(this.loader.contact, this.loader.contact.tweet2View, twitterText);
            this.loader.contact.tweet2View.setVisibility(View.VISIBLE);
            this.loader.contact.dividerTweet2.setVisibility(View.VISIBLE);
        }

        if (this.loader.tweets.size() > 2) {
            String twitterText = this.loader.tweets.get(2);
            ViewContact.linkifyTags(this.loader.contact, this.loader.contact.tweet3View, twitterText);
            this.loader.contact.tweet3View.setVisibility(View.VISIBLE);
            this.loader.contact.dividerTweet3.setVisibility(View.VISIBLE);
        }

        if (this.loader.tweets.size() > 3) {
            String twitterText = this.loader.tweets.get(3);
            ViewContact.linkifyTags(this.loader.contact, this.loader.contact.tweet4View, twitterText);
            this.loader.contact.tweet4View.setVisibility(View.VISIBLE);
            this.loader.contact.dividerTweet4.setVisibility(View.VISIBLE);
        }

        if (this.loader.tweets.size() > 4) {
            String twitterText = this.loader.tweets.get(4);
            ViewContact.linkifyTags(this.loader.contact, this.loader.contact.tweet5View, twitterText);
            this.loader.contact.tweet5View.setVisibility(View.VISIBLE);
            this.loader.contact.dividerTweet5.setVisibility(View.VISIBLE);
        }
    }
}
