/*
 * Checks that unticking the three setting boxes turns off click sounds, background music and
 * vibration, that the choice is saved, and that it survives a relaunch. The test reads the effect
 * managers' private static players through App.get, so it relies on App.launch having reset their
 * contexts first.
 */
package com.solbelor.paipai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import com.solbelor.paipai.effect.BGMusicManager;
import com.solbelor.paipai.effect.SoundManager;
import com.solbelor.paipai.effect.VibrateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameSettingTest {
  /**
   * The sound, music and vibration boxes; the test relies on one click each leaving them unticked.
   */
  private static final int[] BOXES = {R.id.check_button_sound, R.id.check_button_bg,
      R.id.check_button_vib};

  @Test
  public void untickedBoxesAreSavedOnCloseAndKeepSoundMusicAndVibrationOff() {
    ActivityController<MainMenu> controller = App.launch();
    MainMenu menu = controller.get();
    ((AudioManager) menu.getSystemService(Context.AUDIO_SERVICE))
        .setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
    controller.pause().resume();
    assertClickSound(menu, true);
    // The player is captured before the settings change, so the same instance can be checked after
    // the menu comes back.
    MediaPlayer music = App.get(BGMusicManager.class, "_bgPlayer");
    menu.findViewById(R.id.setting).performClick();
    GameSetting setting = Robolectric.buildActivity(GameSetting.class,
        shadowOf(menu).getNextStartedActivity()).setup().get();
    // The menu is stopped while the settings screen covers it and restarted after close, which
    // runs its resume path with the new preferences.
    controller.pause().stop();
    for (int box : BOXES) {
      setting.findViewById(box).performClick();
    }
    setting.findViewById(R.id.close).performClick();
    assertTrue(setting.isFinishing());
    controller.restart().resume();
    assertFalse(music.isPlaying());
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(setting);
    // Each preference must read false even with a default of true, which proves it was written.
    for (String key : new String[] {"isButtonMusicOn", "isBGMusicOn", "enableVibrator"}) {
      assertFalse(key, prefs.getBoolean(key, true));
    }
    assertStaysOff(menu);
    // A second launch, which reads the saved preferences afresh, must stay silent too.
    assertStaysOff(App.launch().get());
    // A fresh settings screen shows the boxes unticked, as saved.
    setting = Robolectric.buildActivity(GameSetting.class).setup().get();
    for (int box : BOXES) {
      assertFalse(((CheckBox) setting.findViewById(box)).isChecked());
    }
  }

  /**
   * Each effect is triggered directly and must not play or vibrate.
   */
  private static void assertStaysOff(MainMenu menu) {
    assertClickSound(menu, false);
    BGMusicManager.bgStart();
    assertFalse(App.<MediaPlayer>get(BGMusicManager.class, "_bgPlayer").isPlaying());
    VibrateManager.vibrate();
    assertFalse(shadowOf(App.<Vibrator>get(VibrateManager.class, "_vibrator")).isVibrating());
  }

  private static void assertClickSound(MainMenu menu, boolean played) {
    SoundPool pool = App.get(SoundManager.class, "_soundPool");
    // Earlier playbacks are cleared, so only the start button's click is judged.
    shadowOf(pool).clearPlayed();
    menu.findViewById(R.id.start).performClick();
    assertEquals(played, shadowOf(pool).wasResourcePlayed(R.raw.button));
    if (played) {
      float volume = shadowOf(pool).getResourcePlaybacks(R.raw.button).get(0).leftVolume;
      assertTrue("volume " + volume, volume > 0 && volume <= 1);
    }
  }
}
