/*
 * Draws a bitmap in a rect that moves only through move(). canDelete is always false, so the
 * sprite never asks to be removed.
 */
package com.solbelor.paipai.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.age.sprite.Sprite;

public class MyWordSprite extends Sprite {
	
	private Bitmap _bitmap=null;
	private Rect _rect;
	
	public MyWordSprite() {

	}
	
	@Override
	public boolean canDelete() {
		return false;
	}

	@Override
	protected void nextPosition() {
		
	}
	
	public void setBitmap(Bitmap bmp) {
		_bitmap=bmp;
	}
	
	public void setRect(Rect rect) {
		// This keeps a reference, so move() also changes the Rect that the caller passed in.
		_rect=rect;
	}
	
	public void move(int xStep,int yStep) {
		// Both edges on each axis shift together, so the size stays the same.
		_rect.left+=xStep;
		_rect.right+=xStep;
		_rect.top+=yStep;
		_rect.bottom+=yStep;
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawBitmap(_bitmap, null, _rect, null);
	}
}
