/*
 * Shows text that floats upward in background coordinates and expires a set number of milliseconds
 * after it is built. On each step it rises by one pixel and is converted to screen position by
 * subtracting Background.bgSrcRect's offset.
 */
package com.solbelor.paipai.sprite;

import android.content.Context;

import com.solbelor.age.sprite.TextSprite;
import com.solbelor.paipai.bg.Background;

public class WordSprite extends TextSprite {
	private long _expiredTime;
	private long _startTime;
	private int _gx;
	private int _gy;

	public WordSprite(Context ctx, String fontPath, String content,
			int fontColor, int fontSize, int fontStrokeWidth, long expiredTime,int x,int y) {
		super(ctx, fontPath, content, fontColor, fontSize, fontStrokeWidth);
		_expiredTime = expiredTime;
		_startTime = System.currentTimeMillis();
		_gx=x;
		_gy=y;
	}

	@Override
	public boolean canDelete() {
		// The timer starts in the constructor, not when the text is first drawn.
		if (System.currentTimeMillis() - _startTime > _expiredTime) {
			return true;
		}
		return false;
	}

	@Override
	protected void nextPosition() {
		// The text rises 1 px per call.
		_gy-=1;
		// For example, _gx 300 with bgSrcRect.left 100 gives a screen x of 200.
		this._x=_gx-Background.bgSrcRect.left;
		this._y=_gy-Background.bgSrcRect.top;
	}

}
