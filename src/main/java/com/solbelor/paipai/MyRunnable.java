/*
 * Abstract base for a game loop that keeps the shared timing, score and game-over state. A
 * subclass runs the loop and calls gameOverInit or gameOverInitLand once a round's score is known.
 * That call builds the buttons and sprite that drawGameOver, touch and exit then use, so it must
 * come before those three. Taps reach touch, which records the pressed button and sets _canExit
 * and _replay. exit reads those flags to choose the activity result and closes the game activity.
 */
package com.solbelor.paipai;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.solbelor.gamebox.GameboxUtil;
import com.solbelor.paipai.bg.Background;
import com.solbelor.paipai.bg.GameOver;
import com.solbelor.paipai.button.MyButton;
import com.solbelor.paipai.effect.SoundManager;
import com.solbelor.paipai.score.ScoreBar;
import com.solbelor.paipai.sprite.GameOverSprite;
import com.solbelor.paipai.text.Word;
import com.solbelor.util.preference.DefaultPreferenceUtil;

public abstract class MyRunnable implements Runnable {

	// ==============base===============
	protected boolean _run = true;
	/**
	 * Round length in milliseconds: 20000 ms is 20 seconds, matching the 20-step _COUNT_TIME
	 * countdown.
	 */
	protected long _GAME_TIME = 20000;// 游戏时间
	protected long _SECOND = 1000;
	protected long _beginTime;// 开始的时间
	protected long _timeClock;
	// ==============base end===============

	// ============= _gameOver==============
	protected Context _context;
	/**
	 * Static, so it is shared by every instance. exit resets it to false.
	 */
	public static boolean _pressHome = false;
	protected boolean _canExit = false;
	protected MyButton _btnOk;
	protected MyButton _btnSubmit;
	protected MyButton _btnReplay;
	protected boolean _replay = false;// 是否点了重玩
	protected boolean _quit = false;// 是否要退出:死亡,点击home
	protected GameActivity gameActivity;
	// ============= _gameOver==============

	/* SCORE */
	protected int _COUNT_TIME = 20;// 计时器倒数
	protected int _BATTER_COUNT = 0;// 打球的次数
	protected int _Batter = 0;

	protected boolean _gameOver = false;
	protected boolean _cantouch = false;// 是否可以做点击事件
	protected boolean _isSuccessFinished = false;// 游戏是否成功完成
	protected GameOverSprite _gameOverSprite;
	protected int _pressBtn = -1;// 0是submit,1是ok,2是replay
	protected int _BESTSCORE = 0;
	protected int _YOURSCORE;
	protected int _totalScore;

	protected abstract void recycle();

	public abstract boolean onTouchEvent(MotionEvent event);

	public abstract void resume();

	public abstract void pause();

	/**
	 * Stops the round from outside: resumes the loop, zeroes the countdown and raises both exit
	 * flags.
	 */
	public void destory() {
		resume();
		_COUNT_TIME = 0;
		_canExit = true;
		_quit = true;
	}

	public abstract void setSurfaceSize(int width, int height);

	/**
	 * Result codes: 996 means replay, 999 means passed and not quitting, and 997 covers everything
	 * else. Submit and replay are released only on paths where gameOverInit created them. _replay
	 * can only become true through touch(), which needs those buttons.
	 */
	protected void exit() {
		GameView.complete = true;
		Background.release();
		GameOver.release();
		_btnOk.release();
		Word.clear();
		recycle();

		if (_replay) {// 重玩
			gameActivity.setResult(Comments.GAME_REPLAY);
			_btnReplay.release();
			_btnSubmit.release();
		} else {
			if (_isSuccessFinished) {
				if (Comments.gameCount == 4) {
					_btnReplay.release();
					_btnSubmit.release();
				}
				if (!_quit) {
					gameActivity.setResult(Comments.EXIT_NORMAL);
				} else {
					gameActivity.setResult(Comments.GAME_OVER);
				}
			} else {
				_btnReplay.release();
				_btnSubmit.release();
				gameActivity.setResult(Comments.GAME_OVER);
			}
		}
		_pressHome = false;
		gameActivity.finish();
	}

