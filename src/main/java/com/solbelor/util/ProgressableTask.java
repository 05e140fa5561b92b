/*
 * Runs a ProgressableRunnable on a new thread while a modal progress dialog shows. Once run
 * returns or throws, the dialog's dismissal is posted back to the main looper. The back key cannot
 * close the dialog; its cancel button closes it and calls onCancel, but the worker thread keeps
 * running.
 */
package com.solbelor.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * Shows a progress dialog with a cancel button while the runnable runs on its own thread, and
 * dismisses the dialog when it ends.
 */
public class ProgressableTask {
	private final Context _ctx;
	private final ProgressableRunnable _runnable;
	private final int _titleId;
	private final int _messageId;
	private final int _cancelId;

	public ProgressableTask(Context ctx, ProgressableRunnable runnable,
			int titleId, int messageId, int cancelId) {
		_ctx = ctx;
		_runnable = runnable;
		_titleId = titleId;
		_messageId = messageId;
		_cancelId = cancelId;
	}

	/**
	 * Creates and shows a dialog, so it has to be called on the main thread.
	 */
	public void start() {
		final ProgressDialog dialog = new ProgressDialog(_ctx);
		dialog.setTitle(_titleId);
		dialog.setMessage(_ctx.getText(_messageId));
		dialog.setCancelable(false);
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, _ctx.getText(_cancelId),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						_runnable.onCancel();
					}
				});
		dialog.show();
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				try {
					_runnable.run();
				} finally {
					handler.post(new Runnable() {
						public void run() {
							// Skips dismiss when the cancel button has already closed the dialog.
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
						}
					});
				}
			}
		}).start();
	}
}
