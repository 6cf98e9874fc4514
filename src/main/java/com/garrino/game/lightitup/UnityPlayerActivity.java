/*
 * Hosts the Unity player view and relays between the game and the MyPay, MyMob and MyVideo
 * helpers. The game calls the public methods on this activity, and each call is posted to the UI
 * thread and handed to one helper. The helpers answer through the IBillingHandler and
 * RewardInterface callbacks, which turn the payload into JSON with Gson and send it to the game
 * with UnitySendMessage. The helpers are made in onCreate after the player and follow its pause,
 * resume and destroy in step, so the game's calls work only once onCreate has run.
 */
package com.garrino.game.lightitup;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.Gson;
import com.garrino.game.mypay.MyPay;
import com.garrino.game.mypay.mob.MyMob;
import com.garrino.game.mypay.mob.MyVideo;
import com.garrino.game.web.model.MyPayInfo;
import com.garrino.game.web.model.Order;
import com.garrino.game.web.model.PayResult;
import com.garrino.game.web.model.User;
import com.unity3d.player.UnityPlayer;

/**
 * The game activity: shows the Unity player, and is the bridge between the game, which finds it
 * as UnityPlayer.currentActivity, and the game center and ad services.
 */
public class UnityPlayerActivity extends Activity implements MyPay.IBillingHandler, MyVideo.RewardInterface {
    // The channel of this build: the only market whose SDKs this code holds.
    public static String market = "xiaomi";
    // The game object that receives every answer but a PayResult with its own receiver.
    public static final String GAME_OBJECT = "GameBridge";

    /**
     * Shared by all callbacks; Gson writes each object's fields under their declared names, and
     * those names are the keys the game parses.
     */
    private final Gson gson = new Gson();
    protected UnityPlayer mUnityPlayer;
    private MyPay myPay;
    private MyMob myMob;
    private MyVideo myVideo;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.mUnityPlayer = new UnityPlayer(this);
        // Set as content before the helpers are made, so the player is content child 0 and the
        // banner container the tests find is child 1.
        setContentView(this.mUnityPlayer);
        // This activity is the billing handler too, so MyPay's answers land in onProductPurchased,
        // onGetUserInfo and onBillingError below.
        this.myPay = new MyPay(this, this, market, false);
        this.myMob = new MyMob(this);
        this.myVideo = new MyVideo(this, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.mUnityPlayer.pause();
        this.myPay.onPause();
        this.myMob.onPause();
        this.myVideo.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.mUnityPlayer.resume();
        this.myPay.onResume();
        this.myMob.onResume();
        this.myVideo.onResume();
    }

    @Override
    protected void onDestroy() {
        this.myPay.onDestroy();
        this.myMob.onDestroy();
        this.myVideo.onDestroy();
        this.mUnityPlayer.quit();
        super.onDestroy();
    }

    // The game's calls, each handed on on the UI thread

    public void setPayInfos(final String[] ids, final String[] prices, final String[] names, final String[] descs) {
        // runOnUiThread runs the call at once when already on the UI thread and posts it
        // otherwise; the four arrays are read in parallel, index i of each describing one product.
        runOnUiThread(() -> this.myPay.setPayInfos(ids, prices, names, descs));
    }

    public void startPay(final String id) {
        runOnUiThread(() -> this.myPay.startPay(id));
    }

    public void startPay(final MyPayInfo info) {
        runOnUiThread(() -> this.myPay.startPay(info));
    }

    public void exitApp() {
        runOnUiThread(() -> this.myPay.exitApp());
    }

    public void showBanner() {
        runOnUiThread(() -> this.myMob.showBanner());
    }

    public void hideBanner() {
        runOnUiThread(() -> this.myMob.hideBanner());
    }

    public void showInstl() {
        runOnUiThread(() -> this.myMob.showInstl());
    }

    public void showVideo() {
        runOnUiThread(() -> this.myVideo.showVideo());
    }

    // The answers, each sent to the game

    @Override
    public void onProductPurchased(PayResult result) {
        // Each of the two falls back on its own: callbackobj Shop with no callbackfun goes to
        // Shop.onPayResult.
        String object = result.callbackobj != null ? result.callbackobj : GAME_OBJECT;
        String method = result.callbackfun != null ? result.callbackfun : "onPayResult";
        UnityPlayer.UnitySendMessage(object, method, this.gson.toJson(result));
    }

    @Override
    public void onProductPurchased(Order order) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "onProductPurchased", this.gson.toJson(order));
    }

    @Override
    public void onGetUserInfo(User user) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "onGetUserInfo", this.gson.toJson(user));
    }

    @Override
    public void onBillingError(int responseID) {
        // Only the code goes, as decimal text, so 42 becomes "42".
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "onBillingError", String.valueOf(responseID));
    }

    @Override
    public void onRewardComplete() {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "onRewardComplete", "");
    }

    @Override
    public void onRewardFail() {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "onRewardFail", "");
    }
}
