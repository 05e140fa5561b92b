package com.solbelor.logger;

import android.util.Log;

/**
 * Writes to android.util.Log, tagged with the caller's class and the arguments joined by spaces.
 */
public class Logger {

	public void error(Class<?> clazz, Object... args) {
		Log.e(clazz.getSimpleName(), join(args));
	}

	public void info(Class<?> clazz, Object... args) {
		Log.i(clazz.getSimpleName(), join(args));
	}

	private static String join(Object[] args) {
		StringBuilder sb = new StringBuilder();
		for (Object arg : args) {
			if (sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(arg);
		}
		return sb.toString();
	}
}
