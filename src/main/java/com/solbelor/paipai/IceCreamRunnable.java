/*
 * Runs a timed color-matching game drawn on a SurfaceHolder: a short row of red, green or blue
 * ice-cream sprites falls into place, and the player taps the button whose color matches the front
 * sprite. setSurfaceSize scales the bitmaps, builds the buttons and then sets _isInitFinished,
 * which run() spins on before its frame loop starts. The frame loop counts _COUNT_TIME down once
 * per _SECOND, settles the sprites and draws; when the count reaches zero a second loop animates
 * the game-over scores until _canExit. Touches on the UI thread go through doAction, which shares
 * the lock on this with the frame loop's update block and asks for a new row through _isInitBall.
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
import com.solbelor.paipai.effect.BGMusicManager;
import com.solbelor.paipai.effect.SoundManager;
import com.solbelor.paipai.effect.VibrateManager;
import com.solbelor.paipai.score.ScoreBar;
import com.solbelor.paipai.sprite.MySprite;
import com.solbelor.paipai.text.Word;
import com.solbelor.paipai.util.PaipaiUtil;

import java.util.LinkedList;

public class IceCreamRunnable extends MyRunnable
{
	// ---Constances---
	private static final long FRAME_INTELVAL = 40;

	// ---Fields---
	private transient SurfaceHolder holder;
	private transient Resources _resources;

	private int _screenWidth = 0;
	private int _screenHeight = 0;
	/**
	 * Volatile because setSurfaceSize writes it on another thread while run() spins on it, so the
	 * spinning thread sees the change.
	 */
	private volatile boolean _isInitFinished = false;
	/**
	 * Set by doAction under the lock and cleared by the frame loop after it rebuilds the row.
	 */
	private boolean _isInitBall = false;
	private boolean _isPaused = false; //--- When press HOME

	private Bitmap _redIce;
	private Bitmap _greenIce;
	private Bitmap _blueIce;

	//--- 0:Red, 1:Green, 2:Blue
	private int[] _randomColor = null;
	/**
	 * Index into _randomColor of the color the next tap must match.
	 */
	private int _count = 0;
	/**
	 * Size of _list when the sprites were last settled; a larger value than the current size tells
	 * how many sprites were removed since.
	 */
	private int _listCount = 0;
	private MySprite _ball = null;
	private LinkedList<MySprite> _list = new LinkedList<MySprite>();

	private int _score = 0; // --Total score

	private Bitmap _bg_1;
	private Bitmap _bg_2;
	private boolean _isTouchEnabled = false;

	//--- Use to draw the Ball
	private int POSITION_SPACING_VALUE; //--- The value of spacing between each icecream
	private Rect _rect;

	//--- Buttons
	private MyButton _btnRed;
	private MyButton _btnGreen;
	private MyButton _btnBlue;

	/**
	 * @param holder
	 *            The surface holder to draw on
	 * @param context
	 * @param activity
	 *            The game activity that owns this runnable
	 */
	public IceCreamRunnable(SurfaceHolder holder, Context context, GameActivity activity)
	{
		this.holder = holder;
		_resources = context.getResources();

		_context = context;

		gameActivity = activity;
	}

	/**
	 * Sets the screen size and initializes the game resources.
	 */
	public void setSurfaceSize(int width, int height)
	{

		// Cleared first so that run() keeps waiting while the resources are rebuilt.
		_isInitFinished = false;
		_run = true;
		_screenWidth = width;
		_screenHeight = height;
		//---The Target distance is 0.2 times the screenlenght
		POSITION_SPACING_VALUE = (int) (-_screenHeight * 0.2D);
		_beginTime = System.currentTimeMillis();
		initBmpAndRect();
		Background.init(_screenWidth, _screenHeight, _resources, R.drawable.chuanchuan_bg);
		GameOver.init(_screenWidth, _screenHeight, _resources, R.drawable.gameover_bg);
		_btnRed = new MyButton(_resources, _screenWidth, _screenHeight, R.drawable.b_red, R.drawable.b_red_press, -1,
				false);
		_btnGreen = new MyButton(_resources, _screenWidth, _screenHeight, R.drawable.b_green, R.drawable.b_green_press,
				0, false);
		_btnBlue = new MyButton(_resources, _screenWidth, _screenHeight, R.drawable.b_blue, R.drawable.b_blue_press, 1,
				false);
		// pause() sets _pressHome, so a surface rebuilt after HOME keeps the remaining countdown
		// instead of resetting it.
		if (!_pressHome)
			_COUNT_TIME = Constant.ICECREAMGAME_TIME;
		else
			_pressHome = false;
		_isInitFinished = true;
	}

	private void initBmpAndRect()
	{
		Bitmap bitmap = BitmapFactory.decodeResource(_resources, R.drawable.chuanchuan_red);
		// Sprites are 36.25% of the width and 18.38% of the height, e.g. 174 x 147 on a 480 x 800
		// screen; the source is recycled only when createScaledBitmap returned a new bitmap, since
		// it can return the same object.
		_redIce = Bitmap.createScaledBitmap(bitmap, (int) (_screenWidth * 0.3625D), (int) (_screenHeight * 0.1838D), true);
		if (bitmap != _redIce) bitmap.recycle();
		bitmap = BitmapFactory.decodeResource(_resources, R.drawable.chuanchuan_green);
		_greenIce = Bitmap.createScaledBitmap(bitmap, (int) (_screenWidth * 0.3625D), (int) (_screenHeight * 0.1838D),
				true);
		if (bitmap != _greenIce) bitmap.recycle();
		bitmap = BitmapFactory.decodeResource(_resources, R.drawable.chuanchuan_blue);
		_blueIce = Bitmap
				.createScaledBitmap(bitmap, (int) (_screenWidth * 0.3625D), (int) (_screenHeight * 0.1838D), true);
		if (bitmap != _blueIce) bitmap.recycle();
		//---Left, top, right, bottom
		_rect = new Rect((int) (_screenWidth * 0.34875), (int) (-10D - _screenHeight * 0.1838D),
				(int) (_screenWidth * 0.71125), -10);
		//---Bg
		bitmap = BitmapFactory.decodeResource(_resources, R.drawable.chuanchuan_bg);
		_bg_1 = Bitmap.createScaledBitmap(bitmap, _screenWidth, _screenHeight, true);
		if (bitmap != _bg_1) bitmap.recycle();
		bitmap = BitmapFactory.decodeResource(_resources, R.drawable.chuanchuan_bg_1);
		_bg_2 = Bitmap.createScaledBitmap(bitmap, _screenWidth, _screenHeight, true);
		if (bitmap != _bg_2) bitmap.recycle();
		// Must come last: initBall uses the scaled sprite bitmaps and _rect set up above.
		initBall();
	}

	private void initBall()
	{
		_list.clear();
		//---Get 2,3,4 balls randomly
		_randomColor = PaipaiUtil.getRandomColor(2, 4);
		// Restarts matching at the first color of the new row.
		_count = 0;
		for (int i = 0; i < _randomColor.length; i++)
		{
			_ball = new MySprite(20);
			// Resting height: on an 800-high screen sprite 0 stops at 585 and sprite 1 at 491,
			// each one 11.71% of the height above the last.
			_ball.downHeight = (int) (_screenHeight * 0.7319 - i * (_screenHeight * 0.1171));
			// The shared _rect is shifted per index so the sprites start stacked above the screen:
			// for i = 2 on an 800-high screen top is -477 and bottom -330.
			_rect.top = (int) (-10D - _screenHeight * 0.1838D) + POSITION_SPACING_VALUE * i;
			_rect.bottom = POSITION_SPACING_VALUE * i - 10;
			_ball.setRect(_rect);
			// A color value outside 0 to 2 leaves the sprite without a bitmap.
			switch (_randomColor[i])
			{
			case 0:
				_ball.setBitmap(_redIce);
				break;
			case 1:
				_ball.setBitmap(_greenIce);
				break;
			case 2:
				_ball.setBitmap(_blueIce);
				break;
			default:
				break;
			}
			_list.add(_ball);
		}
		_listCount = _list.size();
	}

	public void run()
	{

		try
		{
			// Waits one _SECOND before the game starts.
			Thread.sleep(_SECOND);
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}

		_gameOver = false;
		_canExit = false;

		BGMusicManager.start();
		long lastFrame = System.currentTimeMillis(); //--- Record the time when the frame is over
		long time;
		//---Wait for initialize finish;
		while (!_isInitFinished)
		{

		}
		//---Game Is Running
		while (_run)
		{
			// Controlling frame rate 25 frames per seconds
			time = System.currentTimeMillis();
			// Busy-waits until FRAME_INTELVAL has passed since the last drawn frame.
			while ((time - lastFrame) < FRAME_INTELVAL)
			{
				time = System.currentTimeMillis();
			}

			if (!_isPaused)
			{
				// A countdown of zero leaves the play loop for the game-over phase.
				if (_COUNT_TIME == 0)
				{
					break;
				}

				long timePast = System.currentTimeMillis() - _beginTime;

				if (timePast >= _SECOND)
				{
					// Once per _SECOND the background alternates by parity: even counts show
					// _bg_1, odd counts _bg_2.
					if (_COUNT_TIME % 2 == 0)
						Background.setBgBitmap(_bg_1);
					else
						Background.setBgBitmap(_bg_2);
					_COUNT_TIME -= 1;
					_beginTime = System.currentTimeMillis();
				}

				lastFrame = time;

				// doAction changes the list on the UI thread, so both hold this lock.
				synchronized (this)
				{
					// The row is rebuilt here on the game thread, not in doAction, so the rebuild
					// happens under the same lock as the update and drawing.
					if (_isInitBall)
					{
						initBall();
						_isInitBall = !_isInitBall;
					}
					//--- Block touches while the balls are updated
					_isTouchEnabled = false;

					//---Move the remaining balls down after some were removed
					if (_listCount > _list.size())
					{
						for (MySprite ball : _list)
						{
							// Each sprite left moves down one slot per removed sprite: with one
							// removed on an 800-high screen downHeight grows by 93.68, and isDown
							// is reset.
							ball.downHeight += (_listCount - _list.size()) * _screenHeight * 0.1171D;
							ball.isDown = false;
						}
						_listCount = _list.size();
					}

					for (MySprite ball : _list)
					{
						// Sprites whose canDelete() reports true are marked isDown.
						if (ball.canDelete())
						{
							ball.isDown = true;
						}
					}

					_isTouchEnabled = true;
					// Drawing stays inside the lock so doAction cannot change _list while it is
					// iterated.
					draw(time);
				}
			}
		}

		/**********************************************************************
		 *
		 * The game is over.
		 */

		BGMusicManager.pause();

		//---Vibrate when the game is over
		if (!_quit)
		{
			// Vibration is skipped when _quit is set.
			VibrateManager.vibrate();
		}
		gameOverInit(_screenWidth, _screenHeight, Constant.ICECREAMGAME_PASS_SCORE, _score, Constant.PRE_ICECREAM_BEST_SCORE);

		/**********************************************************************
		 *
		 * GameOver: before the player decides what to do.
		 */
		while (_run)
		{
			// Controlling frame rate 25 frames per seconds
			time = System.currentTimeMillis();
			while ((time - lastFrame) < FRAME_INTELVAL)
			{
				time = System.currentTimeMillis();
			}

			//--- Run after game over before touch
			if (!_cantouch)
			{
				//--- Start listening to touch events once _SECOND has passed
				if (System.currentTimeMillis() - _beginTime >= _SECOND)
				{
					// Touches on the game-over screen are accepted only after one _SECOND has
					// passed.
					_cantouch = true;
				}
			}

			if (_isPaused)
			{
				// While paused the loop keeps spinning without drawing.
				continue;
			}

			// Once half a _SECOND has passed since _timeClock, the shown scores rise by one per
			// frame until they reach their targets; a score of 50 takes about 50 frames, roughly 2
			// seconds.
			if ((System.currentTimeMillis() - _timeClock) >= _SECOND / 2)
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

			if (_canExit)
			{
				break;
			}

			lastFrame = time;
			drawGameOver(time, holder, Constant.ICECREAMGAME_PASS_SCORE, false);
		}
		// Reached once _canExit is set, or when _run turns false.
		exit();
	}

	public void pause()
	{
		_isPaused = true;
		// Makes the next setSurfaceSize keep the current countdown.
		_pressHome = true;
		BGMusicManager.pause();
	}

	public void resume()
	{
		_isPaused = false;
		BGMusicManager.start();
	}

	/**
	 * Draw the icecrem, target and button base icecream
	 * 
	 * @param time
	 */
	private void draw(long time)
	{
		synchronized (holder)
		{
			Canvas canvas = null;
			try
			{
				canvas = holder.lockCanvas();
				// lockCanvas gives null when the surface is not ready; the frame is then skipped
				// and the finally block does not unlock.
				if (canvas == null)
				{
					return;
				}

				Background.drawBg(canvas);

				for (int i = 0; i < _list.size(); i++)
				{
					_ball = _list.get(i);
					if (_ball != null)
						_ball.draw(canvas);
				}

				// _pressBtn 0, 1 or 2 draws that button in its pressed image; any other value,
				// such as -1 after ACTION_UP, draws all three normal.
				switch (_pressBtn)
				{
				case 0:
					_btnRed.drawPress(canvas);
					_btnGreen.drawNormal(canvas);
					_btnBlue.drawNormal(canvas);
					break;
				case 1:
					_btnRed.drawNormal(canvas);
					_btnGreen.drawPress(canvas);
					_btnBlue.drawNormal(canvas);
					break;
				case 2:
					_btnRed.drawNormal(canvas);
					_btnGreen.drawNormal(canvas);
					_btnBlue.drawPress(canvas);
					break;
				default:
					_btnRed.drawNormal(canvas);
					_btnGreen.drawNormal(canvas);
					_btnBlue.drawNormal(canvas);
					break;
				}
				ScoreBar.drawScoreBar(canvas, _score);
				ScoreBar.drawCountDown(canvas, _COUNT_TIME);
				Word.draw(canvas);
			} finally
			{
				if (canvas != null)
				{
					holder.unlockCanvasAndPost(canvas);
				}
			}
		}

	}

	/**
	 * On touch event
	 */
	public boolean onTouchEvent(MotionEvent event)
	{

		//---Get the event position
		int x = (int) event.getX();
		int y = (int) event.getY();

		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			// After game over, taps go to the inherited touch handler instead of the color
			// buttons.
			if (_gameOver)
			{
				touch(x, y);
			} else
			{
				// _isTouchEnabled is false while the game thread updates the list, and taps in that
				// window are ignored.
				if (!_isTouchEnabled)
				{
				} else
				{
					// A matching button both runs doAction and keeps its pressed image until
					// ACTION_UP resets _pressBtn.
					if (_btnRed.getRect().contains(x, y))
					{
						doAction(0, x, y);
						_pressBtn = 0;
					}
					if (_btnGreen.getRect().contains(x, y))
					{
						doAction(1, x, y);
						_pressBtn = 1;
					}
					if (_btnBlue.getRect().contains(x, y))
					{
						doAction(2, x, y);
						_pressBtn = 2;
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			_pressBtn = -1;
			break;
		}
		return true;
	} // end onTouchEvent()

	/**
	 * Synchronized so it cannot change _list or _count while the frame loop updates or draws them.
	 */
	public synchronized void doAction(int btn, int x, int y)
	{
		// A tap is correct only when it matches the color at _count.
		if (_randomColor[_count] == btn)
		{
			if (!_list.isEmpty())
			{
				_list.remove(0);
				// Finishing a row asks for a new one and adds _count, so a row of 3 scores 2.
				if (_count == _randomColor.length - 1)
				{
					_isInitBall = true;
					_score += _count;
				} else
				{
					_count++;
				}

				_BATTER_COUNT++;
				_Batter++;
				// Streak: correct taps 4 to 6 show "Good!", the 7th shows "Excellent!" and resets
				// the streak; _Batter above 30 plays an extra sound and drops back to 10.
				if (_BATTER_COUNT >= 4 && _BATTER_COUNT < 7)
				{
					SoundManager.playGood();
					Word.setText("Good!", x, y);
				}
				if (_BATTER_COUNT >= 7)
				{
					Word.setFireWorks(x - 80, y - 350);
					Word.setText("Excellent!", x, y);
					SoundManager.playExcellent();
					if (_Batter > 30)
					{
						SoundManager.playGreat();
						_Batter = 10;
					}
					_BATTER_COUNT = 0;
				}

			}

		} else
		{
			// A wrong tap resets both streak counters and asks for a new row.
			Word.setText("Oops", x, y);
			VibrateManager.vibrate();
			SoundManager.playOOPS();
			_BATTER_COUNT = 0;
			_Batter = 0;
			_isInitBall = true;
		}
		SoundManager.playbuttonClick();
	}

	/**
	 * Recycle resources.
	 */
	@Override
	protected void recycle()
	{
		// Frees the sprite bitmaps and button images and empties the row.
		AgeUtil.recycle(_redIce);
		AgeUtil.recycle(_greenIce);
		AgeUtil.recycle(_blueIce);
		_btnRed.release();
		_btnGreen.release();
		_btnBlue.release();
		_list.clear();
	}
}
