/*
 * Runs a rewarded-video ad and reports through RewardInterface whether the user earned the reward.
 * The constructor creates one worker with the application context, attaches a listener and starts
 * the first load. A finished video reports completion and loads the next ad. A dismissal also
 * reloads, and a failed load reports failure. showVideo plays only an ad that is ready and
 * otherwise reports failure at once.
 */
package com.garrino.game.mypay.mob;

import android.app.Activity;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;
import com.garrino.game.mypay.MyConfig;
import com.garrino.game.web.util.Debug;

public class MyVideo
{
	private Activity context;
	private RewardInterface rewardInterface;

	/**
	 * Null if creation failed. Every later call then throws a NullPointerException that is caught.
	 */
	private IRewardVideoAdWorker mWorker;

	public MyVideo(Activity context, RewardInterface rewardInterface)
	{
		this.context = context;
		this.rewardInterface = rewardInterface;
		try
		{
			// The application context is used, so the worker does not keep a reference to the
			// activity.
			mWorker = AdWorkerFactory.getRewardVideoAdWorker(context.getApplicationContext(),
					MyConfig.getMobVideoId(),
					AdType.AD_REWARDED_VIDEO);

			mWorker.setListener(new MimoRewardVideoListener()
			{
				@Override
				public void onVideoStart()
				{
                    Debug.print("video onVideoStart");
                }

				@Override
				public void onVideoPause()
				{
                    Debug.print("video onVideoPause");
				}

				@Override
				public void onVideoComplete()
				{
                    Debug.print("video onVideoComplete");
                    // The reward is reported before the reload. If a dismissal follows a
                    // completion, load is called a second time.
                    rewardInterface.onRewardComplete();
					loadVideo();
				}

				@Override
				public void onAdPresent()
				{
                    Debug.print("video onAdPresent");
				}

				@Override
				public void onAdClick()
				{
                    Debug.print("video onAdClick");
				}

				@Override
				public void onAdDismissed()
				{
                    Debug.print("video onAdDismissed");
					loadVideo();
				}

				@Override
				public void onAdFailed(String msg)
				{
                    Debug.print("video onAdFailed : " + msg);
                    // No reload is started here; loads come only from the constructor, completion
                    // and dismissal.
                    rewardInterface.onRewardFail();
				}

				@Override
				public void onAdLoaded(int size)
				{
                    Debug.print("video onAdLoaded : " + size);
				}

				@Override
				public void onStimulateSuccess()
				{
					Debug.print("video onStimulateSuccess");
				}
			});
		}
		catch (Exception e)
		{
            Debug.print("Video Ad Worker exception : ");
		}

        // This call sits outside the try so it runs even when creation failed.
        loadVideo();
	}

	private void loadVideo()
	{
		try
		{
			mWorker.load();
		}
		catch (Exception e)
		{

		}
	}

	public void onPause()
	{

	}

	public void onResume()
	{

	}

	public void onDestroy()
	{
		try
		{
			mWorker.recycle();
		}
		catch (Exception e)
		{

		}
	}

	
	public void showVideo()
	{
		try
		{
			// Playback is gated on isReady, so the caller hears back at once instead of waiting
			// for a load.
			if(mWorker.isReady())
			{
				mWorker.show();
			}
			else
			{
				rewardInterface.onRewardFail();
			}
		}
		catch (Exception e)
		{
            Debug.print("show video exception");
			// An exception while showing is reported as a failed reward, the same as an ad that is
			// not ready.
			rewardInterface.onRewardFail();
		}
	}


	/**
	 * The callbacks come either from the ad listener or directly from showVideo.
	 */
	public interface RewardInterface
	{
		void onRewardComplete();
		void onRewardFail();
	}
}
