// Stand-in for the MiMo ad service (not the service): load answers onAdLoaded; show puts a plain
// view marked "AD" into the container handed in and answers onAdPresent; a splash, interstitial
// or reward video then ends by itself; recycle takes the view away. A test's own call makes it
// find no ad.
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {
    /** How long a splash, interstitial or video stays before it ends. */
    public static final long SHOW_MILLIS = 3000;
    private static boolean noAd = false;

    /** For tests: whether the service finds no ad from now on. */
    public static void setNoAd(boolean none) {
        noAd = none;
    }

    public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType type) {
        return new Worker(context, container, listener, type);
    }

    public static IRewardVideoAdWorker getRewardVideoAdWorker(Context context, String adId, AdType type) {
        // The ad id is ignored here, as in load(String); the MiMo service loads ads of the unit
        // that id names.
        return new Worker(context, null, null, type);
    }

    private static class Worker implements IAdWorker, IRewardVideoAdWorker {
        private final Context context;
        private final ViewGroup container;
        private final AdType type;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private MimoAdListener listener;
        private TextView view;
        private boolean ready;

        Worker(Context context, ViewGroup container, MimoAdListener listener, AdType type) {
            this.context = context;
            this.container = container;
            this.listener = listener;
            this.type = type;
        }

        @Override
        public void setListener(MimoRewardVideoListener listener) {
            this.listener = listener;
        }

        @Override
        public void load(String adId) {
            load();
        }

        @Override
        public void load() {
            if (noAd) {
                listener.onAdFailed("no ad");
                return;
            }
            ready = true;
            listener.onAdLoaded(1);
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void loadAndShow(String adId) {
            load(adId);
            show();
        }

        @Override
        public void show() {
            if (!ready) {
                return;
            }
            ready = false;
            if (container != null) {
                view = new TextView(context);
                view.setText("AD");
                view.setTextColor(Color.WHITE);
                view.setBackgroundColor(Color.rgb(0, 90, 160));
                view.setGravity(Gravity.CENTER);
                container.addView(view);
            }
            listener.onAdPresent();
            if (type == AdType.AD_BANNER) {
                return;
            }
            if (listener instanceof MimoRewardVideoListener) {
                ((MimoRewardVideoListener) listener).onVideoStart();
            }
            handler.postDelayed(() -> {
                recycle();
                if (listener instanceof MimoRewardVideoListener) {
                    ((MimoRewardVideoListener) listener).onVideoComplete();
                }
                listener.onAdDismissed();
            }, SHOW_MILLIS);
        }

        @Override
        public void recycle() {
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view = null;
        }
    }
}
