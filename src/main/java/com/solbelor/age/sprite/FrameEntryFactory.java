package com.solbelor.age.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.util.ArrayList;

public class FrameEntryFactory {
	/**
	 * Cuts frameNum frames, each spriteSize pixels wide and as high as the sheet, from a sheet of
	 * frames laid side by side, starting at frame start. Each frame shows for repeat draws.
	 */
	public static FrameEntry[] getFrameEntry(Resources res, int resId,
			int spriteSize, int start, int frameNum, int repeat) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Frames are cut in the sheet's own pixels, whatever the screen density.
		options.inScaled = false;
		Bitmap sheet = BitmapFactory.decodeResource(res, resId, options);
		FrameEntry[] frames = new FrameEntry[frameNum];
		for (int i = 0; i < frameNum; i++) {
			frames[i] = new FrameEntry(Bitmap.createBitmap(sheet, (start + i) * spriteSize, 0,
					spriteSize, sheet.getHeight()), repeat);
		}
		sheet.recycle();
		return frames;
	}

	/**
	 * The same frames mirrored left to right, in the same order.
	 */
	public static ArrayList<FrameEntry> getReversedFrameEntry(ArrayList<FrameEntry> frames) {
		Matrix mirror = new Matrix();
		mirror.preScale(-1, 1);
		ArrayList<FrameEntry> reversed = new ArrayList<FrameEntry>();
		for (FrameEntry frame : frames) {
			Bitmap b = frame.imageBitmap;
			reversed.add(new FrameEntry(Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(),
					mirror, true), frame.frameSize));
		}
		return reversed;
	}
}
