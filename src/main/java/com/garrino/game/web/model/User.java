/*
 * Write-only account record sent to the game as JSON after sign-in; userId, userName, market and
 * isRealNameVerified become its keys.
 */
package com.garrino.game.web.model;

public class User
{
	private String userId;
	private String userName;
	private String market;
	private String isRealNameVerified;

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public void setMarket(String market)
	{
		this.market = market;
	}

	public void setIsRealNameVerified(String isRealNameVerified)
	{
		this.isRealNameVerified = isRealNameVerified;
	}
}
