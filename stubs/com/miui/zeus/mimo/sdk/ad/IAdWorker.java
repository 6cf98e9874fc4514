// Stand-in for the MiMo ad service's worker of a splash, banner or interstitial.
package com.miui.zeus.mimo.sdk.ad;

public interface IAdWorker {
    void load(String adId);

    void loadAndShow(String adId);

    void show();

    void recycle();
}
