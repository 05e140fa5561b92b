/*
 * Runs a timed three-column tapping game in landscape: the boss stands in one slot picked by
 * PaipaiUtil.getBossPosition, two coworkers fill the other two, and the red, green and blue
 * buttons hit the left, middle and right slots. setSurfaceSize must run first, because it scales
 * the bitmaps, builds the rects and sprites, and only then sets _isInitFinished, which run() waits
 * for. run() lowers the countdown once per second, closes and reopens the doors while the boss is
 * moved, and draws a frame each pass. When the countdown reaches zero, run() switches to a
 * game-over loop that counts the shown score upward. onTouchEvent changes the same sprite bitmaps,
 * rects, _pressBtn and hit flags that draw() reads.
 */
package com.solbelor.paipai;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.solbelor.age.util.AgeUtil;
import com.solbelor.paipai.bg.Background;
import com.solbelor.paipai.bg.GameOver;
import com.solbelor.paipai.button.MyButton;
import com.solbelor.paipai.constant.Constant;
import com.solbelor.paipai.button.MyMole;
import com.solbelor.paipai.effect.BGMusicManager;
import com.solbelor.paipai.effect.SoundManager;
import com.solbelor.paipai.effect.VibrateManager;
import com.solbelor.paipai.score.ScoreBar;
import com.solbelor.paipai.sprite.BossSprite;
import com.solbelor.paipai.text.Word;
import com.solbelor.paipai.util.PaipaiUtil;

public class HitBossRunnable extends MyRunnable
{
	/**
	 * Surface size in pixels; every rect and scaled bitmap is a fraction of it, e.g. width 800
	 * gives a boss 800 * 0.2049 = 163 px wide.
	 */
	private int _screenWidth = 0;
	private int _screenHeight = 0;
	private Bitmap _bmpBossHitting = null;
	private Bitmap _bmpBoss = null;
	private Bitmap _bmpDoorClose = null;
	private Bitmap _bmpDoorOpen = null;
	private Bitmap _bmpStuff = null;
	private Bitmap _bmpStuffHited = null;
	private Bitmap _bmpBossHitted = null;
	private Rect _bossLeft, _bossMid, _bossRight;
	private Rect _stuffLeft, _stuffMid, _stuffRight;
	private Rect _stuffHitLeft, _stuffHitMid, _stuffHitRight;
	private Rect _doorCloseRect, _doorOpenRect;
	/**
	 * Volatile so the spin at the start of run() sees the true value written at the end of
	 * setSurfaceSize.
	 */
	private volatile boolean _isInitFinished = false, _isInitBoss = false;
	private boolean _isPaused = false;
	/**
	 * True while the doors are drawn closed; presses then score nothing, and the boss is moved
	 * during this time.
	 */
	private boolean _isDoorClose = false;
	/**
	 * Set by a correct hit and cleared by a miss or a press on closed doors; ACTION_UP reads it to
	 * show the hitted bitmap.
	 */
	private boolean _isBossHitted = false;
	/**
	 * Marks that a coworker shows the hit image and must get its normal bitmap and rect back on
	 * release.
	 */
	private boolean _hasStuffHitted = false;
	/**
	 * Boss slot: 0 left, 1 middle, 2 right, matching red, green and blue.
	 */
	private int _position = 0;
	private int _score = 0;
	/**
	 * 1000 / 25 = 40 ms per frame.
	 */
	private final static long FRAME_INTELVAL = 1000L / 25;
	private BossSprite _boss, _doorClose, _doorOpen, _stuffNo1, _stuffNo2;
	private MyMole _stoolRed, _stoolGreen, _stoolBlue;
	private MyButton _btnRed, _btnGreen, _btnBlue;

	private transient SurfaceHolder _holder;

	private transient Resources _resources;

	/**
	 * Stores references only; everything that depends on size waits for setSurfaceSize.
	 */
	public HitBossRunnable(SurfaceHolder holder, Context context, GameActivity activity)
	{
		_holder = holder;
		_context = context;
		_resources = context.getResources();
		gameActivity = activity;
	}

