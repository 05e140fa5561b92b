/*
 * Plays each of the five mini-games through Play, which drives a GameActivity on a TestSurface and
 * taps buttons by their rectangles. The tests read the game runnable's private fields to learn the
 * right answer and tap it up to the pass line. They then let the countdown run out and check the
 * game-over texts, the saved best score, the frame rate and the result code sent back to Comments.
 * Other tests cover leaving for home, the submit and replay buttons, pausing the countdown, and
 * the back-key quit dialog.
 */
package com.solbelor.paipai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;

import com.solbelor.util.preference.DefaultPreferenceUtil;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSurface.class)
public class MiniGamesTest {

  /**
   * The expected texts use the game's score for best, your score and total alike, and the
   * best-score preference must hold that same score.
   */
  private static void assertGameOver(Play play, int passLine, String bestKey) {
    int score = play.score();
    List<String> texts = play.gameOver();
    assertTrue(texts.toString(), texts.containsAll(play.expectedGameOver(score, passLine, score, score)));
    assertEquals(score, DefaultPreferenceUtil.getInt(play.game.get(), bestKey, -1));
    // The rate is measured over at least a second on the game-over screen, and more than 27 frames
    // a second fails.
    double fps = play.framesPerSecond(1000);
    assertTrue(fps + " frames a second", fps <= 27);
  }

  @Test
  public void iceCreamTakesTheLowestColourAndScoresAClearedStackMinusOne() {
    Play play = new Play(0);
    MyRunnable r = play.runnable;
    int[] stack = App.get(r, "_randomColor");
    // Tapping the stack's first colour counts one batter.
    play.tapColour(stack[0]);
    assertEquals(1, r._BATTER_COUNT);
    // (stack[1] + 1) % 3 never equals stack[1] (for example, 2 gives 0), so this tap is wrong: it
    // plays Oops and resets the batter count.
    play.tapColour((stack[1] + 1) % 3);
    assertTrue(play.oops());
    assertEquals(0, r._BATTER_COUNT);
    // Each cleared stack of n colours adds n - 1 points, so a stack of 4 colours raises the score
    // by 3.
    while (play.score() < 25) {
      play.nextFrame();
      stack = App.get(r, "_randomColor");
      int before = play.score();
      for (int colour : stack) {
        play.tapColour(colour);
      }
      assertEquals(before + stack.length - 1, play.score());
    }
    assertGameOver(play, 25, "icecream_best_score");
    // Reaching 25 gets OK to continue the round with EXIT_NORMAL.
    assertEquals(Comments.EXIT_NORMAL, play.press(r._btnOk));
  }

