/*
 * SurfaceView that builds the MyRunnable for the current game from Comments.gameIndex[gameCount]
 * in its constructor, runs it on its own thread once the surface exists, and passes it the surface
 * size and touch events. It lays out the shared ScoreBar at most once per orientation per session,
 * using the flags kept in Comments. Its context must be a GameActivity because of the cast in the
 * constructor.
 */
package com.solbelor.paipai;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.solbelor.logger.LoggerFactory;
import com.solbelor.paipai.score.ScoreBar;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {

    private GameActivity _gameActivity = null;
    private MyRunnable _gameRunnable = null;
    private Thread thread = null;
    /**
     * True for games 3 and 4; decides which ScoreBar layout and flag surfaceChanged uses.
     */
    private boolean landscape = false;
    private Resources _res;
    /**
     * Static; surfaceDestroyed stops the game thread only while this is true.
     */
    public static boolean complete = false;

    public GameView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        _gameActivity = (GameActivity) context;
        _res = context.getResources();
        SurfaceHolder holder = this.getHolder();
        holder.addCallback(GameView.this);

        // An index outside 0..4 leaves _gameRunnable null.
        switch (Comments.gameIndex[Comments.gameCount]) {
            case 0:
                _gameRunnable = new IceCreamRunnable(holder, context,
                        _gameActivity);
                landscape =false;

                break;
            case 1:
                _gameRunnable = new StairRunnable(holder, context,
                        _gameActivity);
                landscape =false;

                break;
            case 2:
                _gameRunnable = new WordRunnable(holder, context,
                        _gameActivity);
                landscape =false;
                break;
            case 3:
                _gameRunnable = new GestureRunnable(holder, context,
                        _gameActivity);
                landscape =true;
                break;
            case 4:
                _gameRunnable = new HitBossRunnable(holder, context,
                        _gameActivity);
                landscape =true;
                break;

            default:
                break;

        }

        this.setKeepScreenOn(true);
        this.setFocusable(true);

    }

    public MyRunnable getGameRunnable() {
        return _gameRunnable;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        LoggerFactory.logger.info(this.getClass(), "============", width,
                height);
        // the score bar is laid out once per orientation
        if (landscape) {
            if (!Comments.isScoreBarLandscapeInit) {
                // Example: a landscape game reported at 720x1280 is swapped to 1280x720 so
                // ScoreBar gets the long side as width.
                if (width < height) {
                    int w = width;
                    width = height;
                    height = w;
                }
                ScoreBar.initScoreBar(_res, width, height, true);
                Comments.isScoreBarLandscapeInit = true;
            }
        } else {
            if (!Comments.isScoreBarInit) {
                // Same swap the other way, so a portrait layout always has width no larger than
                // height.
                if (width > height) {
                    int w = width;
                    width = height;
                    height = w;
                }
                ScoreBar.initScoreBar(_res, width, height, false);
                Comments.isScoreBarInit = true;
            }
        }

        // The runnable receives the possibly swapped size, not the raw values passed to this
        // method.
        _gameRunnable.setSurfaceSize(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A live thread keeps running, so a recreated surface does not start a second game loop.
        if (thread == null || !thread.isAlive()) {
            thread = new Thread(_gameRunnable);
            thread.start();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are reported as unhandled when no game was built.
        return _gameRunnable != null ? _gameRunnable.onTouchEvent(event)
                : false;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            // The body runs at most once: it clears the run flag, waits for the thread to end and
            // resets the flag; if complete is false the thread is not stopped here, and an
            // interrupt leaves complete set.
            while (GameView.complete) {
                _gameRunnable._run = false;
                thread.join();
                GameView.complete = false;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
