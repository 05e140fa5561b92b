/*
 * Robolectric tests run with native graphics. The first builds a GameOverSprite over a sheet cut
 * into 154-pixel frames and checks every drawn frame pixel by pixel against the unscaled sheet,
 * both plain and mirrored. The second draws a Word and counts pixels of the font colour.
 */
package com.solbelor.age.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;

import com.solbelor.paipai.App;
import com.solbelor.paipai.R;
import com.solbelor.paipai.sprite.GameOverSprite;
import com.solbelor.paipai.text.Word;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpriteTest {
  /**
   * Copies a strip 154 pixels wide and full height starting at column left, with stride 154, so
   * row r starts at index r*154.
   */
  private static int[] pixels(Bitmap bitmap, int left) {
    int[] pixels = new int[154 * bitmap.getHeight()];
    bitmap.getPixels(pixels, 0, 154, left, 0, 154, bitmap.getHeight());
    return pixels;
  }

  @Test
  public void sheetIsCutIntoFramesPlayedInTurnAndMirrored() {
    Resources res = RuntimeEnvironment.getApplication().getResources();
    GameOverSprite sprite = new GameOverSprite(res, R.drawable.gm_success, 154, 0, 2, 0, 0, 1f, 1f, 2) {
      {
        setReversedFrames();
      }
    };
    BitmapFactory.Options unscaled = new BitmapFactory.Options();
    unscaled.inScaled = false;
    Bitmap sheet = BitmapFactory.decodeResource(res, R.drawable.gm_success, unscaled);
    assertEquals(154, sprite.getWidth());
    assertEquals(sheet.getHeight(), sprite.getHeight());
    // Guards the test itself: if both frames were identical, a wrong frame order would still pass.
    assertFalse(Arrays.equals(pixels(sheet, 0), pixels(sheet, 154)));
    Bitmap screen = Bitmap.createBitmap(154, sheet.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(screen);
    for (int draw = 0; draw < 8; draw++) {
      if (draw == 4) {
        // From draw 4 on, the sprite's private _direction field is false, and every frame is
        // expected mirrored.
        App.set(sprite, "_direction", false);
      }
      // Clears to transparent before each draw so the previous frame's pixels cannot show through.
      canvas.drawColor(0, PorterDuff.Mode.CLEAR);
      sprite.draw(canvas);
      // draw/2%2 picks the expected frame, each frame lasting two draws: draws 0 and 1 show frame
      // 0 (left edge 0), 2 and 3 frame 1 (left edge 154), then 4 to 7 repeat the cycle.
      int[] frame = pixels(sheet, draw / 2 % 2 * 154);
      int[] shown = pixels(screen, 0);
      for (int i = 0; i < shown.length; i++) {
        int x = i % 154;
        // After the switch, shown pixel x is compared with frame pixel 153-x in the same row,
        // since i-x is the row start; for example, x=0 must equal the frame's rightmost pixel.
        assertEquals(frame[draw < 4 ? i : i - x + 153 - x], shown[i]);
      }
    }
  }

  @Test
  public void wordShowsItsTextInTheFontColour() {
    Word.init(RuntimeEnvironment.getApplication());
    Word.clear();
    Word.setText("Perfect", 240, 400);
    Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
    Word.draw(new Canvas(screen));
    int[] pixels = new int[480 * 800];
    screen.getPixels(pixels, 0, 480, 0, 0, 480, 800);
    // More than 50 pixels of exactly this opaque colour show that the fill was drawn, not just the
    // white outline.
    assertTrue(Arrays.stream(pixels).filter(pixel -> pixel == 0xfffd2d04).count() > 50);
  }
}
