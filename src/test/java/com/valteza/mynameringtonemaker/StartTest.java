/*
 * Launches the splash screen twice in one test, so the preferences written by the first launch are
 * seen by the second. The first launch must route to LanguagesListActivity and store isFirst as
 * true, and the second must route to HomeActivity. Each launch checks that the splash finished and
 * takes the intent it started.
 */
package com.valteza.mynameringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.valteza.mynameringtonemaker.activities.HomeActivity;
import com.valteza.mynameringtonemaker.activities.LanguagesListActivity;
import com.valteza.mynameringtonemaker.splashactivty.SplashScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import host.HostTest;
import unnamed.AppPreferences;

public class StartTest extends HostTest {

    private Intent start() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartOpensLanguagesThenLaterStartsGoHome() {
        Intent first = start();
        assertEquals(LanguagesListActivity.class.getName(), first.getComponent().getClassName());
        // The default of true makes these checks fail when the extra is absent, so they prove that
        // it was sent as false.
        assertFalse(first.getBooleanExtra("fromSetting", true));
        assertTrue(new AppPreferences(RuntimeEnvironment.getApplication()).getBoolean("isFirst"));

        Intent later = start();
        assertEquals(HomeActivity.class.getName(), later.getComponent().getClassName());
        assertFalse(later.getBooleanExtra("fromLuncher", true));
    }
}
