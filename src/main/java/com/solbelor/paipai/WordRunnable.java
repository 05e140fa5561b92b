/*
 * Runs a timed color-word game on a SurfaceHolder from its own thread. setSurfaceSize builds the
 * scaled word bitmaps, target rects and three buttons, then sets a volatile flag that run waits on
 * before its frame loop starts. On the UI side, touches call doAction to score the pressed button
 * against the current word's first index, and they set _isInitText, which the game thread reads on
 * its next frame to pick a new word. When the countdown reaches zero, run switches to a game-over
 * loop until _canExit is set, then calls exit().
 */
package com.solbelor.paipai;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.solbelor.age.util.AgeUtil;
import com.solbelor.paipai.bg.Background;
import com.solbelor.paipai.bg.GameOver;
import com.solbelor.paipai.button.MyButton;
import com.solbelor.paipai.constant.Constant;
import com.solbelor.paipai.effect.BGMusicManager;
import com.solbelor.paipai.effect.SoundManager;
import com.solbelor.paipai.effect.VibrateManager;
import com.solbelor.paipai.score.ScoreBar;
import com.solbelor.paipai.sprite.MyWordSprite;
import com.solbelor.paipai.text.Word;
import com.solbelor.paipai.util.PaipaiUtil;

public class WordRunnable extends MyRunnable {

    /**
     * run busy-waits this many milliseconds between frames, and 1000 / 40 gives the rate noted.
     */
    private static final long FRAME_INTELVAL = 40; // 25Fps
    private transient SurfaceHolder holder;
    private transient Resources _resources;
    private int _screenWidth = 0;
    private int _screenHeight;
    /**
     * setSurfaceSize writes this flag and the game thread reads it in a spin; volatile makes the
     * write visible across threads, so run can leave its wait loop.
     */
    private volatile boolean _isInitFinished = false;
    /**
     * Every ACTION_DOWN sets this and initText clears it, so the game thread swaps in a new word
     * once per touch.
     */
    private boolean _isInitText = false;
    private boolean _isPaused = false;

    private MyButton _btnRed;
    private MyButton _btnGreen;
    private MyButton _btnBlue;

    // Word Sprite
    private MyWordSprite _text;
    /**
     * Destination rects for the word sprite, each as wide as one group of scaled bitmaps; for
     * example, _rectG spans 0.8396 - 0.2042 = 0.6354 of the screen width, the same as _bitmapRG
     * and _bitmapBG.
     */
    private Rect _rectR;
    private Rect _rectG;
    private Rect _rectB;

    /**
     * The current pair from PaipaiUtil.getColorAndText: index 0 is what doAction compares the
     * pressed button with, and index 1 picks the target rect. It starts as {0, 0}.
     */
    private int[] _wordsz = new int[2];
    private int[] _tmpsz = new int[2];
    private int _score = 0;

    /**
     * Word images named by the two indexes of _wordsz; they are rebuilt for each surface size and
     * freed in recycle.
     */
    private Bitmap _bitmapRG = null;
    private Bitmap _bitmapRB = null;
    private Bitmap _bitmapGR = null;
    private Bitmap _bitmapGB = null;
    private Bitmap _bitmapBR = null;
    private Bitmap _bitmapBG = null;

    public WordRunnable(SurfaceHolder holder, Context context, GameActivity gameActivity) {
        this.holder = holder;
        _context = context;
        _resources = _context.getResources();
        this.gameActivity = gameActivity;
    }

    @Override
    public void setSurfaceSize(int width, int height) {
        // Cleared first so that a running game thread waits while bitmaps and buttons are rebuilt
        // for the new size.
        _isInitFinished = false;
        _run = true;
        _screenWidth = width;
        _screenHeight = height;

        Background.init(_screenWidth, _screenHeight, _resources, R.drawable.word_bg);
        GameOver.init(_screenWidth, _screenHeight, _resources, R.drawable.gameover_bg);

        initTextBmpAndRect();

        _btnRed = new MyButton(_resources, _screenWidth, _screenHeight, R.drawable.b_red, R.drawable.b_red_press,
                -1, false);

        _btnGreen = new MyButton(_resources, _screenWidth, _screenHeight, R.drawable.b_green,
                R.drawable.b_green_press, 0, false);

        _btnBlue = new MyButton(_resources, _screenWidth, _screenHeight, R.drawable.b_blue, R.drawable.b_blue_press,
                1, false);

        _isInitFinished = true;

        // pause sets _pressHome, so coming back from a pause keeps the remaining seconds instead
        // of restarting the countdown; the flag is consumed here.
        if (!_pressHome) {
            _COUNT_TIME = Constant.WORDGAME_TIME;
        } else {
            _pressHome = false;
        }

        // Restarts the one-second tick, so the first decrement comes a full _SECOND after setup.
        _beginTime = System.currentTimeMillis();
    }

