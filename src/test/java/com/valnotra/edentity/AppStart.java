package com.valnotra.edentity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.valnotra.edentity.Activities.MainActivity;
import com.valnotra.edentity.Misc.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as Android would: the launcher activity with the manifest's permissions granted,
 * then each screen it opens, until one opens no other. Prints the screen it rests on and saves a
 * picture of it to target/screens/. Run it with `mvn test -Dtest=AppStart`; the system properties
 * edentity.phone, edentity.email, edentity.appkey and edentity.stage store those values first,
 * as a registered user would have them; edentity.host names a JSON file of the device's own call
 * log, contacts and SMS (see {@link HostProvider}).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void run() throws Exception {
        HostProvider host = HostProvider.install();
        if (System.getProperty("edentity.host") != null) host.load(System.getProperty("edentity.host"));
        store(System.getProperty("edentity.phone"), System.getProperty("edentity.email"),
                System.getProperty("edentity.appkey"), System.getProperty("edentity.stage"));
        Activity screen = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Picture: " + save(screen));
    }

    /** Stores what a registered user has in the app's preferences; a null leaves a value out. */
    public static void store(String phone, String email, String appKey, String stage) {
        Context context = RuntimeEnvironment.getApplication();
        android.content.SharedPreferences.Editor editor =
                context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE).edit();
        if (phone != null) editor.putString(AppConstants.PHONE_KEY, phone);
        if (email != null) editor.putString(AppConstants.EMAIL_KEY, email);
        if (appKey != null) editor.putString(AppConstants.APP_KEY, appKey);
        if (stage != null) editor.putString(AppConstants.BACK_SAVE_KEY, stage);
        editor.commit();
    }

    /** Grants the manifest's permissions, starts the intent and follows each screen it opens. */
    public static Activity launch(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        Activity activity = null;
        for (int step = 0; intent != null && step < 20; step++) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(screen, intent).setup().get();
            settle();
            intent = shadowOf(activity).getNextStartedActivity();
            while (intent != null && (intent.getComponent() == null
                    || !intent.getComponent().getPackageName().equals(app.getPackageName()))) {
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
        return activity;
    }

    /** Runs the main looper's posted and delayed work, a second at a time, for a few seconds. */
    public static void settle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
    }

    /** Draws the screen's window into target/screens/<screen>.png. */
    public static File save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 480, height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsoluteFile();
    }
}
