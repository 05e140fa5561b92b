package com.solbelor.imagelazyload;

import android.app.ListActivity;
import android.view.View;

/**
 * A ListActivity whose rows load their images lazily: a received image is shown in its row, and
 * the row's progress bar goes, on the main thread.
 */
public class ListImageActivity extends ListActivity implements ImageReceivedCallback {

	public void onImageReceived(final ImageReceiver receiver) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (receiver.bitmap != null) {
					receiver.imageView.setImageBitmap(receiver.bitmap);
				}
				receiver.progressBar.setVisibility(View.GONE);
			}
		});
	}
}