    private void initTextBmpAndRect() {
        // word bitmap
        Bitmap b = BitmapFactory.decodeResource(_resources, R.drawable.wordcolor);
        // The sheet is cut into six 343x86 tiles at x = 0, 343, 686, 1029, 1372 and 1715, and each
        // tile is scaled to its target rect's width and a tenth of the screen height.
        Bitmap btmp = Bitmap.createBitmap(b, 0, 0, 343, 86);

        _bitmapRG = Bitmap.createScaledBitmap(btmp, (int) (_screenWidth * 0.6354), (int) (_screenHeight * 0.1), true);
        // createScaledBitmap can return its input when no scaling is needed, so the crop is
        // recycled only when a separate copy was made.
        if (btmp != _bitmapRG) btmp.recycle();

        btmp = Bitmap.createBitmap(b, 343, 0, 343, 86);
        _bitmapRB = Bitmap.createScaledBitmap(btmp, (int) (_screenWidth * 0.4896), (int) (_screenHeight * 0.1), true);
        if (btmp != _bitmapRB) btmp.recycle();

        btmp = Bitmap.createBitmap(b, 686, 0, 343, 86);
        _bitmapGB = Bitmap.createScaledBitmap(btmp, (int) (_screenWidth * 0.4896), (int) (_screenHeight * 0.1), true);
        if (btmp != _bitmapGB) btmp.recycle();

        btmp = Bitmap.createBitmap(b, 1029, 0, 343, 86);
        _bitmapGR = Bitmap.createScaledBitmap(btmp, (int) (_screenWidth * 0.375), (int) (_screenHeight * 0.1), true);
        if (btmp != _bitmapGR) btmp.recycle();

        btmp = Bitmap.createBitmap(b, 1372, 0, 343, 86);
        _bitmapBG = Bitmap.createScaledBitmap(btmp, (int) (_screenWidth * 0.6354), (int) (_screenHeight * 0.1), true);
        if (btmp != _bitmapBG) btmp.recycle();

        btmp = Bitmap.createBitmap(b, 1715, 0, 343, 86);
        _bitmapBR = Bitmap.createScaledBitmap(btmp, (int) (_screenWidth * 0.375), (int) (_screenHeight * 0.1), true);
        if (btmp != _bitmapBR) btmp.recycle();

        // The full sheet is no longer needed once all six tiles have been cut from it.
        b.recycle();

        // word rect
        _rectR = new Rect((int) (_screenWidth * 0.348), (int) (_screenHeight * 0.3325), (int) (_screenWidth * 0.723),
                (int) (_screenHeight * 0.4321));

        _rectG = new Rect((int) (_screenWidth * 0.2042), (int) (_screenHeight * 0.3325), (int) (_screenWidth * 0.8396),
                (int) (_screenHeight * 0.4321));

        _rectB = new Rect((int) (_screenWidth * 0.2875), (int) (_screenHeight * 0.3325), (int) (_screenWidth * 0.7771),
                (int) (_screenHeight * 0.4321));

        // A new sprite is made each time the surface size changes, and the first word is chosen at
        // once.
        _text = new MyWordSprite();
        initText();
    }

