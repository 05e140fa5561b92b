package com.solbelor.paipai;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.media.SoundPool;
import android.view.MotionEvent;

import com.solbelor.paipai.button.MyButton;
import com.solbelor.paipai.effect.SoundManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;

/**
 * One mini-game played as a player plays it: started from Comments' Start button, its surface
 * shown, buttons tapped on the GameView.
 */
final class Play {
  final ActivityController<Comments> comments;
  final ActivityController<GameActivity> game;
  final Intent gameIntent;
  final GameView view;
  final TestSurface.Holder holder;
  final MyRunnable runnable;
  final int width;
  final int height;

  /** Starts a round whose first game is gameNumber. */
  Play(int gameNumber) {
    this(gameNumber, gameNumber >= 3 ? 800 : 480, gameNumber >= 3 ? 480 : 800);
  }

  /** The same on a screen of the given size. */
  Play(int gameNumber, int width, int height) {
    App.launch();
    comments = Robolectric.buildActivity(Comments.class).setup();
    int[] order = Comments.gameIndex;
    for (int i = 0; i < order.length; i++) {
      if (order[i] == gameNumber) {
        order[i] = order[0];
        order[0] = gameNumber;
      }
    }
    comments.get().findViewById(R.id.ok).performClick();
    gameIntent = shadowOf(comments.get()).getNextStartedActivityForResult().intent;
    game = Robolectric.buildActivity(GameActivity.class, gameIntent).setup();
    view = game.get().findViewById(R.id.game_view);
    holder = (TestSurface.Holder) view.getHolder();
    this.width = width;
    this.height = height;
    holder.show(width, height);
    runnable = view.getGameRunnable();
    App.waitUntil(() -> holder.posts > 0);
    soundPool().clearPlayed();
  }

  int score() {
    return App.get(runnable, "_score");
  }

  /** Taps the red (0), green (1) or blue (2) button. */
  void tapColour(int colour) {
    MyButton button = App.get(runnable, new String[] {"_btnRed", "_btnGreen", "_btnBlue"}[colour]);
    tap(button.getRect());
  }

  void tap(Rect rect) {
    view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0));
    view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY(), 0));
  }

  void nextFrame() {
    int posted = holder.posts;
    App.waitUntil(() -> holder.posts > posted);
  }

  /** Frames posted per second, measured over at least the given time. */
  double framesPerSecond(long millis) {
    int posted = holder.posts;
    long start = System.currentTimeMillis();
    App.waitUntil(() -> System.currentTimeMillis() >= start + millis);
    return (holder.posts - posted) * 1000.0 / (System.currentTimeMillis() - start);
  }

  /** Home pressed and the game opened again: paused, its surface gone, resumed, shown again. */
  void leaveAndReturn() {
    game.pause();
    holder.hide();
    game.resume();
    framesPerSecond(200);
    holder.show(width, height);
  }

  /** Whether "Oops" sounded since the last call. */
  boolean oops() {
    boolean played = soundPool().wasResourcePlayed(R.raw.oops);
    soundPool().clearPlayed();
    return played;
  }

  private static org.robolectric.shadows.ShadowSoundPool soundPool() {
    return shadowOf((SoundPool) App.get(SoundManager.class, "_soundPool"));
  }

  /** Lets the countdown run out and returns the texts of the game-over screen once counted up. */
  List<String> gameOver() {
    runnable._COUNT_TIME = 1;
    App.waitUntil(() -> runnable._gameOver && runnable._cantouch
        && runnable._YOURSCORE == Math.max(score(), 0) && Comments.TOTAL_SCORE == runnable._totalScore);
    nextFrame();
    ShadowCanvas canvas = shadowOf(holder.lastCanvas);
    List<String> texts = new ArrayList<>();
    for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
      texts.add(canvas.getDrawnTextEvent(i).text);
    }
    return texts;
  }

  List<String> expectedGameOver(int best, int passLine, int score, int total) {
    return List.of(text(R.string.best) + best, text(R.string.passline) + passLine,
        text(R.string.yourscore) + score, text(R.string.total) + total);
  }

  private String text(int id) {
    return game.get().getString(id);
  }

  /** Presses a game-over button and returns the result the game sends back to Comments. */
  int press(MyButton button) {
    tap(button.getRect());
    App.waitUntil(() -> game.get().isFinishing() && !runnableAlive());
    return shadowOf(game.get()).getResultCode();
  }

  private boolean runnableAlive() {
    Thread thread = App.get(view, "thread");
    return thread.isAlive();
  }
}
