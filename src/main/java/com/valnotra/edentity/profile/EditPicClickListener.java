/*
 * Opens the ChooseImageMode activity when the edit-picture button is tapped. The explicit intent
 * uses the fragment's cached context, which is set in onCreateView, so the tap must come after the
 * view exists.
 */
package com.valnotra.edentity.profile;

import android.content.Intent;
import android.view.View;

import com.valnotra.edentity.Activities.UserPicture.ChooseImageMode;

final class EditPicClickListener implements View.OnClickListener
{
    final ProfileOneFragment fragment;

    EditPicClickListener(ProfileOneFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onClick(View view)
    {
        Intent chooseImageIntent = new Intent(fragment.context, ChooseImageMode.class);

        fragment.startActivity(chooseImageIntent);
    }
}