    private void initText() {
        _isInitText = false;

        _tmpsz = PaipaiUtil.getColorAndText();
        // Draws again until the pair differs from the one shown, so the same word never appears
        // twice in a row; on the first call it only rejects {0, 0}.
        while (_wordsz[0] == _tmpsz[0] && _wordsz[1] == _tmpsz[1]) {
            _tmpsz = PaipaiUtil.getColorAndText();
        }

        _wordsz = _tmpsz;

        // Each case pairs a bitmap with the rect of matching width, chosen by the second index. A
        // first index outside 0 to 2 leaves the sprite showing its previous word.
        switch (_wordsz[0]) {
            case 0: // red
                if (_wordsz[1] == 1) { // green
                    _text.setBitmap(_bitmapRG);
                    _text.setRect(_rectG);
                } else {
                    _text.setBitmap(_bitmapRB);
                    _text.setRect(_rectB);
                }
                break;

            case 1: // green
                if (_wordsz[1] == 0) { // red
                    _text.setBitmap(_bitmapGR);
                    _text.setRect(_rectR);
                } else {
                    _text.setBitmap(_bitmapGB);
                    _text.setRect(_rectB);
                }
                break;

            case 2: // blue
                if (_wordsz[1] == 0) { // red
                    _text.setBitmap(_bitmapBR);
                    _text.setRect(_rectR);
                } else {
                    _text.setBitmap(_bitmapBG);
                    _text.setRect(_rectG);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void run() {
        try {
            // Waits one _SECOND before play begins.
            Thread.sleep(_SECOND);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        _canExit = false;
        _gameOver = false;

        BGMusicManager.start();
        long lastFrame = System.currentTimeMillis();
        long time;

        // Spins until setSurfaceSize has finished building the bitmaps and buttons.
        while (!_isInitFinished) {
        }

        while (_run) {

            // wait until one frame interval has passed since the last drawn frame
            time = lastFrame;
            // Spins until 40 ms have passed since lastFrame, which paces drawing to about 25 frames
            // per second.
            while (time < (lastFrame + FRAME_INTELVAL)) {
                time = System.currentTimeMillis();
            }
            // While paused, the countdown and drawing both stop. lastFrame is not advanced here.
            if (_isPaused) {
                continue;
            } else {
                // With zero seconds left, play ends and control falls through to the game-over
                // phase below.
                if (_COUNT_TIME == 0) {
                    break;
                }
                if (System.currentTimeMillis() - _beginTime >= _SECOND) {
                    _COUNT_TIME--;
                    _beginTime = System.currentTimeMillis();

                    // Each tick nudges the word by offsets taken from the timestamp, and the sign
                    // alternates with the count's parity. With (int) _beginTime = 1234, an odd
                    // count moves it by (14, 4) and an even count by (-14, -4), because unary
                    // minus binds before %.
                    if (_COUNT_TIME % 2 != 0) {
                        _text.move((int) _beginTime % 20, (int) _beginTime % 10);
                    } else {
                        _text.move(-(int) _beginTime % 20, -(int) _beginTime % 10);
                    }
                } // end of if

                // A touch asked for a new word, and it is picked here on the game thread rather
                // than in the touch handler.
                if (_isInitText) {
                    initText();
                }

            }
            // lastFrame advances only after a frame is drawn.
            lastFrame = time;
            draw(time);
        } // end of while

        // Normal exit
        BGMusicManager.pause();
        if (!_quit) {
            VibrateManager.vibrate();
        }
        gameOverInit(_screenWidth, _screenHeight, Constant.WORDGAME_PASS_SCORE, _score, Constant.PRE_WORD_BEST_SCORE);

        while (_run) {
            time = lastFrame;
            while (time < (lastFrame + FRAME_INTELVAL)) {
                time = System.currentTimeMillis();
            }
            // Touches on the game-over screen are accepted only after two _SECONDs have passed
            // since _beginTime.
            if (System.currentTimeMillis() - _beginTime >= (_SECOND * 2)) {
                _cantouch = true;
            }

            if (_isPaused) {
                continue;
            } else {
                // Once half a _SECOND has passed since _timeClock, the displayed scores count up
                // by one per frame. They stop at _score and _totalScore, and a negative _score leaves
                // _YOURSCORE untouched.
                if (System.currentTimeMillis() - _timeClock >= _SECOND / 2) {
                    if (_YOURSCORE < _score) {
                        _YOURSCORE++;
                    }
                    if (Comments.TOTAL_SCORE < _totalScore) {
                        Comments.TOTAL_SCORE++;
                    }
                }
                // The game-over loop ends once _canExit becomes true, and exit() then runs.
                if (_canExit == true) {
                    break;
                }
            } // end of if
            lastFrame = time;
            drawGameOver(time, holder, Constant.WORDGAME_PASS_SCORE, false);
        }

        exit();

    } // endof method

    @Override
    public void pause() {
        _isPaused = true;
        // Tells the next setSurfaceSize to keep the remaining countdown.
        _pressHome = true;
        BGMusicManager.pause();
    }

    @Override
    public void resume() {
        _isPaused = false;
        BGMusicManager.start();
    }

    private void draw(long now) {
        synchronized (holder) {
            Canvas c = null;
            try {
                c = holder.lockCanvas();
                // lockCanvas gives null while the surface is unavailable, and in that case this
                // frame is skipped.
                if (c == null) {
                    return;
                }

                // Background
                Background.drawBg(c);

                // Word Class
                _text.draw(c);

                // ScoreBar
                ScoreBar.drawScoreBar(c, _score);
                ScoreBar.drawCountDown(c, _COUNT_TIME);

                // WordRunnable Button
                switch (_pressBtn) {
                    case 0:
                        _btnRed.drawPress(c);

                        _btnGreen.drawNormal(c);
                        _btnBlue.drawNormal(c);
                        break;

                    case 1:
                        _btnRed.drawNormal(c);
                        _btnGreen.drawPress(c);
                        _btnBlue.drawNormal(c);
                        break;

                    case 2:
                        _btnRed.drawNormal(c);
                        _btnGreen.drawNormal(c);
                        _btnBlue.drawPress(c);
                        break;

                    default:
                        _btnRed.drawNormal(c);
                        _btnGreen.drawNormal(c);
                        _btnBlue.drawNormal(c);
                }
                // Drawn last so that the Good, Excellent or Oops text and the fireworks sit on top
                // of everything else.
                Word.draw(c);

            } finally {
                // Posts only a canvas that was actually locked, and also does so when drawing
                // throws partway through.
                if (c != null) {
                    holder.unlockCanvasAndPost(c);
                }
            }
        } // end of synchronized
        return;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // After game over, taps go to touch() instead of the color buttons.
                if (_gameOver) {
                    touch(x, y);
                } else {
                    // Each button rect is tested on its own, so the last rect that contains the
                    // point decides _pressBtn.
                    if (_btnRed.getRect().contains(x, y)) {
                        doAction(0, x, y);
                        _pressBtn = 0;
                    }

                    if (_btnGreen.getRect().contains(x, y)) {
                        doAction(1, x, y);
                        _pressBtn = 1;
                    }

                    if (_btnBlue.getRect().contains(x, y)) {
                        doAction(2, x, y);
                        _pressBtn = 2;
                    }
                }
                // Set on every down event, even a miss or a game-over tap, so run shows a new word
                // on its next frame.
                _isInitText = true;
                break;

            case MotionEvent.ACTION_UP:
                _pressBtn = -1;
                break;
        }

        // Returning true consumes the event, so the view keeps receiving the rest of the gesture
        // after ACTION_DOWN.
        return true;
    }

    @Override
    protected void recycle() {
        // Frees the six word bitmaps and the buttons' images; the Background and GameOver bitmaps
        // are not released here.
        AgeUtil.recycle(_bitmapRG);
        AgeUtil.recycle(_bitmapRB);
        AgeUtil.recycle(_bitmapGR);
        AgeUtil.recycle(_bitmapGB);
        AgeUtil.recycle(_bitmapBR);
        AgeUtil.recycle(_bitmapBG);

        _btnRed.release();
        _btnGreen.release();
        _btnBlue.release();

    } // end of recycle()

    @Override
    public void doAction(int btn, int x, int y) {
        // A hit is a button index equal to _wordsz[0].
        if (_wordsz[0] == btn) {
            _score++;

            _BATTER_COUNT++;
            _Batter++;
            // _BATTER_COUNT counts hits in the current streak: hits 3 and 4 show Good, and hit 5
            // shows Excellent and resets the count to 0, so the pattern repeats every five hits.
            if (_BATTER_COUNT >= 3 && _BATTER_COUNT < 5) {
                /* Good! */
                Word.setText("Good!", x, y);
                SoundManager.playGood();
            }
            if (_BATTER_COUNT >= 5) {
                /* Excellent! */
                Word.setFireWorks(x - 80, y - 350);
                Word.setText("Excellent!", x, y);

                SoundManager.playExcellent();

                // _Batter keeps counting across those resets. It first passes 13 at the Excellent
                // on hit 15 and is then set to 4, so Great plays again at hits 25, 35 and so on.
                if (_Batter > 13) {
                    SoundManager.playGreat();
                    _Batter = 4;
                }

                _BATTER_COUNT = 0;
            }

        } else {
            /* Oops */
            Word.setText("Oops", x, y);
            VibrateManager.vibrate();
            SoundManager.playOOPS();
            // A miss clears both streak counters and costs a point, so _score can go negative.
            _BATTER_COUNT = 0;
            _Batter = 0;
            _score--;
        }
        // The click sound plays for hits and misses alike.
        SoundManager.playbuttonClick();
    } // end of doAction
}
