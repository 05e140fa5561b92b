/*
 * Shows a bitmap inside a rect for a fixed number of milliseconds. Calling setRect places the
 * sprite and starts its timer, and canDelete reports true once more than the given time has passed
 * since then.
 */
package com.solbelor.paipai.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.age.sprite.Sprite;

public class BossSprite extends Sprite {
	private Rect _rect = null;
	private Bitmap _bmp = null;
	private int _time;
	private long _startTime;

	public BossSprite(int time) {
		_rect = new Rect();
		this._time = time;
	}

	@Override
	public boolean canDelete() {
		long nowTime = System.currentTimeMillis();
		// _startTime is 0 until setRect runs, so any realistic time has already elapsed and this
		// returns true.
		if(nowTime - _startTime >  _time){
			return true;
		}
		return false;
	}

	@Override
	protected void nextPosition() {

	}

	public void setRect(Rect rect) {
		this._rect = rect;
		// Every new rect restarts the display timer.
		_startTime = System.currentTimeMillis();
	}

	public void setBossBmp(Bitmap bmp) {
		this._bmp = bmp;
	}

	@Override
	public void draw(Canvas canvas) {
			canvas.drawBitmap(_bmp, null, _rect, null);
	}

}
