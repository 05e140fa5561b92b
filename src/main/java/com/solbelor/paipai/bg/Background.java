/*
 * Keeps one full-screen background bitmap in static fields that every caller shares. init decodes
 * a resource and scales it to the screen size, and drawBg then copies it onto a canvas through
 * source and destination rects that both cover the whole screen. init must run before drawBg, and
 * again after release, because release recycles the bitmap.
 */
package com.solbelor.paipai.bg;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Background {
    public static int screenWidth;
    public static int screenHeight;
    public static Rect bgSrcRect = new Rect();
    public static Bitmap bgBitmap = null;
    private static Rect bgDstRect = new Rect();

    public Background() {
    }

    public static void init(int screenW, int screenH, Resources r, int resId) {
        screenWidth = screenW;
        screenHeight = screenH;

        // load background bitmap
        bgBitmap = BitmapFactory.decodeResource(r, resId);
        // The scaled copy replaces the decoded bitmap, so drawing maps it one to one onto the
        // screen.
        bgBitmap = Bitmap.createScaledBitmap(bgBitmap, screenW, screenH, true);

        bgDstRect.top = 0;
        bgDstRect.left = 0;
        bgDstRect.right = screenW;
        bgDstRect.bottom = screenH;

        bgSrcRect.left = 0;
        bgSrcRect.top = 0;
        bgSrcRect.right = screenW;
        bgSrcRect.bottom = screenH;
    } // end of init()

    public static void setBgBitmap(Bitmap bmp) {
        bgBitmap = bmp;
    }

    public static void drawBg(Canvas c) {
        c.drawBitmap(bgBitmap, bgSrcRect, bgDstRect, null);
    }

    public static void release() {
        bgBitmap.recycle();
    }
}
