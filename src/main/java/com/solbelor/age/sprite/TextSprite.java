/*
 * Renders a text string once into an ARGB bitmap and gives it to the Sprite base as a single frame
 * shown for one draw. The bitmap is sized to the measured text plus the outline on every side, so
 * the outline is not clipped.
 */
package com.solbelor.age.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A sprite whose one frame is content written in the asset font at fontPath, in fontColor and
 * fontSize, outlined in white fontStrokeWidth pixels wide.
 */
public abstract class TextSprite extends Sprite {

	public TextSprite(Context ctx, String fontPath, String content,
			int fontColor, int fontSize, int fontStrokeWidth) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTypeface(Typeface.createFromAsset(ctx.getAssets(), fontPath));
		paint.setTextSize(fontSize);
		Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
		// fontStrokeWidth is added on both sides. For example, text measuring 40.2 px with a
		// stroke of 2 gives ceil 41 + 4 = 45.
		int width = (int) Math.ceil(paint.measureText(content)) + 2 * fontStrokeWidth;
		int height = metrics.bottom - metrics.top + 2 * fontStrokeWidth;
		// Math.max keeps the bitmap at least 1 by 1, because createBitmap rejects a zero width,
		// which empty content with no stroke would give.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		float x = fontStrokeWidth;
		// metrics.top is negative (above the baseline), so subtracting it lowers the baseline
		// until the tallest glyph starts at fontStrokeWidth.
		float y = fontStrokeWidth - metrics.top;
		// The white outline is drawn first and the fill over it, so the fill covers the inner half
		// of the stroke.
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(fontStrokeWidth);
		paint.setColor(Color.WHITE);
		canvas.drawText(content, x, y, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(fontColor);
		canvas.drawText(content, x, y, paint);
		addFrameEntry(new FrameEntry(bitmap, 1));
	}
}
