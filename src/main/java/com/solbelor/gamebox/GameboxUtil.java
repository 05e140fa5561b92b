/*
 * Handles score submission. submit shows a name dialog prefilled with the saved name. A non-empty
 * name leads to submiting, which runs a ProgressableTask in the background that registers the user
 * if the name changed, sends the score, updates the local best score, asks for its rank and
 * reports back through the ISubmitScore handler. The handler gets SUBMIT_SUCCESSFUL with the rank
 * in obj, or SUBMIT_FAILED on any RpcException.
 */
package com.solbelor.gamebox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.solbelor.paipai.R;
import com.solbelor.rpc.exception.RpcException;
import com.solbelor.rpc.gamebox.GameBoxTransport;
import com.solbelor.util.AndroidUtil;
import com.solbelor.util.ProgressableRunnable;
import com.solbelor.util.ProgressableTask;
import com.solbelor.util.StringUtil;
import com.solbelor.util.ToastUtil;
import com.solbelor.util.preference.DefaultPreferenceUtil;

import java.util.Locale;

public class GameboxUtil {
	/**
	 * Message codes posted to the caller's handler.
	 */
	public static final int SUBMIT_SUCCESSFUL = 999;
	public static final int SUBMIT_FAILED = 998;
	/**
	 * Reset to false at the start of each submission and set to true when the progress task is
	 * cancelled.
	 */
	public static boolean isTaskCanceled = false;
	public static final String NAME = "gamebox_name";
	public static final String HIGH_SCORE = "high_score";
	public static final String HIGH_SCORE_NAME = "high_score_name";
	private ISubmitScore _iSubmitScore = null;

	public GameboxUtil(ISubmitScore submitScore) {
		_iSubmitScore = submitScore;
	}

	public void submit(final Context ctx, final int score) {
		LayoutInflater factory = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View textEntryView = factory.inflate(R.layout.gamebox_input_text,
				null);
		final EditText et = (EditText) textEntryView.findViewById(R.id.input);
		// An unset name reads as "", so the first submit with any name registers a user.
		final String defaultName = DefaultPreferenceUtil.getString(ctx, NAME,
				"");
		if (StringUtil.isNotEmpty(defaultName)) {
			et.setText(defaultName);
		}
		new AlertDialog.Builder(ctx).setTitle(R.string.gamebox_input_name)
				.setView(textEntryView).setPositiveButton(
						R.string.gamebox_ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								final String name = et.getText().toString();
								if (StringUtil.isNotEmpty(name)) {
									// A user is registered only when the name differs from the
									// saved one. For example, saved "Ann" and typed "Ann" skips
									// registration, while typed "Bob" registers it.
									submiting(ctx, name, score, !defaultName
											.equals(name));
								} else {
									ToastUtil.alertShort(ctx,
											R.string.gamebox_name_empty);
								}
							}
						}).setNegativeButton(R.string.gamebox_cancel, null)
				.show();
	}

	private void submiting(final Context ctx, final String name,
			final int score, final boolean needCreateUser) {
		final String imei = AndroidUtil.getIMEI(ctx);
		// Without a device id, nothing is sent and no task is started.
		if (StringUtil.isEmpty(imei)) {
			ToastUtil.alertShort(ctx, R.string.gamebox_get_imei_error);
		} else {
			isTaskCanceled = false;
			ProgressableRunnable progressableRunnable = new ProgressableRunnable() {
				@Override
				public void run() {
					try {
						if (needCreateUser) {
							GameBoxTransport.INSTANCE.createUser(imei, name);
							// Saved only once the server has the user, so a failed createUser is
							// tried again on the next submit with this name.
							DefaultPreferenceUtil.setString(ctx, NAME, name);
						}
						// The device language is sent along with the score.
						Locale locale = ctx.getResources().getConfiguration().locale;
						GameBoxTransport.INSTANCE.submitGameScores(name,
								Constant.PACKAGE_NAME, score,
								locale.getLanguage(), imei);

						int highscore = DefaultPreferenceUtil.getInt(ctx,
								HIGH_SCORE, 0);
						// Only a strictly higher score replaces the stored one. For example,
						// stored 120 and score 120 leaves both stored values as they were.
						if (score > highscore) {
							DefaultPreferenceUtil.setInt(ctx, HIGH_SCORE,
									score);
							DefaultPreferenceUtil.setString(ctx,
									HIGH_SCORE_NAME, name);
						}
						int rank = GameBoxTransport.INSTANCE.getRankByScore(
								Constant.PACKAGE_NAME, score);
						// The rank is boxed into msg.obj for the handler to read.
						Message msg = _iSubmitScore.getHandler()
								.obtainMessage(SUBMIT_SUCCESSFUL, rank);
						_iSubmitScore.getHandler().sendMessage(msg);
					} catch (RpcException e) {
						_iSubmitScore.getHandler().sendEmptyMessage(
								SUBMIT_FAILED);
					}
				}

				@Override
				public void onCancel() {
					isTaskCanceled = true;
				}
			};
			new ProgressableTask(ctx, progressableRunnable,
					R.string.gamebox_submit, R.string.gamebox_submitting,
					R.string.gamebox_cancel).start();
		}
	}
}
