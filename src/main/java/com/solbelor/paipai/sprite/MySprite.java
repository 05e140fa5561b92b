/*
 * Drops a bitmap down the screen by a fixed number of pixels on each draw. Setting isDown stops
 * the drop, and canDelete is true once the rect's bottom reaches downHeight.
 */
package com.solbelor.paipai.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class MySprite {
	private int _dy;
	public boolean isDown = false;
	public int downHeight = 0;

	private Bitmap _bitmap = null;
	private Rect _rect = new Rect();

	public MySprite(int speed) {
		_dy = speed;
	}

	public boolean canDelete() {
		// downHeight defaults to 0, so any rect with a non-negative bottom counts as deletable
		// until it is set.
		return _rect.bottom >= downHeight;
	}

	public void setBitmap(Bitmap bitmap) {
		_bitmap = bitmap;
	}

	public void setRect(Rect rect) {
		// The values are copied, so later moves never change the caller's Rect.
		_rect.left = rect.left;
		_rect.top = rect.top;
		_rect.right = rect.right;
		_rect.bottom = rect.bottom;
	}

	public void nextPosition() {
		if (!isDown) {
			// With speed 5 and top 100, the rect moves to top 105 on the next draw.
			_rect.top += _dy;
			_rect.bottom += _dy;
		}
	}

	public void draw(Canvas canvas) {
		// Each draw also advances the position, so the fall speed follows the frame rate.
		nextPosition();
		canvas.drawBitmap(_bitmap, null, _rect, null);
	}

}
