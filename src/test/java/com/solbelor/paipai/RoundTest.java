/*
 * Checks a round run by Comments. The five games come in a shuffled order, each shows its own
 * picture, background and text, and each is started for a result in its orientation. The results
 * sent back to Comments decide whether the round goes on, restarts or ends.
 */
package com.solbelor.paipai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class RoundTest {
  /**
   * These arrays are indexed by game number and hold what Comments must show for that game.
   */
  private static final int[] PICTURES = {R.drawable.game0, R.drawable.game1, R.drawable.game2,
      R.drawable.game3, R.drawable.game4};
  private static final int[] TEXTS = {R.string.game0, R.string.game1, R.string.game2,
      R.string.game3, R.string.game4};
  private static final int[] BACKGROUNDS = {R.drawable.comments_bg_0, R.drawable.comments_bg_1,
      R.drawable.comments_bg_2, R.drawable.comments_bg_3, R.drawable.comments_bg_4};

  @Test
  public void playsFiveGamesInARandomOrderInTheirOrientationsThenCloses() {
    App.launch();
    Comments comments = Robolectric.buildActivity(Comments.class).setup().get();
    // gameIndex is cloned before sorting so the round's order stays intact; once sorted it must be
    // exactly 0 to 4, so it is a permutation.
    int[] order = Comments.gameIndex.clone();
    Arrays.sort(order);
    assertArrayEquals(new int[] {0, 1, 2, 3, 4}, order);
    for (int count = 0; count < 5; count++) {
      assertEquals(count, Comments.gameCount);
      // gameCount is the position in the order; game numbers 3 and 4 run in landscape, the others
      // in portrait.
      int game = Comments.gameIndex[count];
      assertShows(comments, game);
      comments.findViewById(R.id.ok).performClick();
      IntentForResult started = shadowOf(comments).getNextStartedActivityForResult();
      assertEquals(Comments.REQ_GAME, started.requestCode);
      GameActivity play = Robolectric.buildActivity(GameActivity.class, started.intent).setup().get();
      assertEquals(game >= 3 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
          : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, play.getRequestedOrientation());
      assertFalse(comments.isFinishing());
      // EXIT_NORMAL advances to the next game, and after the fifth game Comments finishes.
      shadowOf(comments).receiveResult(started.intent, Comments.EXIT_NORMAL, null);
    }
    assertTrue(comments.isFinishing());
  }

  @Test
  public void replayResetsTheTotalAndAnyOtherResultOrBackEndsTheRound() {
    App.launch();
    Comments comments = Robolectric.buildActivity(Comments.class).setup().get();
    int game = Comments.gameIndex[0];
    // A nonzero total shows that GAME_REPLAY resets it to 0. gameCount also resets, so the first
    // game is shown again.
    Comments.TOTAL_SCORE = 42;
    comments.findViewById(R.id.ok).performClick();
    IntentForResult started = shadowOf(comments).getNextStartedActivityForResult();
    shadowOf(comments).receiveResult(started.intent, Comments.GAME_REPLAY, null);
    assertEquals(0, Comments.TOTAL_SCORE);
    assertEquals(0, Comments.gameCount);
    assertShows(comments, game);
    assertFalse(comments.isFinishing());
    // GAME_OVER and a cancelled result each finish Comments.
    for (int result : new int[] {Comments.GAME_OVER, Activity.RESULT_CANCELED}) {
      comments = Robolectric.buildActivity(Comments.class).setup().get();
      comments.findViewById(R.id.ok).performClick();
      started = shadowOf(comments).getNextStartedActivityForResult();
      shadowOf(comments).receiveResult(started.intent, result, null);
      assertTrue(comments.isFinishing());
    }
    comments = Robolectric.buildActivity(Comments.class).setup().get();
    // Comments' own back button also ends the round.
    comments.findViewById(R.id.back).performClick();
    assertTrue(comments.isFinishing());
  }

  private static void assertShows(Comments comments, int game) {
    ImageView picture = comments.findViewById(R.id.comments);
    // The drawable's creating resource id identifies which picture is shown.
    assertEquals(PICTURES[game], shadowOf(picture.getDrawable()).getCreatedFromResId());
    assertEquals(BACKGROUNDS[game],
        shadowOf(comments.findViewById(R.id.layout).getBackground()).getCreatedFromResId());
    assertEquals(comments.getString(TEXTS[game]),
        ((TextView) comments.findViewById(R.id.comments_text)).getText().toString());
  }
}
