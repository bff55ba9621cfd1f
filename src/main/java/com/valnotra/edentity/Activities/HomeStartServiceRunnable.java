/*
 * Starts BackgroundService through HomeActivity's context when run, with
 * FLAG_INCLUDE_STOPPED_PACKAGES set on the intent. If the service is already running, startService
 * delivers the intent to it again.
 */
package com.valnotra.edentity.Activities;

import android.content.Intent;

import com.valnotra.edentity.Services.BackgroundService;

final class HomeStartServiceRunnable implements Runnable {
    final HomeActivity activity;

    HomeStartServiceRunnable(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public final void run() {
        Intent service = new Intent(activity.context, BackgroundService.class);
        service.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        activity.context.startService(service);
    }
}
