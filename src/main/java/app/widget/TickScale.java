/*
 * Straight track from startX over length at y, with count evenly spaced dots. indexOf and
 * positionOf snap a thumb to its nearest tick.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

/**
 * 刻度尺，widget内部使用
 */
public class TickScale {
	public final Paint linePaint = new Paint();
	public final Paint dotPaint;
	public final float radius;
	public final float startX;
	public final float endX;
	public final float y;

	public float step;
	public int count;

	public TickScale(Context context, float startX, float y, float length,
			int count, float radius, int dotColor, float lineWidth, int lineColor) {
		this.startX = startX;
		this.endX = startX + length;
		this.y = y;
		this.count = count - 1;
		// For example, length 300 and count 4 give step 100, with ticks at offsets 0, 100, 200 and
		// 300. A count of 1 divides by zero.
		this.step = length / (count - 1);
		// Only radius is converted from dp; lineWidth is used as pixels.
		this.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				radius, context.getResources().getDisplayMetrics());

		linePaint.setColor(lineColor);
		linePaint.setStrokeWidth(lineWidth);
		linePaint.setAntiAlias(true);

		dotPaint = new Paint();
		dotPaint.setColor(dotColor);
		dotPaint.setStrokeWidth(lineWidth);
		dotPaint.setAntiAlias(true);
	}

	public void drawTrack(Canvas canvas) {
		canvas.drawLine(startX, y, endX, y, linePaint);
	}

	public void drawDots(Canvas canvas) {
		// The field already holds count-1, so the loop draws every tick but the last. The last is
		// drawn at endX so rounding in i*step cannot move it.
		for (int i = 0; i < count; i++)
			canvas.drawCircle((float) i * step + startX, y, radius, dotPaint);
		canvas.drawCircle(endX, y, radius, dotPaint);
	}

	public float getEndX() {
		return endX;
	}

	public float getStartX() {
		return startX;
	}

	public int indexOf(ThumbView thumb) {
		// Adding half a step rounds to the nearest tick: with step 100, offset 149 gives 1 and 150
		// gives 2. The result is not clamped to the track.
		float x = thumb.getX() - startX + step / 2;
		return (int) (x / step);
	}

	public float positionOf(ThumbView thumb) {
		return startX + indexOf(thumb) * step;
	}
}