	@Override
	public abstract void run();

	protected void gameOverInit(int sw, int sh, int passLine, int score,
			String bestScoreKey) {

		// 确定
		Rect rc = new Rect((int) (sw * 0.36458334),
				(int) (sh * 0.87236536), (int) (sw * 0.6166667),
				(int) (sh * 0.95667446));
		// Rectangles are fractions of the surface size. On a 480x854 surface the OK button spans x
		// 175..296 and y 745..817, which is 121x72 and equals the width and height passed in.
		_btnOk = new MyButton(_context.getResources(), R.drawable.score_ok_on, R.drawable.score_ok,  (int) (sw * 0.25208333), (int)(sh * 0.08430913), rc);

		// A score equal to passLine counts as a pass.
		if (score >= passLine) {
			_isSuccessFinished = true;

			// 成功
			_gameOverSprite = new GameOverSprite(_context.getResources(),
					R.drawable.gm_success, 154, 0, 2, (int) (sw * 0.29375),
					(int) (sh * 0.6206089), (float) sw / 480, (float) sh / 854, 10);

			// On a pass, submit and replay are created only when Comments.gameCount equals 4.
			// Otherwise both fields keep their earlier value.
			if (Comments.gameCount == 4) {
				// 可上传
				rc = new Rect((int) (sw * 0.041666668),
						(int) (sh * 0.87236536), (int) (sw * 0.29375),
						(int) (sh * 0.95667446));
				_btnSubmit = new MyButton(_context.getResources(), R.drawable.score_sub_on,  R.drawable.score_sub,  (int) (sw * 0.25208333), (int)(sh * 0.08430913), rc);
				// 可重玩
				rc = new Rect((int) (sw * 0.675),
						(int) (sh * 0.87236536), (int) (sw * 0.9270833),
						(int) (sh * 0.95667446));
				_btnReplay = new MyButton(_context.getResources(), R.drawable.replay_on, R.drawable.replay, (int) (sw * 0.25208333), (int)(sh * 0.08430913), rc);
			}
			// Sound is skipped when the round ends by quitting.
			if (!_quit) {
				SoundManager.playWin();
			}
		} else {
			_isSuccessFinished = false;

			// 失败
			_gameOverSprite = new GameOverSprite(_context.getResources(),
					R.drawable.gm_fail, 264, 0, 2, (int) (sw * 0.21458334),
					(int) (sh * 0.6229508), (float) sw / 480, (float) sh / 854, 10);
			// 可上传
			rc = new Rect((int) (sw * 0.041666668),
					(int) (sh * 0.87236536), (int) (sw * 0.29375),
					(int) (sh * 0.95667446));
			_btnSubmit = new MyButton(_context.getResources(), R.drawable.score_sub_on,  R.drawable.score_sub,  (int) (sw * 0.25208333), (int)(sh * 0.08430913), rc);
			// 可重玩
			rc = new Rect((int) (sw * 0.675),
					(int) (sh * 0.87236536), (int) (sw * 0.9270833),
					(int) (sh * 0.95667446));
			_btnReplay = new MyButton(_context.getResources(), R.drawable.replay_on, R.drawable.replay, (int) (sw * 0.25208333), (int)(sh * 0.08430913), rc);
			if (!_quit) {
				SoundManager.playGameOver();
			}
		}

		// Resets press state and blocks taps until _cantouch is set true again. Clearing _replay
		// keeps a stale replay from an earlier round from reaching exit.
		_pressBtn = -1;
		_gameOver = true;
		_cantouch = false;
		_replay = false;
		// 总得分
		_totalScore = Comments.TOTAL_SCORE + score;
		// Restarts both clocks so timing on the game-over screen counts from now.
		_beginTime = System.currentTimeMillis();
		_timeClock = _beginTime;
		// 最高分数
		_BESTSCORE = DefaultPreferenceUtil.getInt(_context, bestScoreKey, 0);
		if (_BESTSCORE < score) {
			_BESTSCORE = score;
			DefaultPreferenceUtil.setInt(_context, bestScoreKey, _BESTSCORE);
		}
		// 当前得分
		_YOURSCORE = 0;
	}
	