  @Test
  public void stairClimbsTheStairsColourScoresItsHeightAndFallsOnOneTapTooMany() {
    Play play = new Play(1);
    MyRunnable r = play.runnable;
    // _stair holds the stair's height in [0] and its colour in [1], as the taps below rely on.
    int[] stair = App.get(r, "_stair");
    play.tapColour(stair[1]);
    // A wrong colour sounds Oops and resets the climbed count to zero.
    play.tapColour((stair[1] + 1) % 3);
    assertTrue(play.oops());
    assertEquals(0, (int) App.get(r, "_stairCount"));
    for (int step = 0; step < stair[0]; step++) {
      play.tapColour(stair[1]);
    }
    // Climbing all stair[0] steps scores the height. The next stair is then a new array, and taps
    // must wait until _cantouch is true again.
    App.waitUntil(() -> play.score() == stair[0]);
    App.waitUntil(() -> App.get(r, "_stair") != stair && App.<Boolean>get(r, "_cantouch"));
    int[] next = App.get(r, "_stair");
    // The <= gives one tap more than the next stair's height, so the stair changes but the score
    // stays at the first height.
    for (int step = 0; step <= next[0]; step++) {
      play.tapColour(next[1]);
    }
    App.waitUntil(() -> App.get(r, "_stair") != next);
    assertEquals(stair[0], play.score());
    assertGameOver(play, 40, "stair_best_score");
    // Here OK returns GAME_OVER, which ends the round.
    assertEquals(Comments.GAME_OVER, play.press(r._btnOk));
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void stairDrawsArtThatIsAlreadyItsScreenSize() {
    // On 203x340 the 80x96 start pose needs no scaling, so the decoded bitmap is the one kept.
    Play play = new Play(1, 203, 340);
    play.nextFrame();
  }

  @Test
  public void wordScoresTheInkColourAndCostsAPointWhenWrong() {
    Play play = new Play(2);
    MyRunnable r = play.runnable;
    int ink = ink(play);
    play.tapColour(ink);
    assertEquals(1, play.score());
    ink = ink(play);
    // A wrong colour costs a point (1 becomes 0) and clears the batter count.
    play.tapColour((ink + 1) % 3);
    assertTrue(play.oops());
    assertEquals(0, play.score());
    assertEquals(0, r._BATTER_COUNT);
    while (play.score() < 30) {
      play.tapColour(ink(play));
    }
    assertGameOver(play, 30, "word_best_score");
    assertEquals(Comments.EXIT_NORMAL, play.press(r._btnOk));
  }

  /**
   * Waits for the next word to be set up, lets one more frame pass, and returns its ink colour
   * from _wordsz[0].
   */
  private static int ink(Play play) {
    play.nextFrame();
    App.waitUntil(() -> !App.<Boolean>get(play.runnable, "_isInitText"));
    play.nextFrame();
    return App.<int[]>get(play.runnable, "_wordsz")[0];
  }

  @Test
  public void gestureJudgesRedLeftWinsGreenDrawBlueRightWins() {
    Play play = new Play(3);
    MyRunnable r = play.runnable;
    play.tapColour(judgement(play));
    play.tapColour(judgement(play));
    assertEquals(2, play.score());
    play.tapColour((judgement(play) + 1) % 3);
    assertTrue(play.oops());
    assertEquals(0, r._BATTER_COUNT);
    assertGameOver(play, 25, "gesture_best_score");
    assertEquals(Comments.GAME_OVER, play.press(r._btnOk));
  }

  /** The button for the hands shown: red (0) when the left wins, green (1) a draw, blue (2). */
  private static int judgement(Play play) {
    play.nextFrame();
    // Waits until _isCloseGZ clears, which is when the new hands are shown.
    App.waitUntil(() -> !App.<Boolean>get(play.runnable, "_isCloseGZ"));
    int[] hands = App.get(play.runnable, "_gesture");
    // The value is 1 when the left hand wins. Hands 0 and 1 give 1, so red; hands 1 and 0 give 2,
    // so blue; equal hands give green.
    int rockPaperScissors = (hands[1] - hands[0] + 3) % 3;
    return hands[0] == hands[1] ? 1 : rockPaperScissors == 1 ? 0 : 2;
  }

  @Test
  public void hitBossScoresOnlyTheButtonUnderTheBoss() {
    Play play = new Play(4);
    MyRunnable r = play.runnable;
    // The boss's position is read only once the door is open.
    App.waitUntil(() -> !App.<Boolean>get(r, "_isDoorClose"));
    int boss = App.get(r, "_position");
    play.tapColour(boss);
    // A tap beside the boss sounds Oops and resets the batter count but keeps the point already
    // earned.
    play.tapColour((boss + 1) % 3);
    assertTrue(play.oops());
    assertEquals(1, play.score());
    assertEquals(0, r._BATTER_COUNT);
    while (play.score() < 100) {
      play.nextFrame();
      // Frames with the door closed are skipped, so taps only land on a boss that is shown.
      if (!App.<Boolean>get(r, "_isDoorClose")) {
        play.tapColour(App.get(r, "_position"));
      }
    }
    assertGameOver(play, 100, "hitboss_best_score");
    assertEquals(Comments.EXIT_NORMAL, play.press(r._btnOk));
  }

  @Test
  public void aGameAndItsGameOverScreenCarryOnAfterHome() {
    // The surface is hidden and the game paused both during play and on the game-over screen.
    // After each return a frame must still be posted, and OK must still finish the game.
    Play play = new Play(4);
    play.leaveAndReturn();
    play.nextFrame();
    play.gameOver();
    play.leaveAndReturn();
    play.nextFrame();
    assertEquals(Comments.GAME_OVER, play.press(play.runnable._btnOk));
  }

  @Test
  public void gameOverAfterAFailOffersSubmitAndReplay() {
    Play play = new Play(2);
    play.gameOver();
    // The submit button opens the name dialog. Dismissing it leaves the game-over screen, where
    // replay returns GAME_REPLAY.
    play.tap(play.runnable._btnSubmit.getRect());
    AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(play.game.get().getString(R.string.gamebox_input_name),
        shadowOf(nameDialog).getTitle().toString());
    nameDialog.dismiss();
    assertEquals(Comments.GAME_REPLAY, play.press(play.runnable._btnReplay));
  }

  @Test
  public void backAsksToQuitAndPauseKeepsTheCountdown() throws InterruptedException {
    Play play = new Play(2);
    MyRunnable r = play.runnable;
    // While the game is paused, 1.5 s must not change the remaining time; after it resumes, the
    // countdown runs again.
    play.game.pause();
    int left = r._COUNT_TIME;
    Thread.sleep(1500);
    assertEquals(left, r._COUNT_TIME);
    play.game.resume();
    App.waitUntil(() -> r._COUNT_TIME < left);

    // Back starts QuitDialog for a result. Cancel passes its result back, and play continues
    // without the game finishing.
    ShadowActivity.IntentForResult quit = askToQuit(play);
    QuitDialog dialog = Robolectric.buildActivity(QuitDialog.class, quit.intent).setup().get();
    dialog.findViewById(R.id.quit_cancel).performClick();
    shadowOf(play.game.get()).receiveResult(quit.intent, shadowOf(dialog).getResultCode(), null);
    int playing = r._COUNT_TIME;
    App.waitUntil(() -> r._COUNT_TIME < playing);
    assertFalse(play.game.get().isFinishing());

    quit = askToQuit(play);
    dialog = Robolectric.buildActivity(QuitDialog.class, quit.intent).setup().get();
    // Quit makes the game finish with GAME_OVER, and Comments then finishes on receiving that
    // result.
    dialog.findViewById(R.id.quit_ok).performClick();
    shadowOf(play.game.get()).receiveResult(quit.intent, shadowOf(dialog).getResultCode(), null);
    App.waitUntil(() -> shadowOf(play.game.get()).getResultCode() == Comments.GAME_OVER);
    shadowOf(play.comments.get()).receiveResult(play.gameIntent, Comments.GAME_OVER, null);
    assertTrue(play.comments.get().isFinishing());
  }

  /**
   * Presses back and returns the QuitDialog intent the game started for a result.
   */
  private static ShadowActivity.IntentForResult askToQuit(Play play) {
    play.game.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    ShadowActivity.IntentForResult quit = shadowOf(play.game.get()).getNextStartedActivityForResult();
    assertEquals(QuitDialog.class.getName(), quit.intent.getComponent().getClassName());
    return quit;
  }
}
