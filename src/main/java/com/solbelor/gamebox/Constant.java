/*
 * Names the package that the score calls and the high-score screen use.
 */
package com.solbelor.gamebox;

public class Constant {
	public static final String PACKAGE_NAME = "com.solbelor.paipai";
}
