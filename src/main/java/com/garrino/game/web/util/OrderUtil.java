/*
 * Makes request ids from a random UUID minus its four dashes, which leaves 32 hex characters.
 */
package com.garrino.game.web.util;

import java.util.UUID;

/**
 * 訂單號
 */
public class OrderUtil
{
	/** A new unique order id at each call. */
	public static String getRequestId()
	{
		return UUID.randomUUID().toString().replace("-", "");
	}
}
