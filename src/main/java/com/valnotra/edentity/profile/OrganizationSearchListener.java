/*
 * Starts a company suggestion lookup for the organization field's text when the search button is
 * tapped. An empty field does nothing.
 */
package com.valnotra.edentity.profile;

import android.view.View;

final class OrganizationSearchListener implements View.OnClickListener {
    final ProfileTwoFragment host;

    OrganizationSearchListener(ProfileTwoFragment host) {
        super();
        this.host = host;
    }

    public final void onClick(View view) {
        String organization = this.host.organizationField.getText().toString();
        if (!organization.equals("")) {
            // The list and progress bar are shown before the task runs, and CompanySuggestTask
            // hides the bar when it finishes.
            this.host.autocompleteLayout.setVisibility(0);
            this.host.progressBar.setVisibility(0);
            new CompanySuggestTask(this.host).execute(organization);
        }

    }
}