	@Override
	public void setSurfaceSize(int width, int height)
	{
		// Cleared while objects are rebuilt; it becomes true again only at the end of this method.
		_isInitFinished = false;
		_run = true;
		_screenWidth = width;
		_screenHeight = height;
		Background.init(_screenWidth, _screenHeight, _resources, R.drawable.hit_boss_bg);
		GameOver.init(_screenWidth, _screenHeight, _resources, R.drawable.gameover_bg_landscape);

		_beginTime = System.currentTimeMillis();
		// Must come before initBossAndStuff, which hands _bmpBoss and _bmpStuff to the sprites.
		initBossState();
		initBossAndStuff();
		initDoor();

		// The same -1, 0 and 1 values go to the button and the stool of the same color.
		_btnRed = new MyButton(_resources, _screenWidth, _screenHeight, R.drawable.b_red_p, R.drawable.b_red_p_press, -1, true);
		_btnGreen = new MyButton(_resources, _screenWidth, _screenHeight, R.drawable.b_green_p, R.drawable.b_green_p_press, 0, true);
		_btnBlue = new MyButton(_resources, _screenWidth, _screenHeight, R.drawable.b_blue_p, R.drawable.b_blue_p_press, 1, true);
		_stoolRed = new MyMole(_screenWidth, _screenHeight, _resources,
				R.drawable.hit_boss_stool_red, -1);
		_stoolGreen = new MyMole(_screenWidth, _screenHeight,
				_resources, R.drawable.hit_boss_stool_green, 0);
		_stoolBlue = new MyMole(_screenWidth, _screenHeight,
				_resources, R.drawable.hit_boss_stool_blue, 1);
		// After pause() set _pressHome, the remaining countdown is kept; otherwise the full game
		// time is loaded.
		if (!_pressHome)
		{
			_COUNT_TIME = Constant.HITBOSSGAME_TIME;
		}
		else
		{
			_pressHome = false;
		}
		// Set last, so run() leaves its wait only once every sprite and button exists.
		_isInitFinished = true;
	}

	private void initBossState()
	{
		// Each image is decoded, scaled to a fraction of the screen, and its source recycled
		// unless createScaledBitmap returned the same object, as it does when the size already
		// matches.
		Bitmap tmp = BitmapFactory.decodeResource(_resources, R.drawable.hit_boss_hitting);
		_bmpBossHitting = Bitmap.createScaledBitmap(tmp,
				(int) (_screenWidth * 0.2248), (int) (_screenHeight * 0.6479), true);
		if (tmp != _bmpBossHitting) tmp.recycle();
		tmp = BitmapFactory.decodeResource(_resources, R.drawable.boss);
		_bmpBoss = Bitmap.createScaledBitmap(tmp,
				(int) (_screenWidth * 0.2049), (int) (_screenHeight * 0.6167), true);
		if (tmp != _bmpBoss) tmp.recycle();
		tmp = BitmapFactory.decodeResource(_resources, R.drawable.hit_boss_fellowworker_1);
		_bmpStuff = Bitmap.createScaledBitmap(tmp,
				(int) (_screenWidth * 0.1382), (int) (_screenHeight * 0.6125), true);
		if (tmp != _bmpStuff) tmp.recycle();
		tmp = BitmapFactory.decodeResource(_resources, R.drawable.hit_boss_hitted);
		_bmpBossHitted = Bitmap.createScaledBitmap(tmp,
				(int) (_screenWidth * 0.2049), (int) (_screenHeight * 0.6167), true);
		if (tmp != _bmpBossHitted) tmp.recycle();
		tmp = BitmapFactory.decodeResource(_resources, R.drawable.hit_boss_fellowworker_2);
		_bmpStuffHited = Bitmap.createScaledBitmap(tmp,
				(int) (_screenWidth * 0.18032786), (int) (_screenHeight * 0.5375), true);
		if (tmp != _bmpStuffHited) tmp.recycle();

	}

