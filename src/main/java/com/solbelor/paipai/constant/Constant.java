/*
 * Shared values for the app: preference keys for sound and vibration and for each game's best
 * score, per-game time limits and pass scores, the font asset path, and three colour codes.
 */
package com.solbelor.paipai.constant;

public class Constant {
    public static final String PACHAGE_NAME = "com.solbelor.paipai";
    /**
     * This key and the next hold the on/off flags read by BGMusicManager and SoundManager, which
     * both default to on.
     */
    public static final String PREF_ENABLE_BACKGROUND_MUSIC = "isBGMusicOn";
    public static final String PREF_ENABLE_BUTTON_MUSIC = "isButtonMusicOn";
    public static final String PRE_STAIR_BEST_SCORE = "stair_best_score";
    public static final String PRE_ICECREAM_BEST_SCORE = "icecream_best_score";
    public static final String PRE_WORD_BEST_SCORE = "word_best_score";
    public static final String PRE_GESTURE_BEST_SCORE = "gesture_best_score";
    public static final String PRE_HITBOSS_BEST_SCORE = "hitboss_best_score";

    public static final String PREF_ENABLE_VIBRATOR = "enableVibrator";

    /**
     * The time limits pair by game name with the pass scores below.
     */
    public static final int STAIRGAME_TIME = 20;
    public static final int WORDGAME_TIME = 20;
    public static final int ICECREAMGAME_TIME = 20;
    public static final int GESTUREGAME_TIME = 25;
    public static final int HITBOSSGAME_TIME = 30;

    public static final int STAIRGAME_PASS_SCORE = 40;
    public static final int WORDGAME_PASS_SCORE = 30;
    public static final int ICECREAMGAME_PASS_SCORE = 25;
    public static final int GESTUREGAME_PASS_SCORE = 25;
    public static final int HITBOSSGAME_PASS_SCORE = 100;
    /**
     * A path inside the app's assets.
     */
    public static final String FONT_PATH = "fonts/snap.ttf";

    /**
     * The colour codes run consecutively from 0.
     */
    public static final int RED = 0;
    public static final int GREEN = 1;
    public static final int BLUE = 2;
}
