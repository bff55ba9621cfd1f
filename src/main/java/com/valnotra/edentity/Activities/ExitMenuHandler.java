/*
 * Swipe listener that closes the EdentityMenu activity whenever SwipeTouchListener calls onSwipe.
 */
package com.valnotra.edentity.Activities;

import android.content.Context;

import com.valnotra.edentity.Misc.SwipeTouchListener;

final class ExitMenuHandler extends SwipeTouchListener {
    final EdentityMenu menu;

    ExitMenuHandler(EdentityMenu edentityMenu, Context context) {
        super(context);
        this.menu = edentityMenu;
    }

    @Override
    public final void onSwipe() {
        this.menu.finish();
    }
}
