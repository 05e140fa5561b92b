/*
 * Hosts a single mini-game: it picks the orientation from the shared Comments index, inflates the
 * layout holding GameView, and forwards pause, resume and key events to the game's MyRunnable.
 * Back opens QuitDialog for a result, and an EXIT answer destroys the runnable and finishes,
 * handing control back to Comments. As an ISubmitScore it supplies a Handler that turns
 * score-submission messages into toasts.
 */
package com.solbelor.paipai;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.solbelor.gamebox.GameboxUtil;
import com.solbelor.gamebox.ISubmitScore;
import com.solbelor.util.ToastUtil;

public class GameActivity extends Activity implements ISubmitScore {

    private GameView _gameView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Same rule as GameView, which builds the landscape games for indices 3 and 4.
        if (Comments.gameIndex[Comments.gameCount] == 4
                || Comments.gameIndex[Comments.gameCount] == 3) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.game_view);
        // GameView builds the game's runnable in its constructor during setContentView, so
        // getGameRunnable is set from here on for indices 0..4.
        _gameView = (GameView) findViewById(R.id.game_view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The quit prompt opens only once a game runnable exists; the dialog's answer arrives in
        // onActivityResult.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && _gameView.getGameRunnable() != null) {
            Intent i = new Intent(GameActivity.this, QuitDialog.class);
            startActivityForResult(i, QuitDialog.REQUEST_QUIT);
        }
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            _gameView.getGameRunnable().pause();
        }

        // Only search and camera are reported as consumed.
        return keyCode == KeyEvent.KEYCODE_SEARCH
                || keyCode == KeyEvent.KEYCODE_CAMERA;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other dialog result leaves the game running.
        if (requestCode == QuitDialog.REQUEST_QUIT
                && resultCode == QuitDialog.EXIT) {
            _gameView.getGameRunnable().destory();
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (_gameView.getGameRunnable() != null) {
            _gameView.getGameRunnable().pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        _gameView.getGameRunnable().resume();
    }

    /**
     * Created as a field while the activity is constructed, so messages are handled on the main
     * thread where toasts may be shown.
     */
    private Handler _handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the submit task is cancelled, late results are dropped without a toast.
            if (GameboxUtil.isTaskCanceled) {
                return;
            }

            // SUBMIT_SUCCESSFUL carries the global rank as an Integer in obj and SUBMIT_FAILED means
            // failure. Other codes are ignored.
            if (msg.what == GameboxUtil.SUBMIT_SUCCESSFUL) {
                int rank = (Integer) msg.obj;
                String text = GameActivity.this
                        .getString(R.string.submit_successful);
                text += "\nYour rank in global: " + rank;
                ToastUtil.alertShort(GameActivity.this, text);
            } else if (msg.what == GameboxUtil.SUBMIT_FAILED) {
                ToastUtil.alertShort(GameActivity.this,
                        R.string.submit_failed);
            }
        }

    };

    @Override
    public Handler getHandler() {
        return _handler;
    }
}
