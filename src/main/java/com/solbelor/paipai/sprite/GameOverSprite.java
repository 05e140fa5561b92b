/*
 * Builds an animated sprite from frame entries made by FrameEntryFactory and sets its position and
 * scale. It becomes deletable one second after start(), and nextPosition does nothing, so it stays
 * in place.
 */
package com.solbelor.paipai.sprite;

import android.content.res.Resources;

import com.solbelor.age.sprite.FrameEntry;
import com.solbelor.age.sprite.FrameEntryFactory;
import com.solbelor.age.sprite.Sprite;

public class GameOverSprite extends Sprite {
	private long _startTime;

	public GameOverSprite(Resources res,int res_id,
			int spriteSize,int start,			
			int frameNum,int xpos,
			int ypos,float sx,float sy,
			int repeat) {
		
		// The constructor arguments are passed straight to the factory, and the resulting frames
		// are added as the sprite's animation.
		FrameEntry[] frameEntry=FrameEntryFactory.getFrameEntry(res, 
				res_id, spriteSize, start, frameNum, repeat);
		this.addArrayFrameEntry(frameEntry);
		this.setX(xpos);
		this.setY(ypos);
		this.scale(sx, sy);
	}

	public void start() {
		_startTime = System.currentTimeMillis();
	}

	@Override
	public boolean canDelete() {
		long nowTime = System.currentTimeMillis();
		// The limit is 1000 ms. Before start() is called, _startTime is 0, so this is already
		// true.
		if (nowTime - _startTime > 1000) {
			return true;
		}
		return false;
	}

	@Override
	protected void nextPosition() {

	}
}
