/*
 * Holds the game-over background in static fields and works the same way as the play background.
 * init decodes the resource and scales it to the screen, and drawBg draws it through screen-sized
 * source and destination rects. Here the destination rect is public, so other code can change
 * where it lands. release recycles the bitmap, so init must run again before the next drawBg.
 */
package com.solbelor.paipai.bg;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

public class GameOver {
    public static int screenWidth;
    public static int screenHeight;
    public static Rect bgSrcRect = new Rect();
    public static Bitmap bgBitmap = null;
    public static Rect bgDstRect = new Rect();

    public GameOver() {
    }

    public static void init(int screenW, int screenH, Resources r, int resId) {
        screenWidth = screenW;
        screenHeight = screenH;

        // load background bitmap
        bgBitmap = BitmapFactory.decodeResource(r,
                resId);
        // Scaling to screenW x screenH makes the full-screen source rect match the bitmap exactly.
        bgBitmap = Bitmap.createScaledBitmap(bgBitmap, screenW, screenH, true);

        bgDstRect.top = 0;
        bgDstRect.left = 0;
        bgDstRect.right = screenW;
        bgDstRect.bottom = screenH;

        bgSrcRect.left = 0;
        bgSrcRect.top = 0;
        bgSrcRect.right = screenW;
        bgSrcRect.bottom = screenH;
    }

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
