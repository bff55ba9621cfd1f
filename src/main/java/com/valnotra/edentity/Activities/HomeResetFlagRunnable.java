/*
 * Clears HomeActivity's backPressedOnce flag when run. Whoever posts this runnable decides when
 * that happens.
 */
package com.valnotra.edentity.Activities;

final class HomeResetFlagRunnable implements Runnable {
    final HomeActivity activity;

    HomeResetFlagRunnable(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public final void run() {
        activity.backPressedOnce = false;
    }
}
