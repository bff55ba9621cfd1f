/*
 * Moves HomeActivity's view pager to page index 1. Unlike HomeSafeShowPageRunnable, any exception
 * propagates out of run.
 */
package com.valnotra.edentity.Activities;

final class HomeShowPageRunnable implements Runnable {
    final HomeActivity activity;

    HomeShowPageRunnable(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public final void run() {
        activity.viewPager.setCurrentItem(1);
    }
}
