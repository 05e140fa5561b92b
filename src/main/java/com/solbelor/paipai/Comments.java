/*
 * Runs a play session of five mini-games in a random order, showing a briefing screen (image,
 * background and text) for the current game before starting GameActivity for a result. The static
 * gameIndex and gameCount are shared with GameActivity and GameView, which read
 * gameIndex[gameCount] to choose orientation and which game to build, and GameView also sets the
 * score-bar flags kept here. onCreate resets all session state before init runs, and
 * onActivityResult then advances, replays or ends the session from the result code.
 */
package com.solbelor.paipai;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbelor.paipai.effect.BGMusicManager;
import com.solbelor.paipai.effect.SoundManager;
import com.solbelor.paipai.util.PaipaiUtil;

public class Comments extends Activity {

    private TextView _notice;
    private LinearLayout _layout;
    private Button _startButton;
    private Button _backButton;
    private ImageView _imageView;
    /**
     * Play order from PaipaiUtil.getRandomGameIndex; each entry indexes the five-element resource
     * arrays below, so entries must lie in 0..4 and at least five entries are needed because
     * gameCount reaches 4.
     */
    public static int[] gameIndex;
    public static int gameCount = 0;

    /**
     * Set by GameView once it has laid out the ScoreBar for that orientation; cleared in onCreate
     * so a new session lays it out again.
     */
    public static boolean isScoreBarLandscapeInit = false;
    public static boolean isScoreBarInit = false;

    /**
     * Session score, zeroed when a session starts and when a game is replayed.
     */
    public static int TOTAL_SCORE = 0;

    /**
     * REQ_GAME is the request code for GameActivity; the rest are result codes, and any result
     * other than EXIT_NORMAL or GAME_REPLAY, GAME_OVER included, ends the session.
     */
    public static final int REQ_GAME = 998;
    public static final int EXIT_NORMAL = 999;
    public static final int GAME_OVER = 997;
    public static final int GAME_REPLAY = 996;

    /**
     * These three arrays are parallel and indexed by game number 0..4.
     */
    private static final int[] COMMENTS_RES = { R.drawable.game0,
            R.drawable.game1, R.drawable.game2, R.drawable.game3,
            R.drawable.game4 };
    private static final int[] COMMENTS_BG = { R.drawable.comments_bg_0,
            R.drawable.comments_bg_1, R.drawable.comments_bg_2,
            R.drawable.comments_bg_3, R.drawable.comments_bg_4 };

    private static final int[] COMMENTS_NOTICE = { R.string.game0,
            R.string.game1, R.string.game2, R.string.game3, R.string.game4 };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The order must be set before init, because init calls setComments, which reads
        // gameIndex[gameCount].
        gameIndex = PaipaiUtil.getRandomGameIndex();
        gameCount = 0;
        TOTAL_SCORE = 0;
        setContentView(R.layout.comments);
        isScoreBarInit = false;
        isScoreBarLandscapeInit = false;
        init();
    }

    @Override
    public void onResume() {
        // On return from a game this runs after onActivityResult, so the orientation follows the
        // already advanced gameCount.
        super.onResume();

        // games 3 and 4 are played in landscape
        if (gameIndex[gameCount] == 4 || gameIndex[gameCount] == 3) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    @Override
    public void onPause() {

        super.onPause();
    }

    private void init() {
        _notice = (TextView) findViewById(R.id.comments_text);
        Typeface typeface = Typeface.createFromAsset(getAssets(),
                "fonts/ERASDEMI.TTF");
        _notice.setTypeface(typeface);
        _layout = (LinearLayout) findViewById(R.id.layout);
        _startButton = (Button) findViewById(R.id.ok);
        _startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playbuttonClick();
                // The result comes back to onActivityResult with REQ_GAME; music is paused while
                // the game runs and restarted there.
                final Intent i = new Intent(Comments.this, GameActivity.class);
                BGMusicManager.bgPause();
                Comments.this.startActivityForResult(i, REQ_GAME);
            }
        });

        _backButton = (Button) findViewById(R.id.back);
        _backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SoundManager.playbuttonClick();
                BGMusicManager.bgPause();
                Comments.this.finish();
            }
        });

        _imageView = (ImageView) findViewById(R.id.comments);

        setComments();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back ends the session but returns false, so the key is not consumed; only search and
        // camera are swallowed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }

        return keyCode == KeyEvent.KEYCODE_SEARCH
                || keyCode == KeyEvent.KEYCODE_CAMERA;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_GAME) {
            // Music restarts on every game result, even one that then finishes this screen.
            BGMusicManager.bgStart();
            if (resultCode == EXIT_NORMAL) {
                // Example: after the fifth game gameCount goes 4 to 5, is reset to 0, and the
                // session ends; otherwise the next game's briefing is shown.
                gameCount++;
                MyRunnable._pressHome = false;
                if (gameCount >= 5) {
                    gameCount = 0;
                    finish();
                } else {
                    setComments();
                }
            } else if (resultCode == GAME_REPLAY) {
                // gameCount is left unchanged, so the same game's briefing is shown again.
                TOTAL_SCORE = 0;
                MyRunnable._pressHome = false;

                setComments();
            } else {
                this.finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setComments() {
        // Example: with gameIndex {2, 0, ...} and gameCount 0, the game2 image, comments_bg_2 and
        // the game2 string are shown.
        _imageView.setImageResource(COMMENTS_RES[gameIndex[gameCount]]);
        _layout.setBackgroundResource(COMMENTS_BG[gameIndex[gameCount]]);
        _notice.setText(COMMENTS_NOTICE[gameIndex[gameCount]]);

    }

}
