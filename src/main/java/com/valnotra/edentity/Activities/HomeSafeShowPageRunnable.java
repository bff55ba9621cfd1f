/*
 * Moves HomeActivity's view pager to page index 1, which is the second page, and silently swallows
 * any exception the move throws.
 */
package com.valnotra.edentity.Activities;

final class HomeSafeShowPageRunnable implements Runnable {
    final HomeActivity activity;

    HomeSafeShowPageRunnable(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public final void run() {
        try {
            activity.viewPager.setCurrentItem(1);
        } catch (Exception e) {
        }
    }
}
