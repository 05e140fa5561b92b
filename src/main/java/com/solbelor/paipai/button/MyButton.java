/*
 * Loads a normal and a pressed image from resources, scales each one, and draws either image into
 * one fixed rectangle that getRect exposes. The first constructor sizes and places the button as
 * fractions of the given width and height. It also shifts the button right by kind times a step,
 * so buttons of different kinds sit side by side. The second constructor takes the size and
 * rectangle from the caller. Scaled copies are kept, and release recycles them, so nothing may be
 * drawn afterwards.
 */
package com.solbelor.paipai.button;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

public class MyButton {
    private int _width;
    private int _height;
    /**
     * Horizontal step between kinds, set only in the first constructor.
     */
    private int POSITION_OFFSET = 0;
    private Bitmap _bitmap_normal = null;
    private Bitmap _bitmap_press = null;

    private int _kind;

    private boolean _landscape = false;

    private Rect _rect = null;

    public MyButton(Resources res, int width, int height, int res_id_normal,
            int res_id_press, int kind, boolean landscape) {
        _kind = kind;
        _width = width;
        _height = height;
        _landscape = landscape;
        Bitmap b = BitmapFactory.decodeResource(res, res_id_normal);
        if (!_landscape) {
            // Example in portrait at width 480: the step is 150, and the left edge is 171 for kind
            // 0 and 321 for kind 1.
            POSITION_OFFSET = (int) (_width * 0.3125);
            _bitmap_normal = Bitmap.createScaledBitmap(b,
                    (int) (_width * 0.3042), (int) (_height * 0.1663), true);
            // createScaledBitmap can return the source itself when no resize is needed. Recycling
            // is therefore done only when a separate copy exists.
            if (b != _bitmap_normal) b.recycle();
            b = BitmapFactory.decodeResource(res, res_id_press);
            _bitmap_press = Bitmap.createScaledBitmap(b,
                    (int) (_width * 0.3042), (int) (_height * 0.1663), true);
            _rect = new Rect((int) (_width * 0.35625 + POSITION_OFFSET * _kind),
                    (int) (_height * 0.822),
                    (int) (_width * 0.6604 + POSITION_OFFSET * _kind),
                    (int) (_height * 0.9883));
        } else {
            POSITION_OFFSET = (int) (_width * 0.2494);
            _bitmap_normal = Bitmap.createScaledBitmap(b,
                    (int) (_width * 0.1826), (int) (_height * 0.1104), true);
            if (b != _bitmap_normal) b.recycle();
            b = BitmapFactory.decodeResource(res, res_id_press);
            _bitmap_press = Bitmap.createScaledBitmap(b,
                    (int) (_width * 0.1826), (int) (_height * 0.1104), true);
            _rect = new Rect((int) (_width * 0.4052 + POSITION_OFFSET * _kind),
                    (int) (_height * 0.86875),
                    (int) (_width * 0.5878 + POSITION_OFFSET * _kind),
                    (int) (_height * 0.97915));
        }
        // Placed after the branch so that one check recycles the pressed source for both
        // orientations.
        if (b != _bitmap_press) b.recycle();
    }

    public MyButton(Resources res, int normal, int press, int width,
            int height, Rect rect) {
        Bitmap b = BitmapFactory.decodeResource(res, normal);
        _bitmap_normal = Bitmap.createScaledBitmap(b, width, height, true);
        if (b != _bitmap_normal) b.recycle();
        Bitmap bp = BitmapFactory.decodeResource(res, press);
        _bitmap_press = Bitmap.createScaledBitmap(bp, width, height, true);
        if (bp != _bitmap_press) bp.recycle();
        // The caller's Rect is stored as given, so later changes to it move the button.
        _rect = rect;
    }

    public void drawNormal(Canvas canvas) {
        // A null source rectangle stretches the whole bitmap into _rect, so the drawn size follows
        // _rect, not the scaled bitmap size.
        canvas.drawBitmap(_bitmap_normal, null, _rect, null);
    }

    public void drawPress(Canvas canvas) {
        canvas.drawBitmap(_bitmap_press, null, _rect, null);
    }

    public Rect getRect() {
        return _rect;
    }

    /**
     * Both images become unusable after this, so drawNormal and drawPress must not follow it.
     */
    public void release() {
        _bitmap_normal.recycle();
        _bitmap_press.recycle();
    }
}
