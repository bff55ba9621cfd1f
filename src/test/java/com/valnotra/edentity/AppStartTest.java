package com.valnotra.edentity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnotra.edentity.Activities.HomeActivity;
import com.valnotra.edentity.Activities.MainActivity;
import com.valnotra.edentity.Activities.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The launch job: the launcher opens registration for a new user and home for a stored one. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static Activity start() throws Exception {
        HostProvider.install();
        return AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    @Test
    public void newUserRestsOnRegistration() throws Exception {
        assertEquals(RegisterActivity.class, start().getClass());
    }

    @Test
    public void storedUserRestsOnHomeWithItsTabs() throws Exception {
        AppStart.store("9876543210", "me@example.com", "7", "SWEETHOME");
        Activity home = start();
        assertEquals(HomeActivity.class, home.getClass());
        List<String> tabs = new ArrayList<>();
        texts(HomeActivity.tabLayout, tabs);
        assertTrue(tabs.toString(), tabs.contains("HOME") && tabs.contains("CONTACTS"));
        // Light labels on the dark bar; the selected one (CONTACTS, where home lands) is the brighter.
        ViewGroup strip = (ViewGroup) HomeActivity.tabLayout.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView tab = (TextView) strip.getChildAt(i);
            assertTrue(Color.luminance(tab.getCurrentTextColor()) > 0.8f);
            assertEquals(tab.getText().toString().equals("CONTACTS"), tab.isSelected() && tab.getAlpha() > strip.getChildAt(1 - i).getAlpha());
        }
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
