/*
 * Draws a round-capped horizontal line at a fixed y, taking its x ends from ThumbView.getX or from
 * a given x.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

/**
 * 绘制圆头线段
 * 
 */
public class LineDrawer {
	public final Paint linePaint = new Paint();
	/**
	 * The line stays at the y fixed at construction; the thumbs' own y is ignored.
	 */
	public final float y;

	/**
	 * strokeWidthDp is taken as the stroke width in dp and converted to px here.
	 */
	public LineDrawer(Context context, float y, float strokeWidthDp, int color) {

		// At density 3, a width of 2 dp becomes a 6 px stroke.
		float lineWidth = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, strokeWidthDp, context.getResources()
						.getDisplayMetrics());

		linePaint.setColor(color);
		linePaint.setStrokeWidth(lineWidth);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		linePaint.setAntiAlias(true);
		this.y = y;
	}

	public void drawSegment(Canvas canvas, ThumbView left, ThumbView right) {
		canvas.drawLine(left.getX(), y, right.getX(), y, linePaint);
	}

	/**
	 * The left end is a raw x in pixels, such as a track start.
	 */
	public void drawSegmentFrom(Canvas canvas, float left, ThumbView right) {
		canvas.drawLine(left, y, right.getX(), y, linePaint);
	}

}
