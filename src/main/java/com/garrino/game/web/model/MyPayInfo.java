/*
 * One product for a purchase, fixed at construction, plus public fields naming the game object and
 * method that receive its result.
 */
package com.garrino.game.web.model;

/**
 * A product that the game buys with its own receiver of the result.
 */
public class MyPayInfo
{
	private String id;
	private String name;
	private String desc;
	private String price;

	public String callbackobj;
	public String callbackfun;

	/**
	 * The order is id, name, desc, price; setPayInfos takes prices before names.
	 */
	public MyPayInfo(String id, String name, String desc, String price)
	{
		this.id = id;
		this.name = name;
		this.desc = desc;
		this.price = price;
	}

	public String getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public String getDesc()
	{
		return desc;
	}

	public String getPrice()
	{
		return price;
	}
}
