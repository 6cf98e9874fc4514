/*
 * Write-only record of a purchase: setters fill it, and Gson reads its private fields when it goes
 * to the game, so renaming a field renames a JSON key.
 */
package com.garrino.game.web.model;

public class Order
{
	private String orderId;
	private String requestId;
	private String userId;
	private String errmsg;
	private String market;
	private Product product;

	public void setOrderId(String orderId)
	{
		this.orderId = orderId;
	}

	public void setRequestId(String requestId)
	{
		this.requestId = requestId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public void setErrmsg(String errmsg)
	{
		this.errmsg = errmsg;
	}

	public void setMarket(String market)
	{
		this.market = market;
	}

	public void setProduct(Product product)
	{
		this.product = product;
	}
}
