package com.solbelor.age.sprite;

import android.graphics.Bitmap;

/**
 * One frame of a sprite: its bitmap and for how many draws it shows (frameSize);
 * remainFrameSize counts those draws down while the frame is inserted.
 */
public class FrameEntry {
	public Bitmap imageBitmap;
	public int frameSize;
	public int remainFrameSize;

	public FrameEntry(Bitmap imageBitmap, int frameSize) {
		this.imageBitmap = imageBitmap;
		this.frameSize = frameSize;
		this.remainFrameSize = frameSize;
	}

	public void recycle() {
		imageBitmap.recycle();
	}
}
