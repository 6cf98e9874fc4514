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

	private IRewardVideoAdWorker mWorkder;

	public MyVideo(Activity context, RewardInterface r)
	{
		this.context = context;
		rewardInterface = r;
		try
		{
			mWorkder = AdWorkerFactory.getRewardVideoAdWorker(context.getApplicationContext(),
					MyConfig.getMobVideoId(),
					AdType.AD_REWARDED_VIDEO);

			mWorkder.setListener(new MimoRewardVideoListener()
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
				public void onAdFailed(String s)
				{
                    Debug.print("video onAdFailed : " + s);
                    rewardInterface.onRewardFail();
				}

				@Override
				public void onAdLoaded(int i)
				{
                    Debug.print("video onAdLoaded : " + i);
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

        loadVideo();
	}

	private void loadVideo()
	{
		try
		{
			mWorkder.load();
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
			mWorkder.recycle();
		}
		catch (Exception e)
		{

		}
	}

	
	public void showVideo()
	{
		try
		{
			if(mWorkder.isReady())
			{
				mWorkder.show();
			}
			else
			{
				rewardInterface.onRewardFail();
			}
		}
		catch (Exception e)
		{
            Debug.print("show video exception");
			rewardInterface.onRewardFail();
		}
	}


	public interface RewardInterface
	{
		void onRewardComplete();
		void onRewardFail();
	}
}
