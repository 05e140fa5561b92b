package com.solbelor.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out 1, 2, 3 ... so the ids never equal Activity.RESULT_OK (-1) or RESULT_CANCELED (0).
 */
public class IDGenerator {
	private static final AtomicInteger _last = new AtomicInteger();

	public static int next() {
		return _last.incrementAndGet();
	}
}
