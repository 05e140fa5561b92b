package com.solbelor.gamebox;

import android.os.Handler;

/**
 * GameboxUtil reports a submission's result to this handler: SUBMIT_SUCCESSFUL with the rank, or
 * SUBMIT_FAILED.
 */
public interface ISubmitScore {
	Handler getHandler();
}
