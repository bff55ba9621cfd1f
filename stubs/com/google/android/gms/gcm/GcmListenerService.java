// Stand-in for Google Cloud Messaging's listener base class (real name): Google's push service is a
// host that cannot be had here. The push service delivers a message by starting the listener with
// the message's data as the intent's extras (the sender id under "from"); this hands them to
// onMessageReceived, on the thread that starts it, and stops.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    /** A message arrived: from is the sender id, data the message's key-value pairs. */
    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle data = intent.getExtras();
        String from = data.getString("from");
        data.remove("from");
        onMessageReceived(from, data);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
