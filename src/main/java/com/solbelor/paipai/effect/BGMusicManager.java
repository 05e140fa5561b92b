/*
 * Keeps two looping tracks in static players that are shared across the app. One on/off flag,
 * stored in default preferences, gates both tracks. init must run before any other call, because
 * the play and pause methods use the players without null checks. After release, init must run
 * again.
 */
package com.solbelor.paipai.effect;

import android.content.Context;
import android.media.MediaPlayer;

import com.solbelor.paipai.R;
import com.solbelor.paipai.constant.Constant;
import com.solbelor.util.preference.DefaultPreferenceUtil;

public class BGMusicManager {
    private static MediaPlayer _player = null;
    private static MediaPlayer _bgPlayer = null;
    private static Context _ctx = null;
    /**
     * Mirrors the stored preference and is read only when a track is started.
     */
    private static boolean isBackgroundOn = false;

    public static void init(Context gContext) {
        // Only the first context is kept. Both players are released and created again on every
        // call, so no earlier player is left playing.
        if (_ctx == null)
            _ctx = gContext;
        release();
        _player = MediaPlayer.create(_ctx, R.raw.bgmusic);
        _player.setLooping(true);
        _player.setVolume(0.5f, 0.5f);
        _bgPlayer = MediaPlayer.create(_ctx, R.raw.bj1);
        _bgPlayer.setLooping(true);
        _bgPlayer.setVolume(0.5f, 0.5f);
        isBackgroundOn = DefaultPreferenceUtil.getBoolean(gContext,
                Constant.PREF_ENABLE_BACKGROUND_MUSIC, true);
    }

    /**
     * Saves the flag but neither starts nor stops playback. The next call to start or bgStart acts
     * on it.
     */
    public static void setbgMusicPlay(boolean isOn) {
        isBackgroundOn = isOn;
        DefaultPreferenceUtil.setBoolean(_ctx,
                Constant.PREF_ENABLE_BACKGROUND_MUSIC, isBackgroundOn);
    }

    public static void pause() {
        if (_player.isPlaying()) {
            _player.pause();
        }
    }

    /**
     * With the flag off this does nothing, so a track that is already playing keeps going.
     */
    public static void start() {
        if (isBackgroundOn) {
            _player.start();
        }
    }

    public static void bgStart() {
        if (isBackgroundOn) {
            _bgPlayer.start();
        } else {
            if (_bgPlayer.isPlaying())
                _bgPlayer.pause();
        }
    }

    /**
     * Like pause, this also stops a player left running when the flag was turned off.
     */
    public static void bgPause() {
        if (_bgPlayer.isPlaying()) {
            _bgPlayer.pause();
        }
    }

    /**
     * The fields are set to null so that a repeated release, including the one inside init, skips
     * players that are already freed.
     */
    public static void release() {
        if (_player != null) {
            _player.stop();
            _player.release();
            _player = null;
        }
        if (_bgPlayer != null) {
            _bgPlayer.stop();
            _bgPlayer.release();
            _bgPlayer = null;
        }
    }
}
