/*
 * Shows banner and interstitial ads through MiMo ad workers on one activity. The constructor adds
 * an ad container along the bottom of the content and preloads an interstitial. Each showBanner
 * recycles the previous banner worker and builds a new one inside that container. The interstitial
 * is attached to the window's decor view and is reloaded after every click or dismissal, so
 * showInstl has an ad ready to show. SDK exceptions, including those from calls made before a
 * worker exists, are caught.
 */
package com.garrino.game.mypay.mob;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;
import com.garrino.game.mypay.MyConfig;
import com.garrino.game.web.util.Debug;

public class MyMob
{
	private Activity context;
	/**
	 * The interstitial worker, created by loadInstl and replaced each time it runs.
	 */
	private IAdWorker mAdWorker;
	/**
	 * The banner worker, null until the first showBanner.
	 */
	private IAdWorker mBannerAd;
	private RelativeLayout container;

	private String instlId = "";

	public MyMob(Activity context)
	{
		this.context = context;

		container = new RelativeLayout(context);
		// The content view is a FrameLayout: gravity, not a RelativeLayout rule, keeps the banner at the bottom.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM);
		// addContentView places the container over the existing content view without replacing it.
		this.context.addContentView(container, params);

		// The id is read once here, and every later load uses this stored value.
		instlId = MyConfig.getMobInstlId();
		loadInstl();
	}

	public void onPause()
	{
		
	}

	public void onResume()
	{

	}

	public void onDestroy()
	{
		hideBanner();
		try
		{
			mAdWorker.recycle();
		}
		catch (Exception e)
		{

		}
	}

	public void showBanner()
	{
		Debug.print("showBanner : ");
		// The old worker is recycled first so the container never holds more than one banner.
		hideBanner();

		try
		{
			mBannerAd = AdWorkerFactory.getAdWorker(context, container, new MimoAdListener() {
				@Override
				public void onAdPresent() {
					Debug.print("banner onAdPresent");
				}

				@Override
				public void onAdClick() {
					Debug.print("banner onAdClick");
				}

				@Override
				public void onAdDismissed() {
					Debug.print("banner onAdDismissed");
				}

				@Override
				public void onAdFailed(String msg) {
					Debug.print("banner onAdFailed : " + msg);
				}

				@Override
				public void onAdLoaded(int size) {
					Debug.print("banner onAdLoaded : " + size);
				}

				@Override
				public void onStimulateSuccess() {
					Debug.print("banner onStimulateSuccess");
				}
			}, AdType.AD_BANNER);

			// The banner id is read from MyConfig each time, unlike the interstitial id.
			mBannerAd.loadAndShow(MyConfig.getMobBannerId());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Debug.print("here load and show exception");
		}
	}

	public void hideBanner()
	{
		try
		{
			// Before the first showBanner this is null, and the resulting NullPointerException is
			// caught.
			mBannerAd.recycle();
		}
		catch (Exception e)
		{

		}
	}

	public void loadInstl()
	{
		Debug.print("loadInstl : " + MyConfig.getMobInstlId());
		try
		{
			// Attaching to the decor view lets the interstitial cover the whole window instead of
			// the bottom container.
			mAdWorker = AdWorkerFactory.getAdWorker(
					context,
					(ViewGroup) context.getWindow().getDecorView(),
					new MimoAdListener() {
						@Override
						public void onAdPresent() {
							Debug.print("instl onAdPresent");
						}

				/*
                 * 广告被点击回调
                 */
						@Override
						public void onAdClick() {
							Debug.print("instl onAdClick");
							// A new worker and ad are loaded so the next showInstl does not reuse
							// the ad that was just shown.
							loadInstl();
						}

				/*
                 * 广告消失回调
                 */
						@Override
						public void onAdDismissed() {
							Debug.print("instl onAdDismissed");
							loadInstl();
						}

				      /*
                       * 广告加载失败
                       */
						@Override
						public void onAdFailed(String msg) {
							Debug.print("instl onAdFailed: " + msg);
						}

						@Override
						public void onAdLoaded(int size) {
							Debug.print("instl ad loaded");
						}

						@Override
						public void onStimulateSuccess() {
							Debug.print("onStimulateSuccess");
						}
					}
					,
					AdType.AD_INTERSTITIAL);

			// This only fetches the ad; showInstl displays it.
			mAdWorker.load(instlId);
		}
		catch (Exception e)
		{

		}
	}

	public void showInstl()
	{
		Debug.print("showInstl");
		
		try
		{
			// show is called without checking that the load finished, and any exception is caught.
			mAdWorker.show();
		}
		catch (Exception e)
		{

		}
	}
}
