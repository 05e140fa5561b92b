/*
 * Runs a timed landscape rock-paper-scissors round game on a SurfaceView: each round deals two
 * hands from PaipaiUtil, briefly covers them with a closed overlay, then scores the player's
 * button press against the expected result. setSurfaceSize must run first; it scales every bitmap
 * and rect and sets _isInitFinished, which run() spins on before its frame loop starts. Touches
 * arrive on another thread and only set flags and counters (_pressBtn, _isInitGestures, _score),
 * which the game loop reads each 40 ms frame to deal a new round and redraw. When the countdown
 * reaches zero, run() switches to a game-over loop that animates the score until _canExit.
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

public class GestureRunnable extends MyRunnable
{
	private transient SurfaceHolder holder;
	private transient Resources _resources;
	private int _screenWidth = 0;
	/**
	 * Volatile because run() busy-waits on it from another thread while setSurfaceSize builds the
	 * bitmaps.
	 */
	private volatile boolean _isInitFinished = false;
	/**
	 * Set by doAction after every answer so the game loop, not the touch thread, deals the next
	 * round.
	 */
	private boolean _isInitGestures = false;
	/**
	 * Milliseconds per frame, so both loops draw about 25 frames per second.
	 */
	private static final long FRAME_INTELVAL = 40;
	private boolean _isPaused = false;
	private boolean _isCloseGZ = false;
	private MyButton _btnRed, _btnGreen, _btnBlue;
	private MySprite _leftHand, _rightHand, _closeGZ;
	/**
	 * Two entries: index 0 becomes the left hand sprite and index 1 the right one.
	 */
	private int[] _gesture = new int[2];
	private int _score = 0;
	/**
	 * The button value (-1, 0 or 1) that doAction counts as correct for the current pair.
	 */
	private int _result = 0;
	private int _screenHeight;
	private Bitmap _bmpJ_left = null;
	private Bitmap _bmpS_left = null;
	private Bitmap _bmpB_left = null;
	private Bitmap _bg_open = null;
	private Bitmap _bg_close = null;
	private Bitmap _close = null;
	private Bitmap _bmpJ_right = null;
	private Bitmap _bmpS_right = null;
	private Bitmap _bmpB_right = null;
	private Rect _rectLeft_S, _rectRight_S, _rectLeft_J, _rectLeft_B,
			_rectRight_J, _rectRight_B, _rectClose;
	private long _initTime;
	
	public GestureRunnable(SurfaceHolder holder, Context context, GameActivity activity)
	{
		this.holder = holder;
		_context = context;
		_resources = _context.getResources();
		gameActivity=activity;
	}
	
	@Override
	public void setSurfaceSize(int width, int height)
	{
		// Cleared first so a running loop spins until the new size's bitmaps and buttons exist.
		_isInitFinished = false;
		_run = true;
		_screenWidth = width;
		_screenHeight = height;
		Background.init(_screenWidth, _screenHeight, _resources, R.drawable.caiquan_bg_1);
		GameOver.init(_screenWidth, _screenHeight, _resources, R.drawable.gameover_bg_landscape);
		_beginTime = System.currentTimeMillis();
		initBmpAndRect();
		_btnRed = new MyButton(_resources,_screenWidth, _screenHeight, R.drawable.b_red_p,
		        R.drawable.b_red_p_press, -1, true);
		_btnGreen = new MyButton(_resources,_screenWidth, _screenHeight, R.drawable.b_green_p,
		        R.drawable.b_green_p_press, 0, true);
		_btnBlue = new MyButton(_resources,_screenWidth, _screenHeight, R.drawable.b_blue_p,
				R.drawable.b_blue_p_press, 1, true);
		// pause() sets _pressHome, so a surface rebuilt after pausing keeps the remaining
		// countdown; otherwise the full game time starts again.
		if(!_pressHome)
		{
			_COUNT_TIME=Constant.GESTUREGAME_TIME;
		}
		else{
			_pressHome=false;
		}
		_isInitFinished = true;
	}
	
	/**
	 * Each source is scaled to a fraction of the screen and recycled unless createScaledBitmap
	 * returned the same object, which happens when the size already matches. On 800x480, the
	 * _bmpS_left bitmap is 340x225 and _rectLeft_S is (0, 145, 340, 370), so that sprite's bitmap
	 * and rect are the same size.
	 */
	private void initBmpAndRect()
	{
		Bitmap bitmap = BitmapFactory.decodeResource(_resources,R.drawable.caiquan_bg_1);
		_bg_close = Bitmap.createScaledBitmap(bitmap, _screenWidth, _screenHeight, true);
		if (bitmap != _bg_close) bitmap.recycle();
		bitmap = BitmapFactory.decodeResource(_resources,R.drawable.caiquan_bg_2);
		_bg_open = Bitmap.createScaledBitmap(bitmap, _screenWidth, _screenHeight, true);
		if (bitmap != _bg_open) bitmap.recycle();
		bitmap = BitmapFactory.decodeResource(_resources,R.drawable.closer);
		_close = Bitmap.createScaledBitmap(bitmap,
		        (int) (_screenWidth * 0.6194), (int) (_screenHeight * 0.7333),
				true);
		if (bitmap != _close) bitmap.recycle();
		
		bitmap = BitmapFactory.decodeResource(_resources,R.drawable.rock_l);
		_bmpS_left = Bitmap.createScaledBitmap(bitmap, (int) (_screenWidth * 0.4251),
		        (int) (_screenHeight * 0.4708), true);
		if (bitmap != _bmpS_left) bitmap.recycle();
		bitmap = BitmapFactory.decodeResource(_resources,R.drawable.soc_l);
		_bmpJ_left = Bitmap.createScaledBitmap(bitmap,
		        (int) (_screenWidth * 0.4941), (int) (_screenHeight * 0.5208),
		        true);
		if (bitmap != _bmpJ_left) bitmap.recycle();
		
		bitmap = BitmapFactory.decodeResource(_resources,R.drawable.paper_l);
		_bmpB_left = Bitmap.createScaledBitmap(bitmap,
		        (int) (_screenWidth * 0.4930), (int) (_screenHeight * 0.56875),
		        true);
		if (bitmap != _bmpB_left) bitmap.recycle();
		
		bitmap = BitmapFactory.decodeResource(_resources,R.drawable.rock_r);
		_bmpS_right = Bitmap.createScaledBitmap(bitmap,
		        (int) (_screenWidth * 0.4544), (int) (_screenHeight * 0.5083),
		        true);
		if (bitmap != _bmpS_right) bitmap.recycle();
		
		bitmap = BitmapFactory.decodeResource(_resources,R.drawable.soc_r);
		_bmpJ_right = Bitmap.createScaledBitmap(bitmap,
		        (int) (_screenWidth * 0.4941), (int) (_screenHeight * 0.5208),
		        true);
		if (bitmap != _bmpJ_right) bitmap.recycle();
		bitmap = BitmapFactory.decodeResource(_resources,R.drawable.paper_r);
		_bmpB_right = Bitmap.createScaledBitmap(bitmap,
		        (int) (_screenWidth * 0.5047), (int) (_screenHeight * 0.5708),
		        true);
		if (bitmap != _bmpB_right) bitmap.recycle();
		
		_rectLeft_S = new Rect(0, (int) (_screenHeight * 0.3021),
		        (int) (_screenWidth * 0.4251),
				(int) (_screenHeight * 0.7729));
		
		// Right-hand rects may end past the right screen edge; 800 wide gives a right edge of 816
		// here.
		_rectRight_S = new Rect((int) (_screenWidth * 0.5667),
		        (int) (_screenHeight * 0.2813), (int) (_screenWidth * 1.0211),
		        (int) (_screenHeight * 0.7896));
		
		_rectLeft_J = new Rect(0, (int) (_screenHeight * 0.2521),
		        (int) (_screenWidth * 0.4941), (int) (_screenHeight * 0.7729));
		
		_rectLeft_B = new Rect(0, (int) (_screenHeight * 0.2542),
		        (int) (_screenWidth * 0.4930), (int) (_screenHeight * 0.8229));
		_rectRight_J = new Rect((int) (_screenWidth * 0.5176),
		        (int) (_screenHeight * 0.2521), (int) (_screenWidth * 1.0117),
		        (int) (_screenHeight * 0.7729));
		_rectRight_B = new Rect((int) (_screenWidth * 0.4953),
		        (int) (_screenHeight * 0.2542), _screenWidth,
				(int) (_screenHeight * 0.825));
		_rectClose = new Rect((int) (_screenWidth * 0.1862),
		        (int) (_screenHeight * 0.1417), (int) (_screenWidth * 0.8056),
		        (int) (_screenHeight * 0.875));
		// Needs every bitmap and rect above, since the sprites are built from them.
		initGestures();
		
	}
	
	/**
	 * Deals a new round: picks the pair, computes the expected answer and shows the closed overlay
	 * until run() hides it _SECOND/3 after _initTime.
	 */
	private void initGestures()
	{
		_isInitGestures = false;
		_gesture = PaipaiUtil.getGesture();
		_result = PaipaiUtil.getResultByGesture(_gesture);
		_closeGZ = new MySprite(0);
		_closeGZ.setBitmap(_close);
		_closeGZ.setRect(_rectClose);
		_isCloseGZ = true;
		Background.setBgBitmap(_bg_close);
		for (int i = 0; i < 2; i++)
		{
			switch (_gesture[i])
			{
			// Per the existing comments, 0 is rock, 1 scissors and 2 paper; any other value keeps
			// the previous sprite for that side.
			case 0:
				if (i == 0)
				{// 出石头
					_leftHand = new MySprite(0);
					_leftHand.setBitmap(_bmpS_left);
					_leftHand.setRect(_rectLeft_S);
				}
				else{
					_rightHand = new MySprite(0);
					_rightHand.setBitmap(_bmpS_right);
					_rightHand.setRect(_rectRight_S);
				}
				break;
			case 1:
				if (i == 0)
				{// 剪刀
					_leftHand = new MySprite(0);
					_leftHand.setBitmap(_bmpJ_left);
					_leftHand.setRect(_rectLeft_J);
				}
				else{
					_rightHand = new MySprite(0);
					_rightHand.setBitmap(_bmpJ_right);
					_rightHand.setRect(_rectRight_J);
				}
				break;
			case 2:
				if (i == 0)
				{// 布
					_leftHand = new MySprite(0);
					_leftHand.setBitmap(_bmpB_left);
					_leftHand.setRect(_rectLeft_B);
					
				}else{
					_rightHand = new MySprite(0);
					_rightHand.setBitmap(_bmpB_right);
					_rightHand.setRect(_rectRight_B);
				}
				break;
			default:
				break;
			}
		}
		_initTime = System.currentTimeMillis();
	}
	
	@Override
	public void run()
	{
		try
		{
			// Waits one _SECOND before starting music and the loop.
			Thread.sleep(_SECOND);
		}
		catch (InterruptedException e)
		{
	
			e.printStackTrace();
		}
		BGMusicManager.start();
		_canExit = false;
	    _gameOver = false;
		_BATTER_COUNT=0;
		long lastFrame = System.currentTimeMillis();
		long time;
		while (!_isInitFinished)
		{
		
		}
		while (_run)
		{
			time = lastFrame;
			// Busy-waits until 40 ms have passed since the last drawn frame.
			while (time < lastFrame + FRAME_INTELVAL)
			{
				time = System.currentTimeMillis();
			}
			// While paused, lastFrame is not advanced, so nothing is drawn and the countdown
			// stops.
			if (_isPaused)
			{
				continue;
			}
			if(_COUNT_TIME==0)
			{
				break;
			}
			if ((System.currentTimeMillis() - _initTime) >= _SECOND / 3
					&& _isCloseGZ)
			{
				_isCloseGZ = false;
			}
			// Counts down one unit per _SECOND of elapsed time, measured from _beginTime, which is
			// reset on each tick.
			if (System.currentTimeMillis() - _beginTime >= _SECOND)
			{
				_COUNT_TIME--;
				_beginTime = System.currentTimeMillis();
			}
			if (_isInitGestures)
			{
				initGestures();
			}
			lastFrame = time;
			draw(time);
		}
	    // No vibration when the game ended through _quit rather than the countdown.
	    if(!_quit)
	    {
		    VibrateManager.vibrate();
	    }
	    BGMusicManager.pause();
     	gameOverInitLand(_screenWidth,_screenHeight,Constant.GESTUREGAME_PASS_SCORE,_score,Constant.PRE_GESTURE_BEST_SCORE);
	    while(_run)
	    {
		    time = lastFrame;
	        while( time < lastFrame + FRAME_INTELVAL)
	        {
		        time = System.currentTimeMillis();
	        }
	        if(_isPaused)
	        {
		        continue;
	        }
	        if(System.currentTimeMillis()-_beginTime>=_SECOND*2)
	  	   	 {
	  	   		 _cantouch=true;
	  	   	 }
	  	    // Once half a _SECOND has passed since _timeClock, each frame raises the shown score
	  	    // and total by one until they reach _score and _totalScore.
	  	    if( System.currentTimeMillis()-_timeClock>=_SECOND/2 )
	        {
	  	   	   if( _YOURSCORE < _score)
	  	   	   {
	  	   		   _YOURSCORE++;
	  	   	   }
	  	   	   if( Comments.TOTAL_SCORE < _totalScore )
	  	   	   {
	  	   		   Comments.TOTAL_SCORE ++ ;
	  	   	   }
	        }
	  	     if( _canExit )
		    {
		       break;
		    }
	  		lastFrame = time;
	  		drawGameOver(time, holder ,Constant.GESTUREGAME_PASS_SCORE,true);
	    }
	    exit();
	}
	
	@Override
	public void pause()
	{
		_isPaused = true;
		_pressHome = true;
		BGMusicManager.pause();
	}
	
	@Override
	public void resume()
	{
		BGMusicManager.start();
		_isPaused = false;
	}

	
	private void draw(long time)
	{
		// Locks on holder so a draw never overlaps other code that syncs on the same holder.
		synchronized (holder)
		{
			Canvas canvas = null;
			try
			{
				canvas = holder.lockCanvas();
				if (canvas == null)
				{
					// No canvas means the surface is gone; canvas stays null so finally does not
					// unlock.
					return;
				}
				// The background is chosen every frame because run() clears _isCloseGZ without
				// touching Background.
				if (_isCloseGZ)
				{
					Background.setBgBitmap(_bg_close);
				}
				else{
					Background.setBgBitmap(_bg_open);
				}
				// Draw order sets layering: background, hands, overlay above the hands, score bar,
				// countdown, buttons, then Word on top.
				Background.drawBg(canvas);
				_leftHand.draw(canvas);
				_rightHand.draw(canvas);
				if (_isCloseGZ)
				{
					_closeGZ.draw(canvas);
				}
				ScoreBar.drawScoreBarLandscape(canvas, _score);
				ScoreBar.drawCountDownLandscape(canvas, _COUNT_TIME);
				// _pressBtn is set by onTouchEvent: 0, 1 or 2 draws that button pressed, -1 draws
				// all normal.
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
				Word.draw(canvas);
				
			}
			finally
			{
				if (canvas != null)
				{
					holder.unlockCanvasAndPost(canvas);
				}
			}
		}
	}
	
	/**
	 * 监听屏幕事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			// After game over, touches go to touch() instead of the buttons.
			if(_gameOver)
			{
			   touch(x,y);
			}
			else
			{
				// Presses are ignored while the closed overlay still covers the hands.
				if (!_isCloseGZ)
				{
					// The three checks are not exclusive, so overlapping rects would score one
					// touch more than once.
					if (_btnRed.getRect().contains(x, y))
					{
						doAction(-1,x,y);
						_pressBtn = 0;
					}
					if (_btnGreen.getRect().contains(x, y))
					{
						doAction(0,x,y);
						_pressBtn = 1;
					}
					if (_btnBlue.getRect().contains(x, y))
					{
						doAction(1,x,y);
						_pressBtn = 2;
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			_pressBtn = -1;
			break;
		default:
			break;
		}
		// Always consumes the event so later ACTION_UP events still arrive.
		return true;
	}
	
	@Override
	public void doAction(int btn,int x,int y)
	{
		// _BATTER_COUNT is reset at each Excellent, while _Batter keeps counting: from zero, hits
		// 3 and 4 show Good, hit 5 shows Excellent, hit 8 shows Good again. Great plays only at an
		// Excellent with _Batter above 20, so on hit 25 rather than 20.
		if (_result == btn)
		{
			_score++;
			_BATTER_COUNT++;
			_Batter++;
			if (_BATTER_COUNT >= 3 && _BATTER_COUNT < 5)
			{
				Word.setText("Good!",x,y);
				SoundManager.playGood();
			}
			if (_BATTER_COUNT >= 5)
			{
				Word.setText("Excellent!",x,y);
				// Fireworks appear 250 pixels above the touch point.
				Word.setFireWorks(x, y - 250);
				SoundManager.playExcellent();
				if(_Batter > 20)
				{
					SoundManager.playGreat();
					_Batter=0;
				}
				_BATTER_COUNT = 0;
			}
		}
		else
		{
			Word.setText("Oops",x,y);
			VibrateManager.vibrate();
			// A miss ends both streaks.
			_BATTER_COUNT = 0;
			_Batter=0;
			SoundManager.playOOPS();
		}
		SoundManager.playbuttonClick();
		// Every press, right or wrong, deals a new pair on the next frame.
		_isInitGestures = true;
	}
	
	@Override
	protected void recycle()
	{
		// Frees every scaled bitmap and the three buttons; setSurfaceSize must run again before
		// drawing.
		AgeUtil.recycle(_bmpJ_left);
		AgeUtil.recycle(_bmpS_left);
		AgeUtil.recycle(_bmpB_left);
		AgeUtil.recycle(_bmpJ_right);
		AgeUtil.recycle(_bmpS_right);
		AgeUtil.recycle(_bmpB_right);
		AgeUtil.recycle(_bg_open);
		AgeUtil.recycle(_bg_close);
		AgeUtil.recycle(_close);
		_btnRed.release();
		_btnGreen.release();
		_btnBlue.release();
	}
}
