package com.solbelor.imagelazyload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads the image at url on its own thread, then hands itself to the callback. bitmap stays null
 * when the load fails.
 */
public class ImageReceiver implements Runnable {
	public final String url;
	public final ImageView imageView;
	public final ProgressBar progressBar;
	public Bitmap bitmap;
	private final ImageReceivedCallback _callback;

	public ImageReceiver(String url, ImageReceivedCallback callback,
			ImageView imageView, ProgressBar progressBar) {
		this.url = url;
		this.imageView = imageView;
		this.progressBar = progressBar;
		_callback = callback;
		new Thread(this).start();
	}

	public void run() {
		try {
			InputStream in = new URL(url).openStream();
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			bitmap = null;
		}
		_callback.onImageReceived(this);
	}
}