	private void initDoor()
	{
		// The closed door spans 0.0574 to 0.2635 of the width, the open door only a thin strip
		// from 0.0574 to 0.0843; draw() shifts both by 0.3337 per column.
		_doorCloseRect = new Rect((int) (_screenWidth * 0.0574), (int) (_screenHeight * 0.11875),
				(int) (_screenWidth * 0.2635), (int) (_screenHeight * 0.82705));
		_doorOpenRect = new Rect((int) (_screenWidth * 0.0574), (int) (_screenHeight * 0.11875),
				(int) (_screenWidth * 0.0843), (int) (_screenHeight * 0.82705));
		Bitmap tmp = BitmapFactory.decodeResource(_resources, R.drawable.hit_boss_door_close);
		_bmpDoorClose = Bitmap.createScaledBitmap(tmp,
				(int) (_screenWidth * 0.2061), (int) (_screenHeight * 0.7083), true);
		_doorClose = new BossSprite(500);
		_doorClose.setRect(_doorCloseRect);
		_doorClose.setBossBmp(_bmpDoorClose);
		if (tmp != _bmpDoorClose) tmp.recycle();
		tmp = BitmapFactory.decodeResource(_resources, R.drawable.hit_boss_door_open);
		_bmpDoorOpen = Bitmap.createScaledBitmap(tmp, (int) (_screenWidth * 0.026),
				(int) (_screenHeight * 0.7083), true);
		_doorOpen = new BossSprite(2000);
		_doorOpen.setRect(_doorOpenRect);
		_doorOpen.setBossBmp(_bmpDoorOpen);
		if (tmp != _bmpDoorOpen) tmp.recycle();
	}

	private void initBossAndStuff()
	{
		// Sprite rects are assigned by setBossPosition at the end of this method.
		_boss = new BossSprite(3000);
		_boss.setBossBmp(_bmpBoss);
		_stuffNo1 = new BossSprite(3000);
		_stuffNo1.setBossBmp(_bmpStuff);
		_stuffNo2 = new BossSprite(3000);
		_stuffNo2.setBossBmp(_bmpStuff);
		// With width 800 the boss spans 48 to 212, 313 to 477 or 583 to 747 px, about 0.33 of the
		// width apart, the same step as the doors.
		_bossLeft = new Rect((int) (_screenWidth * 0.0609), (int) (_screenHeight * 0.2145),
				(int) (_screenWidth * 0.2658), (int) (_screenHeight * 0.8312));
		_bossMid = new Rect((int) (_screenWidth * 0.3923), (int) (_screenHeight * 0.2145),
				(int) (_screenWidth * 0.5972), (int) (_screenHeight * 0.8312));
		_bossRight = new Rect((int) (_screenWidth * 0.7295), (int) (_screenHeight * 0.2145),
				(int) (_screenWidth * 0.9344), (int) (_screenHeight * 0.8312));
		_stuffLeft = new Rect((int) (_screenWidth * 0.0972), (int) (_screenHeight * 0.1854),
				(int) (_screenWidth * 0.2354), (int) (_screenHeight * 0.7979));
		_stuffMid = new Rect((int) (_screenWidth * 0.4122), (int) (_screenHeight * 0.1854),
				(int) (_screenWidth * 0.5504), (int) (_screenHeight * 0.7979));
		_stuffRight = new Rect((int) (_screenWidth * 0.7482), (int) (_screenHeight * 0.1854),
				(int) (_screenWidth * 0.8864), (int) (_screenHeight * 0.7979));
		_stuffHitLeft = new Rect((int) (_screenWidth * 0.07962529),
				(int) (_screenHeight * 0.29791668), (int) (_screenWidth * 0.25995317),
				(int) (_screenHeight * 0.8354167));
		_stuffHitMid = new Rect((int) (_screenWidth * 0.41217798),
				(int) (_screenHeight * 0.29791668), (int) (_screenWidth * 0.5925059),
				(int) (_screenHeight * 0.8354167));
		_stuffHitRight = new Rect((int) (_screenWidth * 0.7482436),
				(int) (_screenHeight * 0.29791668), (int) (_screenWidth * 0.9285714),
				(int) (_screenHeight * 0.8354167));
		setBossPosition();
	}

	private void setBossPosition()
	{
		// Cleared so run() repositions only once per door cycle.
		_isInitBoss = false;
		_position = PaipaiUtil.getBossPosition();
		// Restoring the normal bitmaps removes any hit image left over from the last round.
		_boss.setBossBmp(_bmpBoss);
		_stuffNo1.setBossBmp(_bmpStuff);
		_stuffNo2.setBossBmp(_bmpStuff);
		// Coworkers fill the free slots left to right, so a miss on red always hits _stuffNo1 at
		// the left, and a miss on blue always hits _stuffNo2 at the right; onTouchEvent relies on
		// this.
		switch (_position)
		{
			case 0:
				_boss.setRect(_bossLeft);
				_stuffNo1.setRect(_stuffMid);
				_stuffNo2.setRect(_stuffRight);
				break;
			case 1:
				_boss.setRect(_bossMid);
				_stuffNo1.setRect(_stuffLeft);
				_stuffNo2.setRect(_stuffRight);
				break;
			case 2:
				_boss.setRect(_bossRight);
				_stuffNo1.setRect(_stuffLeft);
				_stuffNo2.setRect(_stuffMid);
				break;
			// Any other value keeps the previous rects.
			default:
				break;
		}
	}

