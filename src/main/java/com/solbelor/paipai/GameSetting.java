/*
 * Portrait settings screen with three checkboxes for button sounds, background music and
 * vibration. init registers listeners, loads the stored values into the fields (defaulting to
 * true) and unchecks the boxes of disabled options; each listener copies its box's state into its
 * field. Only the Close button pushes the fields to the sound, music and vibration managers and
 * finishes.
 */
package com.solbelor.paipai;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.solbelor.paipai.constant.Constant;
import com.solbelor.paipai.effect.BGMusicManager;
import com.solbelor.paipai.effect.SoundManager;
import com.solbelor.paipai.effect.VibrateManager;
import com.solbelor.util.preference.DefaultPreferenceUtil;

public class GameSetting extends Activity {
    private Button _btnClose;
    private CheckBox _checkboxSound;
    private CheckBox _checkboxBg;
    private CheckBox _checkboxVib;

    /**
     * Placeholders only; init overwrites all three from preferences before the screen is shown.
     */
    private boolean _playButtonSound = false;
    private boolean _playBgMusic = false;
    private boolean _enbleVib = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.setting);
        init();
    }

    private void init() {
        _checkboxSound = (CheckBox) findViewById(R.id.check_button_sound);
        _checkboxSound
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                            boolean isChecked) {
                        SoundManager.playbuttonClick();
                        // The new state is only kept in the field until Close calls
                        // savePreference.
                        _playButtonSound = isChecked;
                    }
                });

        _btnClose = (Button) findViewById(R.id.close);
        _btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SoundManager.playbuttonClick();
                // Values are handed over before finish, so closing is the only way a change takes
                // effect.
                savePreference();
                finish();
            }
        });

        _checkboxBg = (CheckBox) findViewById(R.id.check_button_bg);
        _checkboxBg
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                            boolean isChecked) {
                        SoundManager.playbuttonClick();
                        _playBgMusic = isChecked;
                    }
                });

        _checkboxVib = (CheckBox) findViewById(R.id.check_button_vib);
        _checkboxVib
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                            boolean isChecked) {
                        SoundManager.playbuttonClick();
                        _enbleVib = isChecked;
                    }
                });

        // The listeners are already registered, so setChecked(false) runs one only if that box was
        // checked, playing a click and storing false again; boxes for enabled options keep their
        // layout state.
        getPreference(this);
        if (!_playButtonSound) {
            _checkboxSound.setChecked(false);
        }
        if (!_playBgMusic) {
            _checkboxBg.setChecked(false);
        }
        if (!_enbleVib) {
            _checkboxVib.setChecked(false);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling the superclass, so Activity's default key handling is
        // skipped on this screen.
        return false;
    }

    private void getPreference(Context context) {
        // A missing key counts as enabled, so on first run all three options are on.
        _playButtonSound = DefaultPreferenceUtil.getBoolean(context, Constant.PREF_ENABLE_BUTTON_MUSIC, true);
        _playBgMusic = DefaultPreferenceUtil.getBoolean(context, Constant.PREF_ENABLE_BACKGROUND_MUSIC, true);
        _enbleVib = DefaultPreferenceUtil.getBoolean(context, Constant.PREF_ENABLE_VIBRATOR, true);
    }

    private void savePreference() {
        // This method writes no preferences itself; it passes each value to its manager.
        SoundManager.savePreference(_playButtonSound);

        BGMusicManager.setbgMusicPlay(_playBgMusic);
        VibrateManager.setVibrate(_enbleVib);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
