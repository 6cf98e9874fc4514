/*
 * Shows a launch splash, then hands off to UnityPlayerActivity. onCreate picks a layout from the
 * static market value in UnityPlayerActivity. On API 23 and later it first asks for any missing
 * runtime permissions, so initData runs either at once or from onRequestPermissionsResult.
 * initData sends each market to its own splash method or straight to switchToMain; splashXiaomi
 * loads an ad through the Mimo ad worker, whose dismiss and failure callbacks lead to the main
 * activity. onPause and onResume share the mCanJump flag, which moves the user on when they come
 * back after leaving during the ad.
 */
package com.garrino.game.lightitup;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;
import com.garrino.game.R;
import com.garrino.game.mypay.MyConfig;
import com.garrino.game.web.util.Debug;
import com.garrino.game.web.util.Prefs;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity {
    private static final int FETCH_TIME_OUT = 3000;
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    private static final String SKIP_TEXT = "点击跳过 %d";
    private ViewGroup container;
    private ViewGroup mContainer;
    /**
     * Stays null until splashXiaomi creates the ad worker; onPause reads it to tell whether the ad
     * has started.
     */
    private IAdWorker mWorker;
    private TextView skipView;
    private ImageView splashHolder;
    /**
     * Holds the permissions that checkAndRequestPermissions finds missing, in check order, and
     * becomes the request array.
     */
    private List<String> mNeedRequestPMSList = new ArrayList<>();
    private boolean mCanJump = false;
    private Prefs prefs = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.prefs = new Prefs(this);
        // The market string picks the layout here, and initData makes the same comparison again to
        // pick the splash behaviour.
        String market = UnityPlayerActivity.market;
        if (market.equals("xiaomi")) {
            setContentView(R.layout.splash_xiaomi);
            this.mContainer = findViewById(R.id.splash_ad_container);
        } else if (market.equals("huawei")) {
        } else {
            if (market.equals("oppo")) {
                setContentView(R.layout.activity_splash);
            }
        }
        // Runtime permission requests exist only from API 23 (M); on older versions permissions
        // are granted at install, so loading goes on at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermissions();
        } else {
            initData();
        }
    }

    private void checkAndRequestPermissions() {
        // A result other than PERMISSION_GRANTED means the permission is still missing. Only
        // missing ones are requested.
        if (ActivityCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            this.mNeedRequestPMSList.add("android.permission.READ_PHONE_STATE");
        }
        if (ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            this.mNeedRequestPMSList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            this.mNeedRequestPMSList.add("android.permission.ACCESS_FINE_LOCATION");
        }
        if (this.mNeedRequestPMSList.size() == 0) {
            initData();
            return;
        }
        // toArray fills the presized array in list order, so two missing permissions give an array
        // of length two.
        String[] permissions = new String[this.mNeedRequestPMSList.size()];
        this.mNeedRequestPMSList.toArray(permissions);
        // The answer comes back asynchronously to onRequestPermissionsResult with this request
        // code, which calls initData, so nothing further runs here.
        ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS_CODE);
    }

    private void initData() {
        String market = UnityPlayerActivity.market;
        // Two markets, and any market not named here, go straight to the main activity; each named
        // market calls its own splash method.
        if (!market.equals("nubia") && !market.equals("meizu")) {
            if (market.equals("xiaomi")) {
                splashXiaomi();
            } else if (market.equals("oppo")) {
                splashOppo();
            } else if (market.equals("vivo")) {
                splashVivo();
            } else if (market.equals("uc")) {
                splashUc();
            } else if (market.equals("huawei")) {
                splashToutiao();
            } else {
                switchToMain();
            }
        } else {
            switchToMain();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume only arms the flag. A later onResume after a pause once the splash ad
        // has started, such as returning from a clicked ad, goes straight to the main activity.
        if (this.mCanJump) {
            switchToMain();
        }
        this.mCanJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A pause before the ad (the permission dialog) must not skip it.
        this.mCanJump = this.mWorker != null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            super.onDestroy();
            this.mWorker.recycle();
        } catch (Exception e) {
        }
    }

    private void splashXiaomi() {
        // The layout is inflated again here, so mContainer points at the ad container in the
        // current content view.
        setContentView(R.layout.splash_xiaomi);
        this.mContainer = findViewById(R.id.splash_ad_container);
        Debug.print("splash xiaomi splashid : " + MyConfig.getMobSplashId());
        try {
            // After a successful load, only onAdDismissed and onAdFailed leave the splash, both
            // through switchToMain; onAdPresent and onAdClick only log.
            this.mWorker = AdWorkerFactory.getAdWorker(this, this.mContainer, new MimoAdListener() {
                @Override
                public void onStimulateSuccess() {
                }

                @Override
                public void onAdPresent() {
                    Debug.print("splash onAdPresent");
                }

                @Override
                public void onAdClick() {
                    Debug.print("splash onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Debug.print("splash onAdDismissed");
                    SplashActivity.this.switchToMain();
                }

                @Override
                public void onAdFailed(String msg) {
                    Debug.print("splash ad fail message : " + msg);
                    SplashActivity.this.switchToMain();
                }

                @Override
                public void onAdLoaded(int size) {
                }
            }, AdType.AD_SPLASH);
            // The splash slot id comes from MyConfig, and the outcome arrives through the listener
            // callbacks rather than a return value.
            this.mWorker.loadAndShow(MyConfig.getMobSplashId());
        } catch (Exception e) {
            e.printStackTrace();
            // Hide the ad area before leaving when the ad SDK throws.
            this.mContainer.setVisibility(View.GONE);
            switchToMain();
        }
    }

    private void splashOppo() {
    }

    private void splashVivo() {
    }

    private void splashUc() {
    }

    private void splashToutiao() {
    }

    private void splashGdt() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only this activity's own request code is handled; results for any other code are
        // ignored.
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            // Only phone state and storage are required, so a denied location permission still
            // lets loading go on.
            if (hasNecessaryPMSGranted()) {
                initData();
                return;
            }
            Toast.makeText(this, "应用缺少SDK运行必须的READ_PHONE_STATE、WRITE_EXTERNAL_STORAGE两个权限！请点击\"应用权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            // Send the user to the app's settings page to grant the missing permissions
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            // The package URI, built from getPackageName, makes the settings screen open on this
            // app's own details page.
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            // The splash finishes without starting the main activity, so the app does not go on
            // while the required permissions are missing.
            finish();
        }
    }

    private boolean hasNecessaryPMSGranted() {
        // Both checks must return PERMISSION_GRANTED; the && stops at the first one that does not.
        return ActivityCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    private void switchToMain() {
        Intent intent = new Intent();
        // The explicit class target starts the Unity player activity within this app.
        intent.setClass(this, UnityPlayerActivity.class);
        startActivity(intent);
        // finish takes the splash off the back stack, so leaving the Unity activity does not come
        // back to it.
        finish();
    }

    // Swallow the back key while the splash is shown
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true marks the event as consumed, so the back key never reaches onKeyDown or
        // the default handling that would finish the activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    // Swallow the back and home keys while the splash is shown
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key other than back and home keeps its default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            if (keyCode != KeyEvent.KEYCODE_HOME) {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return true;
    }
}
