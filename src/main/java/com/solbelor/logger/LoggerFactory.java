/*
 * Holds one shared Logger instance for callers to use instead of creating their own.
 */
package com.solbelor.logger;

public class LoggerFactory {
	public static final Logger logger = new Logger();
}
