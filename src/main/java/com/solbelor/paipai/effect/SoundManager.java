/*
 * Plays short effect sounds from one static SoundPool at a volume that is fixed when init runs.
 * Sounds play only while an effect flag, stored in default preferences, is on. init stores the
 * context, builds the pool and loads every clip, then reads the volume and the flag. Each play
 * method calls ensureInit first, so after release the next sound rebuilds the pool with the stored
 * context. init must therefore have run at least once.
 */
package com.solbelor.paipai.effect;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.solbelor.paipai.R;
import com.solbelor.paipai.constant.Constant;
import com.solbelor.util.preference.DefaultPreferenceUtil;

public class SoundManager {
    private static Context _ctx = null;
    private static SoundPool _soundPool = null;
    /**
     * On by default until init reads the stored preference.
     */
    private static boolean _isEfSoundOn = true;
    private static int _openId;
    private static int _closeId;
    private static int _buttonClickId;
    private static int _oopsId;
    private static int _goodId;
    private static int _excellentId;
    private static int _greatId;
    private static int _winId;
    private static int _gameOverId;
    private static float _streamVolume;

    /**
     * The context is replaced on every call, but the pool is built only when it is absent. Clips
     * already loaded are kept.
     */
    public static void init(Context gContext) {
        _ctx = gContext;
        ensureInit();
        AudioManager audioManager = (AudioManager) gContext
                .getSystemService(Context.AUDIO_SERVICE);
        // The volume index as a share of its maximum, the 0 to 1 scale that play takes. It is read
        // once here, so later system volume changes are not picked up.
        _streamVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Read after the pool is built, so the clips load even when effects are off.
        _isEfSoundOn = DefaultPreferenceUtil.getBoolean(gContext,
                Constant.PREF_ENABLE_BUTTON_MUSIC, true);
    }

    private static void ensureInit() {
        if (_soundPool == null) {
            // Allows up to 10 sounds to play at once on the music stream.
            _soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
            // load returns the id that play needs. Loading runs asynchronously, so a play right
            // after a rebuild may be silent.
            _buttonClickId = _soundPool.load(_ctx, R.raw.button, 0);
            _oopsId = _soundPool.load(_ctx, R.raw.oops, 0);
            _goodId = _soundPool.load(_ctx, R.raw.good, 0);
            _excellentId = _soundPool.load(_ctx, R.raw.excellent, 0);
            _greatId = _soundPool.load(_ctx, R.raw.great, 0);
            _winId = _soundPool.load(_ctx, R.raw.win, 0);
            _gameOverId = _soundPool.load(_ctx, R.raw.gameover, 0);
            _openId = _soundPool.load(_ctx, R.raw.open, 0);
            _closeId = _soundPool.load(_ctx, R.raw.close, 0);
        }
    }

    public static void playOpenDoor() {
        if (_isEfSoundOn) {
            ensureInit();
            // The arguments are left and right volume, priority 0, loop 0 so the sound plays once,
            // and rate 1.0 for normal speed.
            _soundPool.play(_openId, _streamVolume, _streamVolume, 0, 0, 1.0f);
        }
    }

    public static void playCloseDoor() {
        if (_isEfSoundOn) {
            ensureInit();
            _soundPool.play(_closeId, _streamVolume, _streamVolume, 0, 0, 1.0f);
        }
    }

    public static void playWin() {
        if (_isEfSoundOn) {
            ensureInit();
            _soundPool.play(_winId, _streamVolume, _streamVolume, 0, 0, 1.0f);
        }
    }

    public static void playGreat() {
        if (_isEfSoundOn) {
            ensureInit();
            _soundPool
                    .play(_greatId, _streamVolume, _streamVolume, 0, 0, 1.0f);
        }
    }

    public static void playGameOver() {
        if (_isEfSoundOn) {
            ensureInit();
            _soundPool.play(_gameOverId, _streamVolume, _streamVolume, 0, 0,
                    1.0f);
        }
    }

    public static void playbuttonClick() {
        if (_isEfSoundOn) {
            ensureInit();
            _soundPool.play(_buttonClickId, _streamVolume, _streamVolume, 0, 0,
                    1.0f);
        }
    }

    public static void playOOPS() {
        if (_isEfSoundOn) {
            ensureInit();
            _soundPool.play(_oopsId, _streamVolume, _streamVolume, 0, 0, 1.0f);
        }
    }

    public static void playGood() {
        if (_isEfSoundOn) {
            ensureInit();
            _soundPool.play(_goodId, _streamVolume, _streamVolume, 0, 0, 1.0f);
        }
    }

    public static void playExcellent() {
        if (_isEfSoundOn) {
            ensureInit();
            _soundPool.play(_excellentId, _streamVolume, _streamVolume, 0, 0,
                    1.0f);
        }
    }

    /**
     * Only the flag changes, and the loaded pool is kept. Turning effects back on needs no reload.
     */
    public static void savePreference(boolean b) {
        _isEfSoundOn = b;
        DefaultPreferenceUtil.setBoolean(_ctx,
                Constant.PREF_ENABLE_BUTTON_MUSIC, _isEfSoundOn);
    }

    /**
     * Needs a built pool. Clearing the field makes the next play method rebuild and reload it.
     */
    public static void release() {
        _soundPool.release();
        _soundPool = null;
    }
}