	@Override
	public void run()
	{
		try
		{
			Thread.sleep(_SECOND);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		_gameOver = false;
		_canExit = false;
		// Resets both combo counters for a new game.
		_BATTER_COUNT = _Batter = 0;

		BGMusicManager.start();

		long lastFrame = System.currentTimeMillis();
		long time;
		// Spins until setSurfaceSize has built all objects.
		while (_isInitFinished == false)
		{

		}

		while (_run)
		{
			// busy-wait until one frame interval has passed since the last drawn frame
			time = lastFrame;
			while (time < FRAME_INTELVAL + lastFrame)
			{
				time = System.currentTimeMillis();
			}
			if (_isPaused == false)
			{
				// Checked before the decrement, so the frame on which the countdown reaches 0
				// still draws, and the next pass leaves the loop.
				if (_COUNT_TIME == 0)
				{
					break;
				}
				if ((System.currentTimeMillis() - _beginTime) >= _SECOND)
				{
					_COUNT_TIME--;
					_beginTime = System.currentTimeMillis();
				}

				// Doors stay closed for half a _SECOND after _timeClock, then reopen showing the
				// normal boss bitmap.
				if (_isDoorClose)
				{
					if ((System.currentTimeMillis() - _timeClock) >= (_SECOND / 2))
					{
						_isDoorClose = false;
						_boss.setBossBmp(_bmpBoss);
						SoundManager.playOpenDoor();
					}
				}
				// When the boss sprite reports canDelete, the doors close and _isInitBoss makes
				// the block below move the boss in the same frame and restart the door timer.
				if (_boss.canDelete() == true)
				{
					_isInitBoss = true;
					_isDoorClose = true;
					SoundManager.playCloseDoor();
				}
				if (_isInitBoss)
				{
					setBossPosition();
					_timeClock = System.currentTimeMillis();
				}
				// lastFrame advances only on drawn frames, so while paused the inner wait ends at
				// once and the loop just rechecks the flag.
				lastFrame = time;
				draw(time);
			}
		}
		// Vibrates at the end of the countdown unless _quit is set.
		if (!_quit)
		{
			VibrateManager.vibrate();
		}

		BGMusicManager.pause();
		gameOverInitLand(_screenWidth, _screenHeight, Constant.HITBOSSGAME_PASS_SCORE, _score, Constant.PRE_HITBOSS_BEST_SCORE);
		while (_run)
		{
			time = lastFrame;
			while (time < (FRAME_INTELVAL + lastFrame))
			{
				time = System.currentTimeMillis();
			}
			// Touches on the game-over screen are enabled two _SECOND after _beginTime.
			if ((System.currentTimeMillis() - _beginTime) >= (_SECOND * 2))
			{
				_cantouch = true;
			}
			if (_isPaused == false)
			{
				// After half a _SECOND, the shown scores rise by 1 per frame toward their targets,
				// e.g. a score of 30 takes 30 frames, about 1.2 s.
				if (System.currentTimeMillis() - _timeClock >= (_SECOND / 2))
				{
					if (_YOURSCORE < _score)
					{
						_YOURSCORE++;
					}
					if (Comments.TOTAL_SCORE < _totalScore)
					{
						Comments.TOTAL_SCORE++;
					}
				}
				// Leaves the game-over loop once _canExit is true, then exit() runs.
				if (_canExit)
				{
					break;
				}
				lastFrame = time;
				drawGameOver(time, _holder, Constant.HITBOSSGAME_PASS_SCORE, true);

			}
		}
		exit();
	}

	@Override
	public void pause()
	{
		_isPaused = true;
		// Tells the next setSurfaceSize to keep the remaining countdown.
		_pressHome = true;
		BGMusicManager.pause();
	}

	@Override
	public void resume()
	{
		_isPaused = false;
		BGMusicManager.start();
	}

	private void draw(long time)
	{
		// Locking on the holder serialises canvas use with other code that synchronizes on it.
		synchronized (_holder)
		{
			Canvas c = null;
			try
			{
				c = _holder.lockCanvas();
				// lockCanvas gives null when no surface is available; the frame is skipped, and
				// finally does not unlock.
				if (c == null)
				{
					return;
				}

				// Background
				Background.drawBg(c);

				// _pressBtn 0, 1 or 2 draws that button pressed; ACTION_UP sets it back to -1.
				switch (_pressBtn)
				{
					case 0:
						_btnRed.drawPress(c);
						_btnGreen.drawNormal(c);
						_btnBlue.drawNormal(c);
						break;
					case 1:
						_btnRed.drawNormal(c);
						_btnGreen.drawPress(c);
						_btnBlue.drawNormal(c);
						break;
					case 2:
						_btnRed.drawNormal(c);
						_btnGreen.drawNormal(c);
						_btnBlue.drawPress(c);
						break;
					default:
						_btnRed.drawNormal(c);
						_btnGreen.drawNormal(c);
						_btnBlue.drawNormal(c);
						break;
				}
				// stools
				_stoolRed.draw(c);
				_stoolGreen.draw(c);
				_stoolBlue.draw(c);

				// Stools, then people, then doors, so the doors cover the people.
				_boss.draw(c);
				_stuffNo1.draw(c);
				_stuffNo2.draw(c);

				if (!_isDoorClose)
				{
					// One rect and sprite are reused for all three columns; with width 800, column
					// 1's open strip runs from 312 to 334 px.
					for (int i = 0; i < 3; i++)
					{
						_doorOpenRect.set(
								(int) (_screenWidth * (0.0574 + 0.3337 * i)),
								(int) (_screenHeight * 0.11875),
								(int) (_screenWidth * (0.0843 + 0.3337 * i)),
								(int) (_screenHeight * 0.82705));
						_doorOpen.setRect(_doorOpenRect);
						_doorOpen.draw(c);
					}
				}
				else
				{
					for (int i = 0; i < 3; i++)
					{
						_doorCloseRect.set(
								(int) (_screenWidth * (0.0574 + 0.3337 * i)),
								(int) (_screenHeight * 0.11875),
								(int) (_screenWidth * (0.2635 + 0.3337 * i)),
								(int) (_screenHeight * 0.82705));
						_doorClose.setRect(_doorCloseRect);
						_doorClose.draw(c);
					}
				}
				// ScoreBar
				ScoreBar.drawScoreBarLandscape(c, _score);
				ScoreBar.drawCountDownLandscape(c, _COUNT_TIME);

				// Word
				Word.draw(c);
			}
			finally
			{
				if (c != null)
				{
					_holder.unlockCanvasAndPost(c);
				}
			}
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Coordinates are truncated to int for Rect.contains.
		int x = (int) event.getX(), y = (int) event.getY();
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:

				// After game over, presses go to touch() for the game-over screen.
				if (_gameOver)
				{
					touch(x, y);
				}
				else
				{
					if (_isDoorClose)
					{
						_isBossHitted = false;
					}
					else
					{
						// The three button checks are independent, so overlapping rects could fire
						// more than one.
						if (_btnRed.getRect().contains(x, y))
						{
							// A wrong press means the boss is in slot 1 or 2, where _stuffNo1
							// stands at the left.
							if (_position == 0)
							{
								doAction(0, x, y);
							}
							else
							{
								// A miss resets both combo counters and shows the hit coworker
								// until release.
								Word.setText("Oops", x, y);
								VibrateManager.vibrate();
								SoundManager.playOOPS();
								_BATTER_COUNT = 0;
								_Batter = 0;
								_isBossHitted = false;
								_stuffNo1.setBossBmp(_bmpStuffHited);
								_stuffNo1.setRect(_stuffHitLeft);
								_hasStuffHitted = true;
							}
							_pressBtn = 0;
							SoundManager.playbuttonClick();

						}
						if (_btnGreen.getRect().contains(x, y))
						{
							if (_position == 1)
							{
								doAction(0, x, y);
							}
							else
							{
								Word.setText("Oops", x, y);
								VibrateManager.vibrate();
								SoundManager.playOOPS();
								_BATTER_COUNT = 0;
								_Batter = 0;
								_isBossHitted = false;
								// The middle coworker is _stuffNo1 when the boss is at the left,
								// otherwise _stuffNo2.
								if (_position == 0)
								{
									_stuffNo1.setBossBmp(_bmpStuffHited);
									_stuffNo1.setRect(_stuffHitMid);
								}
								else
								{
									_stuffNo2.setBossBmp(_bmpStuffHited);
									_stuffNo2.setRect(_stuffHitMid);
								}
								_hasStuffHitted = true;
							}
							_pressBtn = 1;
							SoundManager.playbuttonClick();

						}
						if (_btnBlue.getRect().contains(x, y))
						{
							// A wrong press means the boss is in slot 0 or 1, where _stuffNo2
							// stands at the right.
							if (_position == 2)
							{
								doAction(0, x, y);
							}
							else
							{
								Word.setText("Oops", x, y);
								VibrateManager.vibrate();
								SoundManager.playOOPS();
								_BATTER_COUNT = 0;
								_Batter = 0;
								_isBossHitted = false;
								_stuffNo2.setBossBmp(_bmpStuffHited);
								_stuffNo2.setRect(_stuffHitRight);
								_hasStuffHitted = true;
							}
							_pressBtn = 2;
							SoundManager.playbuttonClick();
						}

					}
				}
				break;
			case MotionEvent.ACTION_UP:
				// doAction shows the hitting bitmap while the finger is down; the hitted bitmap
				// appears only on release.
				if (_isBossHitted == true)
				{
					_boss.setBossBmp(_bmpBossHitted);
				}
				if (_hasStuffHitted)
				{
					// Reads _pressBtn before it is reset to -1, to know which coworker to restore.
					switch (_pressBtn)
					{
						case 0:
							_stuffNo1.setBossBmp(_bmpStuff);
							_stuffNo1.setRect(_stuffLeft);
							break;
						case 1:
							if (_position == 0)
							{
								_stuffNo1.setBossBmp(_bmpStuff);
								_stuffNo1.setRect(_stuffMid);
							}
							else
							{
								_stuffNo2.setBossBmp(_bmpStuff);
								_stuffNo2.setRect(_stuffMid);
							}
							break;
						case 2:
							_stuffNo2.setBossBmp(_bmpStuff);
							_stuffNo2.setRect(_stuffRight);
							break;
						default:
							break;
					}
					_hasStuffHitted = false;
				}
				_pressBtn = -1;
				break;
		}

		return true;
	}

	@Override
	protected void recycle()
	{
		// Frees every bitmap built in the init methods; the buttons release their own.
		AgeUtil.recycle(_bmpBossHitting);
		AgeUtil.recycle(_bmpBoss);
		AgeUtil.recycle(_bmpDoorClose);
		AgeUtil.recycle(_bmpDoorOpen);
		AgeUtil.recycle(_bmpStuff);
		AgeUtil.recycle(_bmpBossHitted);
		AgeUtil.recycle(_bmpStuffHited);
		_btnRed.release();
		_btnGreen.release();
		_btnBlue.release();
	}

	@Override
	public void doAction(int btn, int x, int y)
	{
		_score++;
		_boss.setBossBmp(_bmpBossHitting);
		_isBossHitted = true;
		_BATTER_COUNT++;
		_Batter++;
		// Hits 1 to 3 do nothing; hit 4 shows "Good!" and plays the sound, hits 5 to 8 play the
		// sound only, and hit 9 shows "Excellent!" and resets the count to 0.
		if (_BATTER_COUNT >= 4
				&& _BATTER_COUNT < 9)
		{
			if (_BATTER_COUNT == 4)
			{
				Word.setText("Good!", x, y);
			}
			SoundManager.playGood();
		}
		if (_BATTER_COUNT >= 9)
		{
			// Fireworks appear 250 px above the touch point.
			Word.setFireWorks(x, y-250);
			Word.setText("Excellent!", x, y);
			SoundManager.playExcellent();
			// _Batter is checked only at every ninth hit: 9, 18 and so on up to 54, which exceeds
			// 50, plays the sound and drops to 10. The sound then returns at 55, after 45 more
			// hits.
			if (_Batter > 50)
			{
				SoundManager.playGreat();
				_Batter = 10;
			}
			_BATTER_COUNT = 0;
		}
	}
}
