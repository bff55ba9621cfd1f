/*
 * Calls the number stored at the row's captured position in the adapter's items. The call is
 * started from the ListOfNumbers activity when the row is tapped.
 */
package com.valnotra.edentity.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

final class NumberCallClickListener implements View.OnClickListener {
    final int position;
    final NumbersListAdapter adapter;

    NumberCallClickListener(NumbersListAdapter numbersListAdapter, int index) {
        adapter = numbersListAdapter;
        position = index;
    }

    @Override
    public final void onClick(View view) {
        Intent callIntent = new Intent(
                Intent.ACTION_CALL,
                Uri.parse("tel:" + adapter.items[position]));
        // ACTION_CALL dials without asking the user and requires CALL_PHONE. If that permission is
        // not granted, the click does nothing: no request is made and no message is shown.
        if (android.support.v4.app.ActivityCompat.checkSelfPermission(adapter.numbers,
                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            adapter.numbers.startActivity(callIntent);
        }
    }
}
