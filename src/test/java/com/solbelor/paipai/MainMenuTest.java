/*
 * Checks MainMenu's opening animation and where each of its buttons leads. The first test pauses
 * the choreographer and steps the main looper in 100 ms increments, so button visibility can be
 * read at fixed times. The second test clicks each button and reads the intent Robolectric
 * recorded for it.
 */
package com.solbelor.paipai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.solbelor.gamebox.HighScore;
import com.solbelor.paipai.effect.BGMusicManager;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
  @Test
  public void revealsButtonsOneAfterAnotherWhileTheLogoSwingsAndMusicPlays() {
    // Unpaused, the host runs the logo's endless animation frames and moves its clock about 1 s.
    ShadowChoreographer.setPaused(true);
    MainMenu menu = App.launch().get();
    int[] buttons = {R.id.start, R.id.setting, R.id.gamebox, R.id.more};
    // There are eight steps of 100 ms, and buttons appear two steps apart, so at step s buttons 0
    // through s/2 are visible. For example, at step 3 the start and setting buttons show and the
    // other two are still invisible.
    for (int step = 0; step < 8; step++) {
      for (int i = 0; i < 4; i++) {
        assertEquals(i <= step / 2 ? View.VISIBLE : View.INVISIBLE,
            menu.findViewById(buttons[i]).getVisibility());
      }
      // idleFor advances the paused main looper's clock and runs whatever becomes due.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
    // The logo's animation rotates endlessly and reverses on each repeat, which makes it swing
    // back and forth.
    Animation swing = menu.findViewById(R.id.officeimage).getAnimation();
    assertTrue(swing instanceof RotateAnimation);
    assertEquals(Animation.INFINITE, swing.getRepeatCount());
    assertEquals(Animation.REVERSE, swing.getRepeatMode());
    // Launching the menu also starts the background music.
    assertTrue(App.<MediaPlayer>get(BGMusicManager.class, "_bgPlayer").isPlaying());
  }

  @Test
  public void buttonsStartTheirScreensLinksAndMail() {
    MainMenu menu = App.launch().get();
    ShadowActivity shadow = shadowOf(menu);
    int[] screens = {R.id.start, R.id.setting, R.id.about};
    Class<?>[] classes = {Comments.class, GameSetting.class, AboutActivity.class};
    for (int i = 0; i < screens.length; i++) {
      menu.findViewById(screens[i]).performClick();
      // getNextStartedActivity takes the oldest recorded intent, so each pass reads the one its
      // own click started.
      assertEquals(classes[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
    // The gamebox button opens HighScore for this package, flagged as the current game.
    menu.findViewById(R.id.gamebox).performClick();
    Intent box = shadow.getNextStartedActivity();
    assertEquals(HighScore.class.getName(), box.getComponent().getClassName());
    assertEquals("com.solbelor.paipai", box.getStringExtra("package_name"));
    assertTrue(box.getBooleanExtra("is_this_game", false));
    // These three buttons start view intents on fixed addresses, in this order.
    int[] links = {R.id.more, R.id.facebook, R.id.twitter};
    String[] uris = {"market://search?q=samplestudio",
        "http://www.facebook.com/pages/Sample-Studio/000000000000000",
        "http://twitter.com/samplestudio"};
    for (int i = 0; i < links.length; i++) {
      menu.findViewById(links[i]).performClick();
      Intent link = shadow.getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, link.getAction());
      assertEquals(uris[i], link.getDataString());
    }
    // Feedback builds a send intent to a single address whose body holds the hint, the OS release,
    // the device model and the app version.
    menu.findViewById(R.id.feedback).performClick();
    Intent mail = shadow.getNextStartedActivity();
    assertEquals(Intent.ACTION_SEND, mail.getAction());
    assertEquals("[feedback@samplestudio.example]",
        Arrays.toString(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
    String text = mail.getStringExtra(Intent.EXTRA_TEXT);
    for (String part : new String[] {menu.getString(R.string.feedback_hint),
        Build.VERSION.RELEASE, Build.MODEL, menu.getString(R.string.version)}) {
      assertTrue(part, text.contains(part));
    }
  }
}
