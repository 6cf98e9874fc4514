/*
 * Opens the app's private SharedPreferences file named by NAME when constructed and holds it in a
 * field.
 */
package com.garrino.game.web.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 應用的本地設置
 */
public class Prefs
{
	private static final String NAME = "garrino_prefs";

	private SharedPreferences prefs;

	public Prefs(Context context)
	{
		prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}
}
