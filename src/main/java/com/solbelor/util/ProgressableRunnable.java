package com.solbelor.util;

/**
 * Work run by ProgressableTask off the main thread. onCancel is called when the user cancels the
 * progress dialog; run is not interrupted.
 */
public interface ProgressableRunnable extends Runnable {
	void onCancel();
}
