/*
 * Drives SplashActivity under Robolectric through its permission, ad and key paths and checks
 * where it leads: into UnityPlayerActivity, or to the app settings when storage is refused. Each
 * test grants permissions on the shadow application before building the activity. It then idles
 * the main looper for SHOW_MILLIS so the ad's timed end can run. The @After hook turns the static
 * no-ad switch off again, since it would otherwise carry into later tests.
 */
package com.garrino.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.garrino.game.lightitup.SplashActivity;
import com.garrino.game.lightitup.UnityPlayerActivity;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static final String PHONE = "android.permission.READ_PHONE_STATE";
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private static final String LOCATION = "android.permission.ACCESS_FINE_LOCATION";

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void adsFound() {
        AdWorkerFactory.setNoAd(false);
    }

    private static void assertGameStarted(SplashActivity splash) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so a second call sees
        // the next one or null.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchShowsTheSplashAdThenStartsTheGame() {
        shadowOf(app).grantPermissions(PHONE, STORAGE, LOCATION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup container = splash.findViewById(R.id.splash_ad_container);
        // With all three granted, setup alone shows the splash ad: one view in the container.
        assertEquals(1, container.getChildCount());

        // Idling runs the ad's delayed end, which removes its view and lets the splash move on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdWorkerFactory.SHOW_MILLIS));
        assertEquals(0, container.getChildCount());
        assertGameStarted(splash);
    }

    @Test
    public void noAdFoundStillStartsTheGame() {
        // Set before the build, so the game must start with no looper idling at all.
        AdWorkerFactory.setNoAd(true);
        shadowOf(app).grantPermissions(PHONE, STORAGE, LOCATION);
        assertGameStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    @Test
    public void storageRefusedOpensTheSettingsAndClosesTheSplash() {
        shadowOf(app).grantPermissions(PHONE, LOCATION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Storage is never granted, and the refusal is fed in by hand; -1 is
        // PackageManager.PERMISSION_DENIED.
        splash.onRequestPermissionsResult(100, new String[]{STORAGE}, new int[]{-1});

        // Only that a toast appeared is checked, not its words.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The settings intent opens this app's own details page.
        assertEquals("package:com.garrino.game", settings.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void onlyLocationRefusedStillStartsTheGame() {
        shadowOf(app).grantPermissions(PHONE, STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Refusing location alone does not block: the ad still shows and the game starts after it.
        splash.onRequestPermissionsResult(100, new String[]{LOCATION}, new int[]{-1});

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdWorkerFactory.SHOW_MILLIS));
        assertGameStarted(splash);
    }

    @Test
    public void backAndHomeAreSwallowedOtherKeysAreNot() {
        shadowOf(app).grantPermissions(PHONE, STORAGE, LOCATION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Back goes through dispatchKeyEvent and home through onKeyDown; both report handled,
        // KEYCODE_A is passed on, and the splash stays open.
        assertTrue(splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        assertFalse(splash.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void comingBackAfterAPauseStartsTheGameOnceTheAdHasStarted() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Nothing is granted, so setup opens the system permission request.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash.get()).getNextStartedActivity().getAction());
        splash.pause().resume(); // behind the permission dialog
        // A pause and resume while permissions are pending must not start the game.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        shadowOf(app).grantPermissions(PHONE, STORAGE, LOCATION);
        // new int[3] is all zeros, which is PERMISSION_GRANTED for each of the three.
        splash.get().onRequestPermissionsResult(100, new String[]{PHONE, STORAGE, LOCATION}, new int[3]);
        splash.pause().resume(); // an ad clicked
        assertGameStarted(splash.get());
    }
}
