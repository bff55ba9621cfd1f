/*
 * Holds the ProfileOneFragment for the profile picture's click listener. Its onClick takes no
 * action.
 */
package com.valnotra.edentity.profile;

import android.view.View;

final class ProfilePicClickListener implements View.OnClickListener
{
    final ProfileOneFragment fragment;

    ProfilePicClickListener(ProfileOneFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onClick(View view)
    {

    }
}
