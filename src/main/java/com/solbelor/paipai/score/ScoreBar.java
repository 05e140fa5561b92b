/*
 * Draws the score bar, countdown and game-over summary onto a Canvas from static state shared by
 * all methods. initScoreBar has to run first for the orientation in use: it sets up both paints
 * with the asset font, then decodes and scales the bar bitmap and stores its target rect and the
 * screen size. Portrait and landscape keep separate size, bitmap and rect fields, and each draw
 * method reads only its own set. Every text position is a fraction of the stored screen size, and
 * recycle frees the scaled bitmaps.
 */
package com.solbelor.paipai.score;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.solbelor.paipai.R;
import com.solbelor.paipai.constant.Constant;

public class ScoreBar {
	/**
	 * Set only by a portrait init and read by the portrait draw methods, so these stay 0 until
	 * that call.
	 */
	private static int _sw;
	private static int _sh;
	private static int _sw_land;
	private static int _sh_land;
	private static Bitmap _scoreBar;
	private static Bitmap _scoreBar_landscape;
	private static Bitmap _b;
	private static Rect _rectScoreBar;
	private static Rect _rectScoreBar_landscape;
	/**
	 * The score paint draws the bar numbers and the game-over paint draws the summary; init gives
	 * both the same colour, size 25 and typeface.
	 */
	private static Paint _scorePaint = new Paint();
	private static Paint _gameOverPaint = new Paint();
	private static Resources _res;
	private static Typeface _face;

	public static void initScoreBar(Resources res, int srcWidth, int srcHeight,
			boolean landscape) {
		_scorePaint.setAntiAlias(true);
		_scorePaint.setColor(Color.parseColor("#fd2d04"));
		_scorePaint.setTextSize(25);

		_res = res;
		// The font is loaded from assets again on every init call.
		_face = Typeface.createFromAsset(_res.getAssets(), Constant.FONT_PATH);
		_gameOverPaint.setAntiAlias(true);
		_gameOverPaint.setColor(Color.parseColor("#fd2d04"));
		_gameOverPaint.setTextSize(25);
		_gameOverPaint.setTypeface(_face);
		_scorePaint.setTypeface(_face);

		if (landscape) {
			_sw_land = srcWidth;
			_sh_land = srcHeight;
			_b = BitmapFactory.decodeResource(res, R.drawable.score_landscape);
			// With a 1000x480 screen, the bitmap is scaled to 796x79 and the rect spans x 101 to
			// 898 and y 0 to 79, so the bar sits near the middle with about 100 px on each side.
			_scoreBar_landscape = Bitmap.createScaledBitmap(_b, (int) (_sw_land * 0.7962529),
					(int) (_sh_land * 0.16458334), true);
			// createScaledBitmap can return its input when the size already matches, so the source
			// is recycled only when a new bitmap was made.
			if (_b != _scoreBar_landscape) _b.recycle();
			_rectScoreBar_landscape = new Rect((int) (_sw_land * 0.10187354), 0, (int) (_sw_land * 0.8981265),
					(int) (_sh_land * 0.16458334));
		} else {
			_sw = srcWidth;
			_sh = srcHeight;
			_b = BitmapFactory.decodeResource(res, R.drawable.score);
			// The bar is full width and about 9.5% of the height, for example 75 px on an 800 px
			// high screen.
			_scoreBar = Bitmap.createScaledBitmap(_b, srcWidth, (int) (srcHeight * 0.094847776), true);
			if (_b != _scoreBar) _b.recycle();
			_rectScoreBar = new Rect(0, 0, srcWidth, (int) (srcHeight * 0.094847776));
		}
	}

	public static void drawScoreBar(Canvas canvas, int score) {
		// With a null source rect the whole bitmap is stretched into the stored rect.
		canvas.drawBitmap(_scoreBar, null, _rectScoreBar, null);
		// The baseline is about 5.8% of the height, for example 46 on an 800 px screen, which lies
		// inside the 75 px bar.
		canvas.drawText(String.valueOf(score), (int) (_sw * 0.36458334),
				(int) (_sh * 0.017564403 * 3.3), _scorePaint);
	}

	/**
	 * The countdown uses the same baseline as the score and sits at 84% of the width.
	 */
	public static void drawCountDown(Canvas canvas, int time) {
		canvas.drawText(String.valueOf(time), (int) (_sw * 0.84375),
				(int) (_sh * 0.017564403 * 3.3), _scorePaint);
	}
	
	public static void drawScoreBarLandscape(Canvas canvas, int score) {
		canvas.drawBitmap(_scoreBar_landscape, null, _rectScoreBar_landscape, null);
		// The landscape baseline is about 10.8% of the height, for example 52 on a 480 px screen,
		// inside the 79 px bar.
		canvas.drawText(String.valueOf(score), (int) (_sw_land * 0.3735363),
				(int) (_sh_land * 0.027083334 * 4.0), _scorePaint);
	}

	public static void drawCountDownLandscape(Canvas canvas, int time) {
		canvas.drawText(String.valueOf(time), (int) (_sw_land * 0.70725995),
				(int) (_sh_land * 0.027083334 * 4.0), _scorePaint);
	}
	
	public static void drawScore(Canvas canvas, int bestScore, int passLine,
			int score, int total) {
		// This needs _res and the portrait size from init. It draws four label-plus-value lines at
		// one x, with baselines about 8.9% of the height apart, from 27.5% to 54.2%.
		canvas.drawText(_res.getString(R.string.best) + String.valueOf(bestScore),
				(int) (_sw * 0.21875), (int) (_sh * 0.27517563), _gameOverPaint);
		canvas.drawText(_res.getString(R.string.passline)
				+ String.valueOf(passLine), (int) (_sw * 0.21875),
				(int) (_sh * 0.3641686), _gameOverPaint);
		canvas.drawText(_res.getString(R.string.yourscore)
				+ String.valueOf(score), (int) (_sw * 0.21875),
				(int) (_sh * 0.4531616), _gameOverPaint);
		canvas.drawText(_res.getString(R.string.total) + String.valueOf(total), (int) (_sw * 0.21875),
				(int) (_sh * 0.5421616), _gameOverPaint);
	}

	public static void drawScoreLandscape(Canvas canvas, int bestScore, int passLine,
			int score, int total) {
		// These are the same four lines using the landscape size, with baselines about 11.9% of
		// the height apart.
		canvas.drawText(_res.getString(R.string.best) + String.valueOf(bestScore),
				(int) (_sw_land * 0.1798829), (int) (_sh_land * 0.29375), _gameOverPaint);
		canvas.drawText(_res.getString(R.string.passline)
				+ String.valueOf(passLine), (int) (_sw_land * 0.1798829),
				(int) (_sh_land * 0.4125), _gameOverPaint);
		canvas.drawText(_res.getString(R.string.yourscore)
				+ String.valueOf(score), (int) (_sw_land * 0.1798829),
				(int) (_sh_land * 0.53125), _gameOverPaint);
		canvas.drawText(_res.getString(R.string.total) + String.valueOf(total), (int) (_sw_land * 0.1798829),
				(int) (_sh_land * 0.65025), _gameOverPaint);
	}

	/**
	 * Only bitmaps that an init call created are non-null here.
	 */
	public static void recycle() {
		if (_scoreBar != null) {
			_scoreBar.recycle();
		}
		if (_scoreBar_landscape != null) {
			_scoreBar_landscape.recycle();
		}
	}
}
