/*
 * Writes debug messages to standard output behind a fixed marker.
 */
package com.garrino.game.web.util;

/**
 * 打印調試的log
 */
public class Debug {

	public static void  print (String msg){
		// A null msg prints as "===:null" through string concatenation.
		System.out.println("===:" + msg);
	}
	
}
