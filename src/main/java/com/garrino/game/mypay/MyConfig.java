/*
 * Gives out four fixed ad unit ids, one per ad kind, through static getters; they are compile-time
 * constants, so a new unit means editing this class and rebuilding.
 */
package com.garrino.game.mypay;

/**
 * Settings of this build: the MiMo ad unit ids, as given by the MiMo console.
 */
public class MyConfig
{
	private static final String MOB_SPLASH_ID = "garrino_splash";
	private static final String MOB_BANNER_ID = "garrino_banner";
	private static final String MOB_INSTL_ID = "garrino_instl";
	private static final String MOB_VIDEO_ID = "garrino_video";

	public static String getMobSplashId()
	{
		return MOB_SPLASH_ID;
	}

	public static String getMobBannerId()
	{
		return MOB_BANNER_ID;
	}

	public static String getMobInstlId()
	{
		return MOB_INSTL_ID;
	}

	public static String getMobVideoId()
	{
		return MOB_VIDEO_ID;
	}
}
