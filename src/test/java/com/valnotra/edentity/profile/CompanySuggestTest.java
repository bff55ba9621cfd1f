/*
 * Walks BuildProfileActivity to its organization page with a ClearbitServer running and checks
 * both ways a company logo reaches that page. Typing a name and pressing ftwo_btn fills
 * AutocompleteLinearLayout with one row per suggestion. Clicking a row copies its name into the
 * field, stores the name and the logo domain in profile row 1, and caches the logo as
 * Edentity/org/<domain>.png. When the profile already names a logo domain whose file is missing,
 * opening the page fetches, caches and shows the logo. Results arrive later, so waitFor polls the
 * main looper before each check.
 */
package com.valnotra.edentity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnotra.edentity.Activities.BuildProfileActivity;
import com.valnotra.edentity.AppStart;
import com.valnotra.edentity.HostProvider;
import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import clearbit.ClearbitServer;

/** Organization page: suggestions and logos from the clearbit hosts (their stand-in). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompanySuggestTest {
    private ClearbitServer clearbit;

    @Before
    public void setUp() throws Exception {
        // Started before the app is launched, and stopped in tearDown.
        clearbit = ClearbitServer.start();
        HostProvider.install();
        AppStart.store("9876543210", "me@example.com", "7", "SWEETHOME");
    }

    @After
    public void tearDown() {
        clearbit.stop();
    }

    /**
     * Launches the editor and clicks page one's Next, landing on the organization page.
     */
    private static BuildProfileActivity organizationPage() throws Exception {
        BuildProfileActivity build = (BuildProfileActivity) AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), BuildProfileActivity.class));
        build.findViewById(R.id.FragOneNextTextView).performClick();
        return build;
    }

    /**
     * Sleeps and idles the main looper up to 100 times (about ten seconds), stopping as soon as
     * done holds; callers assert afterwards, so a timeout shows up as a failed assertion.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Cache path of the logo for a domain.
     */
    private static File logoFile(String domain) {
        return new File(Environment.getExternalStorageDirectory(), "Edentity/org/" + domain + ".png");
    }

    @Test
    public void pickingASuggestionFillsTheFieldAndStoresItsLogo() throws Exception {
        BuildProfileActivity build = organizationPage();
        ((EditText) build.findViewById(R.id.FragTwoOrganization)).setText("acme");
        // ftwo_btn starts the lookup for the typed text.
        build.findViewById(R.id.ftwo_btn).performClick();
        LinearLayout suggestions = (LinearLayout) build.findViewById(R.id.AutocompleteLinearLayout);
        waitFor(() -> suggestions.getChildCount() == 2);
        assertEquals(2, suggestions.getChildCount());

        LinearLayout first = (LinearLayout) suggestions.getChildAt(0);
        // Child 1 of a suggestion row is its name TextView.
        String name = ((TextView) first.getChildAt(1)).getText().toString();
        first.performClick();
        // Which suggestion comes first is not fixed, so the expected domain is chosen from the
        // name shown.
        String domain = name.equals("Acme Corporation") ? "acme.example" : "acmelogistics.example";
        assertEquals(name, ((EditText) build.findViewById(R.id.FragTwoOrganization)).getText().toString());
        EdentityDatabase db = new EdentityDatabase(build);
        db.open();
        assertEquals(name, db.getOrganization());
        assertEquals(domain, db.getProfileColumn("logo"));
        db.close();
        // The cached file must decode to a bitmap 128 pixels wide.
        assertEquals(128, BitmapFactory.decodeFile(logoFile(domain).getPath()).getWidth());
    }

    @Test
    public void aStoredLogoMissingFromTheCacheIsFetchedAndCached() throws Exception {
        EdentityDatabase db = new EdentityDatabase(RuntimeEnvironment.getApplication());
        db.open();
        ContentValues logo = new ContentValues();
        logo.put("logo", "orbit.example");
        // Only the profile's logo column is set here; no file exists yet at the cache path.
        db.database.update("profile", logo, "profileid=1", null);
        db.close();
        BuildProfileActivity build = organizationPage();
        waitFor(() -> logoFile("orbit.example").exists());
        assertTrue(logoFile("orbit.example").exists());
        ImageView shown = (ImageView) build.findViewById(R.id.ftwo_organization_logo);
        // The page shows the fetched logo, 128 pixels wide.
        assertEquals(128, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
    }
}
