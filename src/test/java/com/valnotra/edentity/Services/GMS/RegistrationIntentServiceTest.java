/*
 * Checks that launching the main activity starts RegistrationIntentService, and that handling that
 * service's intent stores a token in the app's private preferences. Handling the same intent a
 * second time must leave the stored token unchanged.
 */
package com.valnotra.edentity.Services.GMS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.valnotra.edentity.Activities.MainActivity;
import com.valnotra.edentity.AppStart;
import com.valnotra.edentity.HostProvider;
import com.valnotra.edentity.Misc.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push token: registration starts the service, which stores a token once and keeps it. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationIntentServiceTest {

    @Test
    public void registrationStoresATokenAndKeepsIt() throws Exception {
        HostProvider.install();
        Activity register = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The intent the shadow recorded for the launch is reused for both service runs, so the
        // second run sees exactly what the first did.
        Intent started = shadowOf(register).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
        // Reads use "" as the default, so a run that stored nothing fails the pattern check below
        // instead of throwing.
        SharedPreferences prefs = register.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);

        Robolectric.buildIntentService(RegistrationIntentService.class, started).create().handleIntent();
        String token = prefs.getString(AppConstants.TOKEN_KEY, "");
        // The token is also the assertion message, so a failure reports the value that was
        // actually stored, not just false.
        assertTrue(token, token.matches("[0-9a-f]{32}"));
        // A fresh service instance from the same intent; the equality check after it holds only if
        // this run keeps the earlier token.
        Robolectric.buildIntentService(RegistrationIntentService.class, started).create().handleIntent();
        assertEquals(token, prefs.getString(AppConstants.TOKEN_KEY, ""));
    }
}
