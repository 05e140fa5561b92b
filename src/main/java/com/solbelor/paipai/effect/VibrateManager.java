/*
 * Vibrates the device in a fixed double pulse when a flag allows it. The flag is stored in default
 * preferences and defaults to on. init must run first to obtain the vibrator service.
 */
package com.solbelor.paipai.effect;

import android.content.Context;
import android.os.Vibrator;

import com.solbelor.paipai.constant.Constant;
import com.solbelor.util.preference.DefaultPreferenceUtil;

public class VibrateManager {
    private static Context _ctx = null;
    private static Vibrator _vibrator;

    /**
     * Public, so a direct write changes behaviour without saving. setVibrate also stores the
     * value.
     */
    public static boolean needVibrate = true;

    public static void init(Context gContext) {
        _ctx = gContext;
        needVibrate = DefaultPreferenceUtil.getBoolean(gContext,
                Constant.PREF_ENABLE_VIBRATOR, true);
        if (_vibrator == null) {
            _vibrator = (Vibrator) _ctx
                    .getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    public static void setVibrate(boolean isOn) {
        needVibrate = isOn;
        DefaultPreferenceUtil.setBoolean(_ctx,
                Constant.PREF_ENABLE_VIBRATOR, isOn);
    }

    public static void vibrate() {
        if (needVibrate) {
            // The pattern alternates wait and vibrate times in milliseconds: two 300 ms pulses
            // separated by 150 ms. The value -1 plays the pattern once without repeating.
            _vibrator.vibrate(new long[] { 0, 300, 150, 300, 150, 0 }, -1);
        }
    }
}
