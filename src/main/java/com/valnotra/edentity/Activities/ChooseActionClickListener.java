/*
 * Click listener tied to a ChooseAction screen; clicks have no effect.
 */
package com.valnotra.edentity.Activities;

import android.view.View;

final class ChooseActionClickListener implements View.OnClickListener {
    final ChooseAction chooseAction;

    ChooseActionClickListener(ChooseAction action) {
        this.chooseAction = action;
    }

    @Override
    public final void onClick(View view) {
    }
}
