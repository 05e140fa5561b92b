/*
 * Runs a colour-matching stair game on a SurfaceHolder. Each stair has a height of 3, 4 or 5 and a
 * colour, both from PaipaiUtil.getStairsHeight. setSurfaceSize scales every bitmap and rect to the
 * screen and then sets _isInitFinished, which run() waits for before its 25-frame-per-second loop
 * starts. Touches on the UI thread go through doAction to move _stairCount, and updateStairCount
 * then places the climbing figure. run() on its own thread awards the stair once the figure has
 * rested on the top step, then calls initStair for the next one. When the countdown reaches zero,
 * run() switches to a game-over loop until _canExit, then calls exit().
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

public class StairRunnable extends MyRunnable
{
	/**
	 * Integer division gives 40 ms per frame, which is the spacing the busy-wait in run() enforces
	 * between draws.
	 */
	private static final long FRAME_INTELVAL = 1000 / 25;
	private int              _screenWidth    = 0;
	private int              _screenHeight   = 0;

	// resources
	private transient SurfaceHolder _holder;
	private transient Resources _resources;
	/**
	 * Scratch holder for each freshly decoded resource in initBmpAndRect; it is recycled as soon
	 * as a scaled copy exists.
	 */
	private Bitmap              _b;

	// 木桩
	private MySprite            _stairSprite;

	/**
	 * One stair bitmap per height and colour, scaled to that height's screen fraction; initStair
	 * hands exactly one of them to _stairSprite.
	 */
	private Bitmap              _stair_r_3;
	private Bitmap              _stair_b_3;
	private Bitmap              _stair_g_3;

	private Bitmap              _stair_r_4;
	private Bitmap              _stair_b_4;
	private Bitmap              _stair_g_4;

	private Bitmap              _stair_r_5;
	private Bitmap              _stair_b_5;
	private Bitmap              _stair_g_5;

	// 人
	private Bitmap              _stuff_0;
	/**
	 * Walking poses that updateStairCount alternates step by step (1, 2, 1, 2, 1 for steps 1 to
	 * 5).
	 */
	private Bitmap              _stuff_1;
	private Bitmap              _stuff_2;
	private Bitmap              _stuff_success;
	private Bitmap              _stuff_fail;
	private MySprite            _stuffMan;

	// 木桩高度
	private Bitmap              _money_3;
	/**
	 * Height-specific badges drawn above the stair; each has the same width but a different
	 * height, matching its _rect_money_* rect.
	 */
	private Bitmap              _money_4;
	private Bitmap              _money_5;
	private MySprite            _money;

	// 红绿蓝三种按钮
	private MyButton            _btnRed;
	private MyButton            _btnGreen;
	private MyButton            _btnBlue;

	// 用于初始化
	private volatile boolean    _isInitFinished = false;
	/**
	 * True from the moment a round ends (success in run() or overshoot in doAction) until
	 * initStair clears it; it stops the success branch from scoring twice.
	 */
	private boolean             _isInitStair    = false;

	// 判断是否已经暂停
	private boolean             _isPaused       = false;

	// 0：木桩高度 1：颜色
	private int[]               _stair          = new int[2];
	// 记录到达几层 人将要走的层数
	private int                 _stairCount     = 0;

	// 记录得分，表示当前得分
	private int                 _score          = 0;

	// 开始计时的时间
	private long                _startTime;

	/**
	 * Milliseconds the figure must sit on the top step with no touch before the round counts as
	 * won; half of it is the delay before the next stair.
	 */
	private long                _holdTime       = 300;

	// 木桩的位置
	private Rect                _rect_stair_3;
	/**
	 * Stair rects share the left edge 0.2271 and the bottom 0.7073 of the screen, so taller stairs
	 * grow up and to the right.
	 */
	private Rect                _rect_stair_4;
	private Rect                _rect_stair_5;

	// 数字的位置
	private Rect                _rect_money_3;
	private Rect                _rect_money_4;
	private Rect                _rect_money_5;

	// 原始站立位置
	private Rect                _rect_step_0;

	// 各层站立位置
	private Rect                _rect_step_1;

	/**
	 * Step rects are all the figure's bitmap size, about 0.3958 by 0.2834 of the screen, shifted
	 * up and right by roughly one step each.
	 */
	private Rect                _rect_step_2;

	private Rect                _rect_step_3;

	private Rect                _rect_step_4;

	/**
	 * Its right edge is 1.05625 of the width, so part of the figure on step 5 is drawn past the
	 * screen edge.
	 */
	private Rect                _rect_step_5;

	//木桩3_成功
	private Rect                _rect_step_success_3;

	//木桩4_成功
	private Rect                _rect_step_success_4;

	//木桩5_成功
	private Rect                _rect_step_success_5;

	//木桩_失败
	private Rect                _rect_step_fail;

	/**
	 * Only stores references; nothing is sized or loaded until setSurfaceSize supplies the surface
	 * dimensions.
	 */
	public StairRunnable(SurfaceHolder holder, Context context,
			GameActivity activity)
	{
		_holder = holder;
		_context = context;
		_resources = context.getResources();
		gameActivity = activity;
	}

	@Override
	public void setSurfaceSize(int width, int height)
	{
		// Cleared first so run() keeps spinning until every bitmap, rect and button below exists.
		_isInitFinished = false;
		_run = true;
		_screenWidth = width;
		_screenHeight = height;
		_beginTime = System.currentTimeMillis();
		Background.init(_screenWidth, _screenHeight, _resources,
				R.drawable.stair_bg);
		GameOver.init(_screenWidth, _screenHeight, _resources,
				R.drawable.gameover_bg);
		initBmpAndRect();
		_btnRed = new MyButton(_resources, _screenWidth, _screenHeight,
				R.drawable.b_red, R.drawable.b_red_press, -1, false);
		_btnGreen = new MyButton(_resources, _screenWidth, _screenHeight,
				R.drawable.b_green, R.drawable.b_green_press, 0, false);
		_btnBlue = new MyButton(_resources, _screenWidth, _screenHeight,
				R.drawable.b_blue, R.drawable.b_blue_press, 1, false);
		// pause() sets _pressHome, so a surface rebuilt after pausing keeps the remaining
		// countdown instead of restarting at STAIRGAME_TIME.
		if (!_pressHome)
		{
			_COUNT_TIME = Constant.STAIRGAME_TIME;
		}
		else
		{
			_pressHome = false;
		}
		_isInitFinished = true;
	}

	/**
	 * Moves the figure to match _stairCount after each touch. Steps 4 and 5 are valid only on a
	 * stair that tall; otherwise the figure drops to the fail position. Example: height 3 and
	 * count 4 gives 4 <= 3 false, so fail; count 6 always fails. Counts with no case leave the
	 * sprite unchanged.
	 */
	private void updateStairCount()
	{
		switch (_stairCount)
		{
		case 0:
			_stuffMan.setRect(_rect_step_0);
			_stuffMan.setBitmap(_stuff_0);
			break;
		case 1:
			_stuffMan.setRect(_rect_step_1);
			_stuffMan.setBitmap(_stuff_1);
			break;
		case 2:
			_stuffMan.setRect(_rect_step_2);
			_stuffMan.setBitmap(_stuff_2);
			break;
		case 3:
			_stuffMan.setRect(_rect_step_3);
			_stuffMan.setBitmap(_stuff_1);
			break;
		case 4:
			if (_stairCount <= _stair[0])
			{
				_stuffMan.setRect(_rect_step_4);
				_stuffMan.setBitmap(_stuff_2);
			}
			else
			{
				_stuffMan.setRect(_rect_step_fail);
				_stuffMan.setBitmap(_stuff_fail);
			}
			break;
		case 5:
			if (_stairCount <= _stair[0])
			{
				_stuffMan.setRect(_rect_step_5);
				_stuffMan.setBitmap(_stuff_1);
			}
			else
			{
				_stuffMan.setRect(_rect_step_fail);
				_stuffMan.setBitmap(_stuff_fail);
			}
			break;
		case 6:
			_stuffMan.setRect(_rect_step_fail);
			_stuffMan.setBitmap(_stuff_fail);
			break;
		}
	}

	/**
	 * For each resource: decode, scale to a fraction of the screen, then recycle the decoded
	 * source unless createScaledBitmap returned that same object. Example: a 480-wide screen gives
	 * (int)(480 * 0.3971) = 190 px for a height-3 stair.
	 */
	private void initBmpAndRect()
	{
		// stair 3
		_b = BitmapFactory.decodeResource(_resources, R.drawable.stair_3_r);
		_stair_r_3 = Bitmap.createScaledBitmap(_b,
				(int) (_screenWidth * 0.3971),
				(int) (_screenHeight * 0.1686), true);
		// createScaledBitmap can return its input when no resize is needed, and recycling it then
		// would destroy the bitmap just kept.
		if (_b != _stair_r_3) _b.recycle();

		_b = BitmapFactory.decodeResource(_resources, R.drawable.stair_3_g);
		_stair_g_3 = Bitmap.createScaledBitmap(_b,
				(int) (_screenWidth * 0.3971),
				(int) (_screenHeight * 0.1686), true);
		if (_b != _stair_g_3) _b.recycle();

		_b = BitmapFactory.decodeResource(_resources, R.drawable.stair_3_b);
		_stair_b_3 = Bitmap.createScaledBitmap(_b,
				(int) (_screenWidth * 0.3971),
				(int) (_screenHeight * 0.1686), true);
		if (_b != _stair_b_3) _b.recycle();

		// stair 4
		_b = BitmapFactory.decodeResource(_resources, R.drawable.stair_4_r);
		_stair_r_4 = Bitmap.createScaledBitmap(_b,
				(int) (_screenWidth * 0.5208),
				(int) (_screenHeight * 0.2428), true);
		if (_b != _stair_r_4) _b.recycle();

		_b = BitmapFactory.decodeResource(_resources, R.drawable.stair_4_g);
		_stair_g_4 = Bitmap.createScaledBitmap(_b,
				(int) (_screenWidth * 0.5208),
				(int) (_screenHeight * 0.2428), true);
		if (_b != _stair_g_4) _b.recycle();

		_b = BitmapFactory.decodeResource(_resources, R.drawable.stair_4_b);
		_stair_b_4 = Bitmap.createScaledBitmap(_b,
				(int) (_screenWidth * 0.5208),
				(int) (_screenHeight * 0.2428), true);
		if (_b != _stair_b_4) _b.recycle();

		// stair 5
		_b = BitmapFactory.decodeResource(_resources, R.drawable.stair_5_r);
		_stair_r_5 = Bitmap.createScaledBitmap(_b,
				(int) (_screenWidth * 0.6604),
				(int) (_screenHeight * 0.2763), true);
		if (_b != _stair_r_5) _b.recycle();

		_b = BitmapFactory.decodeResource(_resources, R.drawable.stair_5_g);
		_stair_g_5 = Bitmap.createScaledBitmap(_b,
				(int) (_screenWidth * 0.6604),
				(int) (_screenHeight * 0.2763), true);
		if (_b != _stair_g_5) _b.recycle();

		_b = BitmapFactory.decodeResource(_resources, R.drawable.stair_5_b);
		_stair_b_5 = Bitmap.createScaledBitmap(_b,
				(int) (_screenWidth * 0.6604),
				(int) (_screenHeight * 0.2763), true);
		if (_b != _stair_b_5) _b.recycle();

		// money
		_b = BitmapFactory.decodeResource(_resources, R.drawable.money_3);
		_money_3 = Bitmap.createScaledBitmap(_b,
				(int) (_screenWidth * 0.1896),
				(int) (_screenHeight * 0.3946), true);
		if (_b != _money_3) _b.recycle();

		_b = BitmapFactory.decodeResource(_resources, R.drawable.money_4);
		_money_4 = Bitmap.createScaledBitmap(_b,
				(int) (_screenWidth * 0.1896),
				(int) (_screenHeight * 0.274), true);
		if (_b != _money_4) _b.recycle();

		_b = BitmapFactory.decodeResource(_resources, R.drawable.money_5);
		_money_5 = Bitmap.createScaledBitmap(_b,
				(int) (_screenWidth * 0.1896),
				(int) (_screenHeight * 0.2166), true);
		if (_b != _money_5) _b.recycle();

		// 人站在初始位置
		_b = BitmapFactory.decodeResource(_resources,
				R.drawable.stair_start_0);
		_stuff_0 = Bitmap.createScaledBitmap(_b,
				(int) (_screenWidth * 0.3958),
				(int) (_screenHeight * 0.2834), true);
		if (_b != _stuff_0) _b.recycle();

		_b = BitmapFactory.decodeResource(_resources,
				R.drawable.stair_start_1);
		_stuff_1 = Bitmap.createScaledBitmap(_b,
				(int) (_screenWidth * 0.3958),
				(int) (_screenHeight * 0.2834), true);
		if (_b != _stuff_1) _b.recycle();

		_b = BitmapFactory.decodeResource(_resources,
				R.drawable.stair_start_2);
		_stuff_2 = Bitmap.createScaledBitmap(_b,
				(int) (_screenWidth * 0.3958),
				(int) (_screenHeight * 0.2834), true);
		if (_b != _stuff_2) _b.recycle();

		_b = BitmapFactory.decodeResource(_resources, R.drawable.stair_success);
		_stuff_success = Bitmap.createScaledBitmap(_b,
				(int) (_screenWidth * 0.3958),
				(int) (_screenHeight * 0.2834), true);
		if (_b != _stuff_success) _b.recycle();

		_b = BitmapFactory.decodeResource(_resources, R.drawable.stair_fail);
		_stuff_fail = Bitmap.createScaledBitmap(_b,
				(int) (_screenWidth * 0.3958),
				(int) (_screenHeight * 0.2834), true);
		if (_b != _stuff_fail) _b.recycle();

		// rect
		_rect_stair_3 = new Rect((int) (_screenWidth * 0.2271),
				(int) (_screenHeight * 0.5386),
				(int) (_screenWidth * 0.61875),
				(int) (_screenHeight * 0.7073));
		_rect_stair_4 = new Rect((int) (_screenWidth * 0.2271),
				(int) (_screenHeight * 0.459),
				(int) (_screenWidth * 0.7479),
				(int) (_screenHeight * 0.7073));
		_rect_stair_5 = new Rect((int) (_screenWidth * 0.2271),
				(int) (_screenHeight * 0.4309),
				(int) (_screenWidth * 0.8875),
				(int) (_screenHeight * 0.7073));

		_rect_money_3 = new Rect((int) (_screenWidth * 0.4521), 0,
				(int) (_screenWidth * 0.6417),
				(int) (_screenHeight * 0.3946));
		_rect_money_4 = new Rect((int) (_screenWidth * 0.6167), 0,
				(int) (_screenWidth * 0.80625),
				(int) (_screenHeight * 0.274));
		_rect_money_5 = new Rect((int) (_screenWidth * 0.7521), 0,
				(int) (_screenWidth * 0.9417),
				(int) (_screenHeight * 0.2166));

		_rect_step_0 = new Rect((int) (_screenWidth * 0.0208),
				(int) (_screenHeight * 0.4871),
				(int) (_screenWidth * 0.4167),
				(int) (_screenHeight * 0.7705));

		_rect_step_1 = new Rect((int) (_screenWidth * 0.1167),
				(int) (_screenHeight * 0.4321),
				(int) (_screenWidth * 0.5125),
				(int) (_screenHeight * 0.7155));

		_rect_step_2 = new Rect((int) (_screenWidth * 0.2771),
				(int) (_screenHeight * 0.377),
				(int) (_screenWidth * 0.6729),
				(int) (_screenHeight * 0.6604));

		_rect_step_3 = new Rect((int) (_screenWidth * 0.36785),
				(int) (_screenHeight * 0.3244),
				(int) (_screenWidth * 0.7646),
				(int) (_screenHeight * 0.6077));

		_rect_step_4 = new Rect((int) (_screenWidth * 0.5375),
				(int) (_screenHeight * 0.267),
				(int) (_screenWidth * 0.9333),
				(int) (_screenHeight * 0.5504));

		_rect_step_5 = new Rect((int) (_screenWidth * 0.6604),
				(int) (_screenHeight * 0.2014),
				(int) (_screenWidth * 1.05625),
				(int) (_screenHeight * 0.4848));

		_rect_step_success_3 = new Rect((int) (_screenWidth * 0.4083),
				(int) (_screenHeight * 0.3255),
				(int) (_screenWidth * 0.8042),
				(int) (_screenHeight * 0.6089));
		_rect_step_success_4 = new Rect((int) (_screenWidth * 0.5354),
				(int) (_screenHeight * 0.267),
				(int) (_screenWidth * 0.93125),
				(int) (_screenHeight * 0.5504));
		_rect_step_success_5 = new Rect((int) (_screenWidth * 0.6625),
				(int) (_screenHeight * 0.2131),
				(int) (_screenWidth * 1.0583),
				(int) (_screenHeight * 0.4965));
		_rect_step_fail = new Rect((int) (_screenWidth * 0.6271),
				(int) (_screenHeight * 0.671),
				(int) (_screenWidth * 1.0299),
				(int) (_screenHeight * 0.9543));

		// Must run last, because it assigns the bitmaps and rects created above to the sprites.
		initStair();
	}

	/**
	 * Starts a new round: touches re-enabled, figure back at step 0, fresh height and colour, and
	 * new sprites built from the preloaded bitmaps.
	 */
	private void initStair()
	{
		// 打开可点击开关
		_cantouch = true;
		_isInitStair = false;
		_stairCount = 0;
		// Restarts the rest timer so the success check in run() measures from the new round.
		_startTime = System.currentTimeMillis();
		// Index 0 is the height, which the switch below expects to be 3, 4 or 5; index 1 is the
		// colour, where 0 is red, 1 is green and anything else is blue.
		_stair = PaipaiUtil.getStairsHeight(3, 5);
		_stairSprite = new MySprite(0);
		_money = new MySprite(0);

		_stuffMan = new MySprite(0);
		_stuffMan.setBitmap(_stuff_0);
		_stuffMan.setRect(_rect_step_0);

		switch (_stair[0])
		{
		case 3:
			_stairSprite.setRect(_rect_stair_3);
			_money.setBitmap(_money_3);
			_money.setRect(_rect_money_3);

			if (_stair[1] == 0)
			{
				_stairSprite.setBitmap(_stair_r_3);
			}
			else if (_stair[1] == 1)
			{
				_stairSprite.setBitmap(_stair_g_3);
			}
			else
			{
				_stairSprite.setBitmap(_stair_b_3);
			}
			break;
		case 4:
			_stairSprite.setRect(_rect_stair_4);
			_money.setBitmap(_money_4);
			_money.setRect(_rect_money_4);

			if (_stair[1] == 0)
			{
				_stairSprite.setBitmap(_stair_r_4);
			}
			else if (_stair[1] == 1)
			{
				_stairSprite.setBitmap(_stair_g_4);
			}
			else
			{
				_stairSprite.setBitmap(_stair_b_4);
			}
			break;
		case 5:
			_stairSprite.setRect(_rect_stair_5);
			_money.setBitmap(_money_5);
			_money.setRect(_rect_money_5);

			if (_stair[1] == 0)
			{
				_stairSprite.setBitmap(_stair_r_5);
			}
			else if (_stair[1] == 1)
			{
				_stairSprite.setBitmap(_stair_g_5);
			}
			else
			{
				_stairSprite.setBitmap(_stair_b_5);
			}

			break;
		}
	}

	/**
	 * Sleeps _SECOND, waits for setSurfaceSize, then runs the play loop, followed by the game-over
	 * loop on the same thread.
	 */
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
		_canExit = false;
		_gameOver = false;
		// play background Music
		BGMusicManager.start();

		long lastFrame = System.currentTimeMillis();
		long now = 0;
		// _isInitFinished is volatile, so this spin sees the write made at the end of
		// setSurfaceSize on the other thread.
		while (!_isInitFinished)
		{
			// wait.................................
		}

		while (_run)
		{
			now = lastFrame;

			// limit frame
			while (now < FRAME_INTELVAL + lastFrame)
			{
				now = System.currentTimeMillis();
			}
			// While paused nothing advances, including the countdown, because _beginTime is not
			// compared until play resumes.
			if (!_isPaused)
			{
				if (_COUNT_TIME == 0)
				{
					break;
				}

				// Takes one second off the countdown each time _SECOND elapses since the last
				// tick.
				if (System.currentTimeMillis() - _beginTime >= _SECOND)
				{
					_COUNT_TIME--;
					_beginTime = System.currentTimeMillis();
				}
				// Success needs the man on the top step and _holdTime ms with no touch. onTouchEvent
				// resets _startTime on every event, so a further correct press inside that window
				// overshoots instead.
				if (_stair[0] == _stairCount)
				{
					if (System.currentTimeMillis() - _startTime > _holdTime
							&& !_isInitStair)
					{
						_cantouch = false;
						_stuffMan.setBitmap(_stuff_success);
						switch (_stair[0])
						{
						case 3:
							_stuffMan.setRect(_rect_step_success_3);
							break;
						case 4:
							_stuffMan.setRect(_rect_step_success_4);
							break;
						case 5:
							_stuffMan.setRect(_rect_step_success_5);
							break;
						}
						_isInitStair = true;
						// Score rises by the stair height; example: winning a height-4 stair adds
						// 4.
						_score += _stair[0];
						_BATTER_COUNT++;
						_Batter++;
						// Restarts the timer so the _holdTime / 2 delay below is measured from the
						// moment of success.
						_startTime = System.currentTimeMillis();
					}
				}

				// Set either by a success above or by an overshoot in doAction. Either way a new
				// stair follows _holdTime / 2 later; an overshoot scores nothing.
				if (_isInitStair)
				{
					if (System.currentTimeMillis() - _startTime > _holdTime / 2)
					{
						initStair();
					}
				}
				lastFrame = now;
				// draw
				draw(now);
			}
		}

		// Reached when the countdown hits zero; the figure's final state stays on screen while
		// game-over state is prepared.
		BGMusicManager.pause();
		if (!_quit)
		{
			VibrateManager.vibrate();
		}
		// Hands the final _score over to the game-over logic, together with this game's pass score
		// and its stored-best key.
		gameOverInit(_screenWidth, _screenHeight,
				Constant.STAIRGAME_PASS_SCORE, _score, Constant.PRE_STAIR_BEST_SCORE);
		// Game Over
		while (_run)
		{
			now = lastFrame;

			// limit frame
			while (now < FRAME_INTELVAL + lastFrame)
			{
				now = System.currentTimeMillis();
			}
			if (!_isPaused)
			{
				// Touches are re-enabled only _SECOND * 2 after _beginTime, so a tap left over
				// from play cannot dismiss the results at once.
				if (System.currentTimeMillis() - _beginTime >= _SECOND * 2)
				{
					_cantouch = true;
				}
				// Once _SECOND / 2 has passed since _timeClock, the shown score and total step up
				// by one per frame until they reach _score and _totalScore.
				if (System.currentTimeMillis() - _timeClock >= _SECOND / 2)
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
				// Leaving this loop is the only path to exit() besides _run turning false.
				if (_canExit)
				{
					break;
				}
				lastFrame = now;
				// draw
				drawGameOver(now, _holder,
						Constant.STAIRGAME_PASS_SCORE, false);
			}
		}
		exit();
	}

	@Override
	public void pause()
	{
		// Setting _pressHome here is what lets setSurfaceSize keep the current _COUNT_TIME on
		// return.
		this._isPaused = true;
		_pressHome = true;
		BGMusicManager.pause();
	}

	@Override
	public void resume()
	{
		this._isPaused = false;
		BGMusicManager.start();
	}

	/**
	 * Draws in painter's order, so the figure covers the stair and badge, and Word text and
	 * effects sit on top of everything. The holder lock keeps this frame from interleaving with
	 * other draws on the same surface.
	 */
	private void draw(long now)
	{
		synchronized (_holder)
		{
			Canvas c = null;
			try
			{
				c = _holder.lockCanvas();
				if (c == null)
				{
					return;
				}
				Background.drawBg(c);
				_stairSprite.draw(c);
				_money.draw(c);
				ScoreBar.drawScoreBar(c, _score);
				ScoreBar.drawCountDown(c, _COUNT_TIME);
				_stuffMan.draw(c);
				// _pressBtn is -1 after ACTION_UP and falls to default, so every button is drawn
				// normal.
				switch (_pressBtn)
				{
				default:
					_btnRed.drawNormal(c);
					_btnGreen.drawNormal(c);
					_btnBlue.drawNormal(c);
					break;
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
				}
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

	/**
	 * Once the game is over, every down event goes to touch(). During play it is ignored while
	 * _cantouch is false, which covers the success animation. Each button rect is tested
	 * separately, and the figure is repositioned after any down event.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
		int x = (int) e.getX();
		int y = (int) e.getY();
		switch (e.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			if (_gameOver)
			{
				touch(x, y);
				break;
			}
			if (_cantouch)
			{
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
				updateStairCount();
			}
			break;
		case MotionEvent.ACTION_UP:
			_pressBtn = -1;
			break;
		}
		// Runs for every event, including ACTION_UP, so any touch restarts the _holdTime rest that
		// success in run() needs.
		_startTime = System.currentTimeMillis();
		return true;
	}

	/**
	 * Frees every scaled bitmap and button built in setSurfaceSize; the sprites only refer to
	 * these bitmaps, so they must not be drawn afterwards.
	 */
	@Override
	protected void recycle()
	{
		_stair_r_3.recycle();
		_stair_g_3.recycle();
		_stair_b_3.recycle();

		_stair_r_4.recycle();
		_stair_g_4.recycle();
		_stair_b_4.recycle();

		_stair_r_5.recycle();
		_stair_g_5.recycle();
		_stair_b_5.recycle();

		_stuff_0.recycle();
		_stuff_1.recycle();
		_stuff_2.recycle();
		_stuff_success.recycle();
		_stuff_fail.recycle();

		_money_3.recycle();
		_money_4.recycle();
		_money_5.recycle();
		_btnRed.release();
		_btnGreen.release();
		_btnBlue.release();
	}

	/**
	 * The right colour moves up one step and may trigger combo feedback. The wrong colour moves
	 * down one step, never below 0, and clears both combo counters. Going past the stair's height
	 * also clears the combos and marks the round over with no score.
	 */
	@Override
	public void doAction(int btn, int x, int y)
	{
		if (_stair[1] == btn)
		{
			_stairCount++;

			// _BATTER_COUNT is the number of stairs won in a row, raised in run(); 3 or 4 plays
			// the good sound on every correct press.
			if (_BATTER_COUNT >= 3 && _BATTER_COUNT < 5)
			{
				// 如果连击数到达3并且_stairCount ＝＝　1不停触发
				if (_BATTER_COUNT == 3 && _stairCount == 1)
				{
					Word.setText("Good!", x, y);
				}
				SoundManager.playGood();
			}
			// At 5 or more the combo restarts from 0, while _Batter keeps counting until it passes
			// 7 and plays the extra sound.
			if (_BATTER_COUNT >= 5)
			{
				Word.setFireWorks(x - 80, y - 350);
				Word.setText("Excellent!", x, y);
				SoundManager.playExcellent();
				if (_Batter > 7)
				{
					SoundManager.playGreat();
					_Batter = 0;
				}
				_BATTER_COUNT = 0;
			}

			// Example: height 3 and a fourth correct press gives 3 < 4, an overshoot; run() then
			// starts a new stair after _holdTime / 2 without adding score.
			if (_stair[0] < _stairCount)
			{
				VibrateManager.vibrate();
				_BATTER_COUNT = 0;
				_Batter = 0;
				_isInitStair = true;
			}

		}
		else
		{
			Word.setText("Oops", x, y);
			SoundManager.playOOPS();

			_BATTER_COUNT = 0;
			_Batter = 0;
			if (_stairCount > 0)
			{
				_stairCount--;
			}
		}
		// Played on every call, whether the press was right or wrong.
		SoundManager.playbuttonClick();
	}
}
