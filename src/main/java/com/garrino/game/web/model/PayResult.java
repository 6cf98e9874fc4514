/*
 * Outcome of one purchase, sent to the game as JSON; id holds the bought product's id.
 */
package com.garrino.game.web.model;

public class PayResult
{
	public static final int OK = 0;

	public String id;
	public int result;
	/** The game object and method that receive this result; unset, the default receiver. */
	public String callbackobj;
	public String callbackfun;
}
