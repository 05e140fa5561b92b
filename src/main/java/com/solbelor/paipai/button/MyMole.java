/*
 * Scales one image to a share of the screen and draws it stretched into a rectangle. The rectangle
 * is shifted right by kind times a fixed step, so moles of different kinds stand in a row.
 */
package com.solbelor.paipai.button;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

public class MyMole {
    private int _width;
    private int _height;
    private int POSITION_OFFSET = 0;
    private Bitmap _bitmap = null;
    private Bitmap _bmp = null;
    private int _kind;
    private Rect _rect = null;

    public MyMole(int width, int height, Resources res, int res_id, int kind) {
        _kind = kind;
        _width = width;
        _height = height;
        // Example at width 480: the step is 159, giving a left edge of 195 for kind 0 and 513 for
        // kind 2.
        POSITION_OFFSET = (int) (_width * 0.3314);
        _bitmap = BitmapFactory.decodeResource(res, res_id);
        _bmp = Bitmap.createScaledBitmap(_bitmap, (int) (_width * 0.178),
                (int) (_height * 0.2667), true);

        _rect = new Rect((int) (_width * 0.4075 + POSITION_OFFSET * _kind),
                (int) (_height * 0.54375), (int) (_width * 0.5855
                        + POSITION_OFFSET * _kind), (int) (_height * 0.81045));
        // The source is recycled only after scaling, and only when it is a separate object from
        // the scaled copy.
        if (_bitmap != _bmp) _bitmap.recycle();
    }

    public void draw(Canvas canvas) {
        canvas.drawBitmap(_bmp, null, _rect, null);
    }

    public Rect getRect() {
        return _rect;
    }
}
