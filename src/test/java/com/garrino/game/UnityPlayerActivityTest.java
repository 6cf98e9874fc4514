/*
 * Drives UnityPlayerActivity through the game's calls and checks, via UnityPlayer.messages, what
 * reaches the game and on which object and method. Every test starts from the state set in
 * @Before: sign-in answers 0, pay answers cancelled, exit answers 10001, and the message list is
 * emptied. This reset is needed because MiCommplatform's instance and that list are static and
 * outlive each test. Helpers pick messages by method name and parse their JSON, and the ad tests
 * idle the main looper for SHOW_MILLIS so timed ad endings and their callbacks run.
 */
package com.garrino.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garrino.game.lightitup.UnityPlayerActivity;
import com.garrino.game.mypay.MyPay;
import com.garrino.game.web.model.MyPayInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/** The game's calls, made on the activity that the game finds, and what the game receives. */
@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    private static final String GAME = UnityPlayerActivity.GAME_OBJECT;
    private static final int PAID = 0;
    /**
     * Same code as MiCommplatform's PAY_CANCELLED, and EXIT matches its EXIT; STAY is 0, an exit
     * answer other than EXIT.
     */
    private static final int CANCELLED = -18004;
    private static final int EXIT = 10001;
    private static final int STAY = 0;

    private final MiCommplatform gameCenter = MiCommplatform.getInstance();

    @Before
    public void signedInAndUnpaid() {
        gameCenter.setLoginResult(0);
        gameCenter.setPayResult(CANCELLED);
        gameCenter.setExitResult(EXIT);
        UnityPlayer.messages.clear();
    }

    @After
    public void adsFound() {
        AdWorkerFactory.setNoAd(false);
    }

    private static UnityPlayerActivity startGame() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        return (UnityPlayerActivity) UnityPlayer.currentActivity;
    }

    private static void setTwoProducts(UnityPlayerActivity game) {
        game.setPayInfos(new String[]{"gems_100", "gems_600"}, new String[]{"6", "30"},
                new String[]{"100 gems", "600 gems"}, new String[]{"a bag", "a chest"});
    }

    private static MyPayInfo vipForTheShop() {
        MyPayInfo info = new MyPayInfo("vip", "VIP", "a month of VIP", "12");
        info.callbackobj = "Shop";
        info.callbackfun = "OnVipBought";
        return info;
    }

    /** What the game received, as {object, method, message}, for one method. */
    private static List<String[]> received(String method) {
        List<String[]> found = new ArrayList<>();
        for (String[] message : UnityPlayer.messages) {
            // Matched on method only, so one method name sent to two objects would be counted
            // together.
            if (message[1].equals(method)) {
                found.add(message);
            }
        }
        return found;
    }

    private static JsonObject json(String[] message) {
        return JsonParser.parseString(message[2]).getAsJsonObject();
    }

    private static void adTimePasses() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdWorkerFactory.SHOW_MILLIS));
    }

    @Test
    public void gameStartSendsTheSignedInUser() {
        startGame();
        // No game call is needed: with login answer 0, the user arrives during start-up.
        JsonObject user = json(received("onGetUserInfo").get(0));
        assertFalse(user.get("userId").getAsString().isEmpty());
        // userName and the non-empty userId come from the game center's account; market matches
        // the activity's market value.
        assertEquals("guest", user.get("userName").getAsString());
        assertEquals("xiaomi", user.get("market").getAsString());
    }

    @Test
    public void purchaseByIdIsGrantedOnlyWhenPaid() {
        UnityPlayerActivity game = startGame();
        setTwoProducts(game);
        game.startPay("gems_600");
        // With pay cancelled, neither an Order nor a PayResult is sent.
        assertTrue(received("onProductPurchased").isEmpty());
        assertTrue(received("onPayResult").isEmpty());

        gameCenter.setPayResult(PAID);
        game.startPay("gems_600");
        // Same product once pay answers paid: now both the Order and the PayResult arrive.
        JsonObject order = json(received("onProductPurchased").get(0));
        JsonObject product = order.getAsJsonObject("product");
        assertEquals("gems_600", product.get("productId").getAsString());
        // Price 30 and name 600 gems are index 1 of the setPayInfos arrays, found by the id
        // gems_600.
        assertEquals("30", product.get("productPrice").getAsString());
        assertEquals("600 gems", product.get("productName").getAsString());
        assertFalse(order.get("requestId").getAsString().isEmpty());
        String[] result = received("onPayResult").get(0);
        // The product has no receiver, so the result goes to GAME_OBJECT.onPayResult.
        assertEquals(GAME, result[0]);
        assertEquals("gems_600", json(result).get("id").getAsString());
    }

    @Test
    public void purchaseWhenNotSignedInSignsInFirst() throws Exception {
        Field openId = MyPay.class.getDeclaredField("openId");
        openId.setAccessible(true);
        // openId is a static field of MyPay, reset by reflection; with a non-zero login answer
        // next, start-up sends no user.
        openId.set(null, "");
        gameCenter.setLoginResult(-18003);
        UnityPlayerActivity game = startGame();
        assertTrue(received("onGetUserInfo").isEmpty());

        gameCenter.setLoginResult(0);
        gameCenter.setPayResult(PAID);
        // Sign-in now succeeds: the purchase first signs in, sending one user, then pays and
        // answers the info's own receiver.
        game.startPay(vipForTheShop());
        assertEquals(1, received("onGetUserInfo").size());
        assertEquals("vip", json(received("OnVipBought").get(0)).get("id").getAsString());

        // Reset again, so the purchase by id also signs in first, and the user count reaches 2.
        openId.set(null, "");
        setTwoProducts(game);
        game.startPay("gems_100");
        assertEquals(2, received("onGetUserInfo").size());
        assertEquals("gems_100", json(received("onPayResult").get(0)).get("id").getAsString());
    }

    @Test
    public void purchaseWithPayInfoAnswersItsOwnReceiver() {
        UnityPlayerActivity game = startGame();
        gameCenter.setPayResult(PAID);
        game.startPay(vipForTheShop());

        String[] result = received("OnVipBought").get(0);
        assertEquals("Shop", result[0]);
        assertEquals("vip", json(result).get("id").getAsString());

        setTwoProducts(game);
        game.startPay("gems_100");
        // The info's receiver does not stick: the later purchase by id goes to onPayResult, and
        // OnVipBought stays at one.
        assertEquals(1, received("OnVipBought").size());
        assertEquals("gems_100", json(received("onPayResult").get(0)).get("id").getAsString());
    }

    @Test
    public void exitEndsTheGameOnlyWhenThePlayerConfirms() {
        UnityPlayerActivity game = startGame();
        gameCenter.setExitResult(STAY);
        game.exitApp();
        assertFalse(game.isFinishing());
        // Robolectric's ShadowProcess records a kill instead of ending the test's process.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        gameCenter.setExitResult(EXIT);
        game.exitApp();
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void bannerShowsAtTheBottomAndHides() {
        UnityPlayerActivity game = startGame();
        ViewGroup content = game.findViewById(android.R.id.content);
        ViewGroup banner = (ViewGroup) content.getChildAt(1);
        // Child 0 of the content view is the player from setContentView; the banner container
        // added after it is child 1, anchored to the bottom.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

        game.showBanner();
        // Showing puts one ad view into the container; hiding takes it out and leaves the
        // container in place.
        assertEquals(1, banner.getChildCount());
        game.hideBanner();
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void interstitialShowsAndANewOneLoadsAfterIt() {
        UnityPlayerActivity game = startGame();
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        // Counted first, since the decor view has children of its own; the interstitial adds
        // exactly one.
        int views = decor.getChildCount();
        game.showInstl();
        assertEquals(views + 1, decor.getChildCount());
        adTimePasses();
        // After SHOW_MILLIS the interstitial ends by itself and its view is gone.
        assertEquals(views, decor.getChildCount());

        game.showInstl();
        // A second show works, so a new interstitial was loaded after the first ended.
        assertEquals(views + 1, decor.getChildCount());
    }

    @Test
    public void rewardVideoRewardsTheGameAndLoadsAgain() {
        UnityPlayerActivity game = startGame();
        game.showVideo();
        adTimePasses();
        // The video ends by itself after SHOW_MILLIS and the reward reaches the game.
        assertEquals(1, received("onRewardComplete").size());

        game.showVideo();
        adTimePasses();
        // A second reward means another video was loaded after the first.
        assertEquals(2, received("onRewardComplete").size());
    }

    @Test
    public void rewardVideoNotFoundTellsTheGame() {
        AdWorkerFactory.setNoAd(true);
        UnityPlayerActivity game = startGame();
        // Cleared after start, so nothing sent during start-up is counted against showVideo.
        UnityPlayer.messages.clear();
        game.showVideo();
        adTimePasses();
        assertEquals(1, received("onRewardFail").size());
        assertTrue(received("onRewardComplete").isEmpty());
    }
}
