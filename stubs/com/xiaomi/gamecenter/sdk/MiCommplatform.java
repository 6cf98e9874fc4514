// Stand-in for the Xiaomi game center's sign-in, billing and exit (not the service): sign-in
// answers 0 with a guest account, pay answers cancelled (unpaid), exit answers 10001 (the player
// confirms). Only a test's own call sets other answers.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class MiCommplatform {
    private static final int LOGIN_OK = 0;
    private static final int PAY_CANCELLED = -18004;
    private static final int EXIT = 10001;
    private static final MiCommplatform instance = new MiCommplatform();

    private int loginResult = LOGIN_OK;
    private int payResult = PAY_CANCELLED;
    private int exitResult = EXIT;

    public static MiCommplatform getInstance() {
        return instance;
    }

    /** For tests: the code that the next sign-ins answer. */
    public void setLoginResult(int code) {
        loginResult = code;
    }

    /** For tests: the code that the next payments answer (0 is paid). */
    public void setPayResult(int code) {
        payResult = code;
    }

    /** For tests: the code that the next exit dialogs answer. */
    public void setExitResult(int code) {
        exitResult = code;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        MiAccountInfo guest = null;
        if (loginResult == LOGIN_OK) {
            guest = new MiAccountInfo(Math.abs((long) activity.getPackageName().hashCode()), "guest");
        }
        listener.finishLoginProcess(loginResult, guest);
    }

    public void miUniPay(Activity activity, MiBuyInfo info, OnPayProcessListener listener) {
        // Answers at once with the set code and ignores the buy info, whereas the game center's
        // pay charges for the product that info describes.
        listener.finishPayProcess(payResult);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(exitResult);
    }
}
