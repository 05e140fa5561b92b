package com.solbelor.imagelazyload;

/**
 * Called by an ImageReceiver, on its loading thread, once its image has arrived or failed.
 */
public interface ImageReceivedCallback {
	void onImageReceived(ImageReceiver receiver);
}