	/**
	 * Landscape twin of gameOverInit with the same flow and state changes. Sprite scale uses a
	 * base of 854x480 instead of 480x854. On an 854x480 surface the OK button spans x 329..558 and
	 * y 356..453.
	 */
	protected void gameOverInitLand(int sw, int sh, int passLine, int score,
			String bestScoreKey) {

		// 确定
		Rect rc = new Rect((int) (sw * 0.3852459),
				(int) (sh * 0.7416667), (int) (sw * 0.6533958),
				(int) (sh * 0.94375));
		_btnOk = new MyButton(_context.getResources(), R.drawable.score_ok_on_land, R.drawable.score_ok_land,  (int) (sw * 0.26814988), (int)(sh * 0.20208333), rc);

		if (score >= passLine) {
			_isSuccessFinished = true;

			// 成功
			_gameOverSprite = new GameOverSprite(_context.getResources(),
					R.drawable.gm_success, 154, 0, 2, (int) (sw * 0.7236534),
					(int) (sh * 0.13125), (float) sw / 854, (float) sh / 480, 10);

			// As in portrait, a pass creates submit and replay only when Comments.gameCount equals
			// 4.
			if (Comments.gameCount == 4) {
				// 可上传
				rc = new Rect((int)(sw * 0.077283375),
						(int) (sh * 0.7416667), (int)(sw * 0.34543326),
						(int) (sh * 0.94375));
				_btnSubmit = new MyButton(_context.getResources(), R.drawable.score_sub_on_land,  R.drawable.score_sub_land,  (int) (sw * 0.26814988), (int)(sh * 0.20208333), rc);
				// 可重玩
				rc = new Rect((int)(sw * 0.6943794),
						(int) (sh * 0.7416667), (int)(sw * 0.9625293),
						(int) (sh * 0.94375));
				_btnReplay = new MyButton(_context.getResources(), R.drawable.replay_on_land, R.drawable.replay_land, (int) (sw * 0.26814988), (int)(sh * 0.20208333), rc);
			}
			if (!_quit) {
				SoundManager.playWin();
			}
		} else {
			_isSuccessFinished = false;

			// 失败
			_gameOverSprite = new GameOverSprite(_context.getResources(),
					R.drawable.gm_fail, 264, 0, 2, (int) (sw * 0.6651054),
					(int) (sh * 0.13125), (float) sw / 854, (float) sh / 480, 10);
			// 可上传
			rc = new Rect((int)(sw * 0.077283375),
					(int) (sh * 0.7416667), (int)(sw * 0.34543326),
					(int) (sh * 0.94375));
			_btnSubmit = new MyButton(_context.getResources(), R.drawable.score_sub_on_land,  R.drawable.score_sub_land,  (int) (sw * 0.26814988), (int)(sh * 0.20208333), rc);
			// 可重玩
			rc = new Rect((int)(sw * 0.6943794),
					(int) (sh * 0.7416667), (int)(sw * 0.9625293),
					(int) (sh * 0.94375));
			_btnReplay = new MyButton(_context.getResources(), R.drawable.replay_on_land, R.drawable.replay_land, (int) (sw * 0.26814988), (int)(sh * 0.20208333), rc);
			if (!_quit) {
				SoundManager.playGameOver();
			}
		}

		_pressBtn = -1;
		_gameOver = true;
		_cantouch = false;
		_replay = false;
		// 总得分
		_totalScore = Comments.TOTAL_SCORE + score;
		_beginTime = System.currentTimeMillis();
		_timeClock = _beginTime;
		// 最高分数
		_BESTSCORE = DefaultPreferenceUtil.getInt(_context, bestScoreKey, 0);
		if (_BESTSCORE < score) {
			_BESTSCORE = score;
			DefaultPreferenceUtil.setInt(_context, bestScoreKey, _BESTSCORE);
		}
		// 当前得分
		_YOURSCORE = 0;
	}

