/*
 * Walks once through the app and prints each step, asserting nothing. It builds SplashActivity,
 * grants exactly the permissions it asked for and waits out the splash ad. It then builds
 * UnityPlayerActivity from the intent the splash started and makes the game's calls on it. After
 * the interstitial and after the video it idles the looper for SHOW_MILLIS so their timed endings
 * run.
 */
package com.garrino.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.garrino.game.lightitup.SplashActivity;
import com.garrino.game.lightitup.UnityPlayerActivity;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start command (see README): Android's and the game's part, once each. Android starts the
 * splash, the user taps Allow, the splash leads into the game activity; then the game makes its
 * calls, and the Unity stand-in prints what the game receives.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    private static final Duration AD_TIME = Duration.ofMillis(AdWorkerFactory.SHOW_MILLIS);

    @Test
    public void start() {
        System.out.println("== the launcher starts SplashActivity");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Read back from the request rather than listed, so the example follows whatever
        // SplashActivity asks for.
        String[] asked = shadowOf(splash.get()).getLastRequestedPermission().requestedPermissions;
        System.out.println("== it asks for " + Arrays.toString(asked) + "; the user taps Allow");
        shadowOf(splash.get().getApplication()).grantPermissions(asked);
        // An all-zero array of the same length answers each one as granted.
        splash.get().onRequestPermissionsResult(100, asked, new int[asked.length]);
        ViewGroup container = splash.get().findViewById(R.id.splash_ad_container);
        System.out.println("== splash ad views in splash_ad_container: " + container.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(AD_TIME);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        System.out.println("== splash finishing: " + splash.get().isFinishing() + "; next: " + next.getComponent().getClassName());

        // Built from the splash's own intent, as Android would launch it.
        Robolectric.buildActivity(UnityPlayerActivity.class, next).setup();
        // Fetched through UnityPlayer.currentActivity, the way the game reaches the bridge.
        UnityPlayerActivity game = (UnityPlayerActivity) UnityPlayer.currentActivity;
        System.out.println("== the game sets two products and buys one (the billing stand-in answers unpaid)");
        game.setPayInfos(new String[]{"gems_100", "gems_600"}, new String[]{"6", "30"},
                new String[]{"100 gems", "600 gems"}, new String[]{"a bag of gems", "a chest of gems"});
        // gems_100 is index 0 of the arrays above, priced 6.
        game.startPay("gems_100");
        System.out.println("== banner shown, then hidden");
        game.showBanner();
        game.hideBanner();
        System.out.println("== interstitial");
        game.showInstl();
        shadowOf(Looper.getMainLooper()).idleFor(AD_TIME);
        System.out.println("== reward video");
        game.showVideo();
        shadowOf(Looper.getMainLooper()).idleFor(AD_TIME);
        System.out.println("== exit");
        // With MiCommplatform's default exit answer 10001, this finishes the activity, as the last
        // line prints.
        game.exitApp();
        System.out.println("== game activity finishing: " + game.isFinishing());
    }
}
