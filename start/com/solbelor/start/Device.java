/*
 * Android's part of the start, on Robolectric: what a device gives the app (media it can play,
 * a device id, the granted phone-state permission, a music volume), and the stand-in servers
 * that the app's transports talk to.
 */
package com.solbelor.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import com.solbelor.rpc.config.GameBoxTransportConfig;
import com.solbelor.rpc.config.WallPaperConfig;
import com.solbelor.rpc.gamebox.GameBoxTransport;
import com.solbelor.rpc.wallpaper.WallpaperTransport;
import com.solbelor.stubs.ScoreServer;
import com.solbelor.stubs.WallpaperServer;

import java.io.IOException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

public final class Device {
  public static final String DEVICE_ID = "356938035643809";

  private Device() {
  }

  public static Application setUp() {
    final Application app = RuntimeEnvironment.getApplication();
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
        .setDeviceId(DEVICE_ID);
    final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    audio.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
    return app;
  }

  /**
   * Starts both stand-ins on 127.0.0.1 and points the transports at them.
   */
  public static void startServers() throws IOException {
    GameBoxTransport.INSTANCE.setConfig(new GameBoxTransportConfig(ScoreServer.start()));
    WallpaperTransport.INSTANCE.setConfig(new WallPaperConfig(WallpaperServer.start()));
  }

  public static void stopServers() {
    ScoreServer.stop();
    WallpaperServer.stop();
  }
}
