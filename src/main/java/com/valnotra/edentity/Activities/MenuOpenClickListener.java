package com.valnotra.edentity.Activities;

import android.content.Intent;
import android.view.View;

/**
 * A row of EdentityMenu: opens the screen given at construction on top of the menu.
 */
final class MenuOpenClickListener implements View.OnClickListener {
    final EdentityMenu menu;
    final Class<?> screen;

    MenuOpenClickListener(EdentityMenu edentityMenu, Class<?> screen) {
        this.menu = edentityMenu;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        this.menu.startActivity(new Intent(this.menu, this.screen));
    }
}
