package com.valnotra.edentity.Activities.Share;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;

import com.valnotra.edentity.AppStart;
import com.valnotra.edentity.HostProvider;
import com.valnotra.edentity.Activities.MainActivity;
import com.valnotra.edentity.Misc.AppConstants;
import com.valnotra.edentity.database.EdentityDatabase;

import java.net.URI;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import server.EdentityServer;

/** Steps the share tests take: the app's start for a registered user with a profile, and screens. */
final class Screens {

    /** Stores a registered user (app id 7) and the profile Asha Verma, Engineer at Acme; rests on home. */
    static Activity home() throws Exception {
        return home("7");
    }

    /** The same user with the app id and push token (tok-asha) that the server gave. */
    static Activity home(String appId) throws Exception {
        HostProvider.install();
        AppStart.store("9876543210", "asha@example.com", appId, "SWEETHOME");
        RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.PREFS_NAME, 0).edit()
                .putString(AppConstants.TOKEN_KEY, "tok-asha").commit();
        EdentityDatabase db = new EdentityDatabase(RuntimeEnvironment.getApplication());
        db.open();
        ContentValues values = new ContentValues();
        values.put("fname", "Asha");
        values.put("lname", "Verma");
        values.put("designation", "Engineer");
        values.put("organization", "Acme");
        values.put("primary_number", "9876543210");
        values.put("email", "asha@example.com");
        db.database.update("profile", values, "profileid=1", null);
        db.close();
        return AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** Starts the server stand-in on the port of BASE_URL (the pom's edentity.server). */
    static EdentityServer server() {
        return EdentityServer.start(URI.create(AppConstants.BASE_URL).getPort());
    }

    /** Clicks the view (in the window, so the action bar too) and follows the screen it opens. */
    static Activity open(Activity from, int viewId) throws Exception {
        from.getWindow().getDecorView().findViewById(viewId).performClick();
        return AppStart.launch(shadowOf(from).getNextStartedActivity());
    }

    /** Runs posted work (the clock stands still) until background tasks and threads are done, at most ten seconds. */
    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }
}
