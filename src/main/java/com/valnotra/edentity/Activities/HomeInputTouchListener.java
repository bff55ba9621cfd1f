/*
 * On each touch of the static HomeActivity.dialInput, sets its input type to TYPE_NULL, sets its
 * raw type to text and makes its text selectable, so the field keeps showing a cursor and
 * selection without bringing up a text keyboard.
 */
package com.valnotra.edentity.Activities;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

final class HomeInputTouchListener implements View.OnTouchListener {
    final HomeActivity activity;

    HomeInputTouchListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        HomeActivity.dialInput.setInputType(InputType.TYPE_NULL);
        HomeActivity.dialInput.setRawInputType(InputType.TYPE_CLASS_TEXT);
        HomeActivity.dialInput.setTextIsSelectable(true);
        // Returning false leaves the event unconsumed, so the field's own touch handling, such as
        // cursor placement, still runs.
        return false;
    }
}
