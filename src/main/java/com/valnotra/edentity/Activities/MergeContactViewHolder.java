/*
 * Caches the views of one merge row. MergeContactsAdapter.getView looks them up once per inflated
 * row and gets them back through the row's tag when the view is recycled.
 */
package com.valnotra.edentity.Activities;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

final class MergeContactViewHolder {
    final MergeContactsAdapter adapter;

    MergeContactViewHolder(MergeContactsAdapter mergeContactsAdapter) {
        adapter = mergeContactsAdapter;
    }

    LinearLayout holder;
    TextView nameText;
    TextView emailText;
    TextView handlerText;
    TextView facebookText;
    LinearLayout emailLayout;
    LinearLayout twitterLayout;
    LinearLayout facebookLayout;
    ImageButton mergeButton;
    ImageButton denyEmailButton;
    ImageButton denyHandlerButton;
    ImageButton denyFacebookButton;
}