	protected void drawGameOver(long now, SurfaceHolder _surfaceHolder,
			int passLine, boolean isLandScape) {
		// If lockCanvas gives no canvas, nothing is drawn or posted. The finally block still runs,
		// so a locked canvas is always unlocked.
		synchronized (_surfaceHolder) {
			Canvas c = null;
			try {

				c = _surfaceHolder.lockCanvas();
				if (c == null) {
					return;
				}

				// Draw order is background, result sprite, score bar, then buttons, so each layer
				// covers the one before.
				GameOver.drawBg(c);
				_gameOverSprite.draw(c);
				if (isLandScape) {
					ScoreBar.drawScoreLandscape(c, _BESTSCORE,
							passLine, _YOURSCORE, Comments.TOTAL_SCORE);
				} else {
					ScoreBar.drawScore(c, _BESTSCORE,
							passLine, _YOURSCORE, Comments.TOTAL_SCORE);
				}
				//按钮
				switch (_pressBtn) {
				// touch sets 0 or 2 only in branches where submit and replay exist, so all three
				// buttons can be drawn here.
				case 0://点击了submit
					_btnSubmit.drawPress(c);
					_btnOk.drawNormal(c);
					_btnReplay.drawNormal(c);
					break;
				// The OK-pressed and default cases draw submit and replay only under the same
				// conditions that gameOverInit used to create them.
				case 1://点击了ok
					_btnOk.drawPress(c);
					if(!_isSuccessFinished){
						_btnReplay.drawNormal(c);
						_btnSubmit.drawNormal(c);
					}else{
						if(Comments.gameCount==4){
							_btnReplay.drawNormal(c);
							_btnSubmit.drawNormal(c);
						}
					}
					break;
				case 2://点击了replay
					_btnSubmit.drawNormal(c);
					_btnOk.drawNormal(c);
					_btnReplay.drawPress(c);
					break;
				default:
					_btnOk.drawNormal(c);
					if(!_isSuccessFinished){
						_btnReplay.drawNormal(c);
						_btnSubmit.drawNormal(c);
					}else{
						if(Comments.gameCount==4){
							_btnReplay.drawNormal(c);
							_btnSubmit.drawNormal(c);
						}
					}
					break;
				}
			} finally {
				if (c != null) {
					_surfaceHolder.unlockCanvasAndPost(c);
				}
			}
		}
	}

	/**
	 * Each rectangle is tested separately rather than with else-if. If rectangles overlapped, the
	 * last match would decide _pressBtn.
	 */
	protected void touch(int x, int y) {

		if (!_cantouch)// 比赛未结束
			return;
		if (_btnOk.getRect().contains(x, y)) {
			SoundManager.playbuttonClick();
			_pressBtn = 1;
			// OK only allows exit. _replay stays false, so exit picks a non-replay result.
			_canExit = true;
		}
		if (!_isSuccessFinished) {
			if (_btnSubmit.getRect().contains(x, y)) {
				SoundManager.playbuttonClick();
				_pressBtn = 0;
				// Submitting sends the running total held in Comments.TOTAL_SCORE, not
				// _totalScore. It leaves _canExit unchanged, so the player stays on the screen.
				new GameboxUtil(gameActivity).submit(_context, Comments.TOTAL_SCORE);
			}
			if (_btnReplay.getRect().contains(x, y)) {
				SoundManager.playbuttonClick();
				_pressBtn = 2;
				_replay = true;
				_canExit = true;
			}
		} else {
			// This mirrors the condition under which gameOverInit creates these buttons on a pass.
			if (Comments.gameCount == 4) {
				if (_btnSubmit.getRect().contains(x, y)) {
					SoundManager.playbuttonClick();
					_pressBtn = 0;
					new GameboxUtil(gameActivity).submit(_context, Comments.TOTAL_SCORE);
				}
				if (_btnReplay.getRect().contains(x, y)) {
					SoundManager.playbuttonClick();
					_pressBtn = 2;
					_replay = true;
					_canExit = true;
				}
			}
		}
	}

	public abstract void doAction(int action, int x, int y);
}
