/*
 * Provides a null-tolerant bitmap recycle and a rectangle collision test.
 */
package com.solbelor.age.util;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class AgeUtil {
	/***
	 * recycle the bitmap
	 * @param bitmap
	 */
	public static void recycle(Bitmap bitmap){
		if(bitmap != null){
			bitmap.recycle();
		}
	}
	
	/**
	 * With isIgnoreDirection set, any overlap counts and touching edges collide. Otherwise only
	 * the leading edge is tested: r1's left edge when bToLeft is set, its right edge when it is
	 * not. That edge must lie strictly inside r2's span, and r1 must overlap r2 vertically with
	 * its top or bottom strictly inside r2 or by spanning it, so equal edges give false.
	 */
	public static boolean isCollide(Rect r1,Rect r2,boolean bToLeft,boolean isIgnoreDirection){
		if(isIgnoreDirection){
			if (r1.right < r2.left) return false;

			if (r2.right < r1.left) return false;

			if (r1.bottom < r2.top) return false;

			if (r2.bottom < r1.top) return false;

			return true;
		}else{
			if(bToLeft){
				if(r1.left<r2.right&&r1.left>r2.left){
					if((r1.top>r2.top&&r1.top<r2.bottom)||(r1.bottom>r2.top&&r1.bottom<r2.bottom)||(r1.top<r2.top&&r1.bottom>r2.bottom)){
						return true;
					}
				}
			}else{
				if(r1.right>r2.left&&r1.right<r2.right){
					if((r1.top>r2.top&&r1.top<r2.bottom)||(r1.bottom>r2.top&&r1.bottom<r2.bottom)||(r1.top<r2.top&&r1.bottom>r2.bottom)){
						return true;
					}
				}
			}
			return false;
			
		}
	}
}
