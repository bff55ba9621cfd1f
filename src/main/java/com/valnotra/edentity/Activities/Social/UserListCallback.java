/*
 * Parses a Twitter user-list response into per-user fields and stores them through the database
 * helper of the owning TwitterFriendsTask. success reads the whole response body into one string
 * and parses it as a JSON object holding a users array. For each user it pulls out the fields,
 * using an empty string for any that are missing, and then runs the database step for that user.
 */
package com.valnotra.edentity.Activities.Social;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.client.Response;

/**
 * Stores each user from a Twitter user-list response. A user whose screen name is not yet in the
 * database is inserted; either way it is marked as friend. A failed request changes nothing.
 */
final class UserListCallback
		extends Callback<Response>
{
	/**
	 * Gives access to connectivity.dbHelper, the database written for every user in the list.
	 */
	final TwitterFriendsTask owner;

	@Override
	public final void failure(TwitterException exception) {
	}

	@Override
	public final void success(Result<Response> result) {
		StringBuilder sb = new StringBuilder();
		try {
			BufferedReader rd = new BufferedReader(new InputStreamReader(
					result.response.getBody().in()));

			String line;
			try {
				// Lines are joined without their line breaks, which JSON parsing does not need. A
				// read error keeps whatever text was read before it.
				while ((line = rd.readLine()) != null) {
					sb.append(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		} catch (IOException e1) {
			e1.printStackTrace();
		}

		String jsonResultString = sb.toString();
		try {
			// An empty or cut-off body makes this throw, and the catch at the end then stores
			// nothing.
			JSONObject root = new JSONObject(jsonResultString);
			// The root must hold a users array. Otherwise a JSONException ends the call before any
			// user is stored.
			JSONArray users = root.getJSONArray("users");
			for (int zz = 0; zz < users.length(); zz++) {

				JSONObject c = users.getJSONObject(zz);
				String sName = "";
				if (c.has("name"))
					sName = c.optString("name");
				String sUserName = "";
				if (c.has("screen_name"))
					sUserName = c.optString("screen_name");
				String sDescription = "";
				if (c.has("description"))
					sDescription = c.optString("description");

				// optString turns numbers into text, so a followers_count of 42 is stored as "42".
				String sFollowerCount = "";
				if (c.has("followers_count"))
					sFollowerCount = c.optString("followers_count");

				String sFriendCount = "";
				if (c.has("friends_count"))
					sFriendCount = c.optString("friends_count");

				String sAvatarURL = "";
				if (c.has("profile_image_url"))
					sAvatarURL = c.optString("profile_image_url");

				String sLatestTweet = "";
				if (c.has("status")) {
					// A status that is present but is not an object throws here. That stops the
					// loop at this user, and the users before it stay stored.
					JSONObject status = c.getJSONObject("status");
					if (status.has("text"))
						sLatestTweet = status.optString("text");
				}

				String sWebsite = "";
				// The website is the expanded_url of the first entry in entities.url.urls, and
				// stays empty if any level is missing or the array is empty.
				if (c.has("entities")) {
					JSONObject entities = c.getJSONObject("entities");
					if (entities.has("url")) {
						JSONObject url = entities.getJSONObject("url");
						if (url.has("urls")) {
							JSONArray urlsArr = url.getJSONArray("urls");
							if (urlsArr.length() > 0) {
								JSONObject urlsObj = urlsArr.getJSONObject(0);
								if (urlsObj.has("expanded_url"))
									sWebsite = urlsObj
											.optString("expanded_url");
							}
						}
					}
				}

				// Insert the user if not yet in the database, then set its friend flag

				owner.connectivity.dbHelper.open();
				// The screen name is the lookup key. A contact that already exists keeps its
				// stored name, counts and latest tweet, because only new rows are inserted.
				if(!owner.connectivity.dbHelper.hasTwitterContact(sUserName))
				{
					owner.connectivity.dbHelper.insertTwitterContact(sName,
							sUserName,
							sWebsite,
							sDescription,
							sFollowerCount,
							sFriendCount,
							sAvatarURL,
							sLatestTweet);
				}
				owner.connectivity.dbHelper.setTwitterFriend(sUserName);
				// The helper is closed right after each user, so the database is opened and closed
				// once per user.
				owner.connectivity.dbHelper.close();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	UserListCallback(TwitterFriendsTask task)
	{
		super();
		owner = task;
	}
}
