/*
 * Product details nested under the key product in an Order's JSON; field names such as productId
 * and productPrice are the keys the game reads.
 */
package com.garrino.game.web.model;

public class Product
{
	private String productId;
	private String productName;
	private String productDesc;
	private String productPrice;

	public void setProductId(String productId)
	{
		this.productId = productId;
	}

	public void setProductName(String productName)
	{
		this.productName = productName;
	}

	public void setProductDesc(String productDesc)
	{
		this.productDesc = productDesc;
	}

	public void setProductPrice(String productPrice)
	{
		this.productPrice = productPrice;
	}
}
