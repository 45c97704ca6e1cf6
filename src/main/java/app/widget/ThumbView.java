/*
 * Slider thumb that draws a circle at its own (x, y) and, once touched or whenever labels are
 * hidden, a tinted drawable bubble above it holding a fitted label. init must run before the first
 * draw, since it creates the drawable and both paints. x and y are plain fields that replace the
 * View position, and LineDrawer and TickScale read them through getX. press, release and hitTest
 * carry the touch state.
 */
package app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import litle.videomaker.photoshow.R;

/**
 * 滑块圆点
 * 
 */
public class ThumbView extends View {

	public ThumbView(Context context) {
		super(context);
	}

	public Resources resources;
	public float x;
	public float y;
	/**
	 * Pixel gap between the thumb centre and the bubble's bottom edge.
	 */
	public float labelOffset;
	public float density;

	/**
	 * After init this holds the passed size divided by density, and fitTextSize multiplies it
	 * back.
	 */
	public float maxLabelSize = 24;

	public float minLabelSize = 8;

	public int thumbRadius;
	public Drawable thumb;
	public Paint textPaint;
	public Paint circlePaint;
	public Rect textBounds = new Rect();

	public float textOffset;
	public ColorFilter colorFilter;
	public float touchSlop;
	/**
	 * release clears only pressed, so once pressed the bubble keeps showing.
	 */
	public boolean touched = false; // 是否被点击过
	public boolean pressed = false; // 是否被选中
	public String label; // 文案
	public float circleRadius;
	public boolean showLabel;

	public Formatter formatter;

	public void setFormatter(Formatter formatter) {
		this.formatter = formatter;
	}

	/**
	 * Both values are truncated to int; a radius of 0 or less hides the bubble and its label in
	 * draw.
	 */
	public void setOffsets(float thumbRadius, float labelOffset) {
		this.labelOffset = (int) labelOffset;
		this.thumbRadius = (int) thumbRadius;
		invalidate();
	}

	@Override
	public void draw(Canvas canvas) {

		canvas.drawCircle(x, y, circleRadius, circlePaint);

		if (thumbRadius > 0) {
			if (this.touched || !showLabel) {
				// The bubble is a square of side 2*thumbRadius whose bottom edge sits labelOffset
				// above y. For example, x 100, y 200, radius 42 and offset 45 give (58, 113, 142,
				// 155).
				textBounds.set((int) x - thumbRadius, (int) y - thumbRadius * 2
						- (int) labelOffset, (int) x + thumbRadius,
						(int) y - (int) labelOffset);

				thumb.setBounds(textBounds);

				String itemLabel = label;
				// 使用格式化器处理文案
				if (formatter != null) {
					itemLabel = formatter.format(itemLabel);
				}

				// The label must not be null here, since its length() is called. Any formatter's
				// result must not be null either.
				fitTextSize(textPaint, itemLabel, textBounds.width());
				// This overwrites textBounds with the text extent; the drawable already copied the
				// bubble bounds.
				textPaint.getTextBounds(itemLabel, 0, itemLabel.length(),
						textBounds);

				textPaint.setTextAlign(Paint.Align.CENTER);

				thumb.setColorFilter(colorFilter);
				thumb.draw(canvas);
				// 小滑块上的文字展示
				canvas.drawText(itemLabel, x,
						y - thumbRadius - labelOffset + textOffset, textPaint);
			}
		}
		super.draw(canvas);
	}

	@Override
	public float getX() {
		return x;
	}

	@Override
	public boolean isPressed() {
		return this.pressed;
	}

	@Override
	public void setX(float newX) {
		this.x = newX;
	}

	public void init(Context context, float y, float thumbRadius,
			int filterColor, int labelColor, float circleRadius, int trackColor,
			float minLabelSize, float maxLabelSize, boolean showLabel) {
		this.resources = context.getResources();
		this.thumb = ContextCompat.getDrawable(context, R.drawable.rotate);
		this.density = getResources().getDisplayMetrics().density;

		// Dividing by density here and multiplying in fitTextSize means the clamps apply to the
		// passed values in pixels.
		this.minLabelSize = minLabelSize / density;
		this.maxLabelSize = maxLabelSize / density;
		this.showLabel = showLabel;

		labelOffset = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 15, resources.getDisplayMetrics());

		this.circleRadius = circleRadius;

		textOffset = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 3.5f, resources.getDisplayMetrics());

		// -1 selects the 14 dp default; any other value is taken as dp.
		if (thumbRadius == -1)
			this.thumbRadius = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 14, resources
							.getDisplayMetrics());
		else
			this.thumbRadius = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, thumbRadius, resources
							.getDisplayMetrics());
		int textSize = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 15, resources.getDisplayMetrics());

		this.textPaint = new Paint();
		this.textPaint.setColor(labelColor);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(textSize);

		this.circlePaint = new Paint();
		this.circlePaint.setColor(trackColor);
		this.circlePaint.setAntiAlias(true);

		// Using the same colour as both multiply and add tints the drawable toward filterColor.
		this.colorFilter = new LightingColorFilter(filterColor, filterColor);

		// The larger of 24 and the pixel radius is converted from dp again. For example, 42 px at
		// density 3 gives a slop of 126 px.
		touchSlop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				(int) Math.max(24, this.thumbRadius), resources
						.getDisplayMetrics());

		this.y = y;
	}

	public void release() {
		this.pressed = false;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void press() {
		pressed = true;
		touched = true;
	}

	// 判断触点是否落在滑块范围内
	public boolean hitTest(float x, float y) {
		// The hit box is a square of half-side touchSlop centred labelOffset above y, that is, on
		// the bubble.
		return (Math.abs(x - (this.x)) <= touchSlop
				&& Math.abs(y - (this.y) + this.labelOffset) <= touchSlop);
	}

	/**
	 * The text is measured at size 10, and since width scales with size, 8*itemWidth/measured is
	 * the size at which the text fills 80% of the bubble. For example, a width of 84 and a
	 * measured 50 give 13.44 px, which is clamped in dp before being set.
	 */
	public final void fitTextSize(Paint textPaint, String itemLabel, float itemWidth) {
		float textSize = 10;
		textPaint.setTextSize(textSize);
		itemWidth *= 8;
		textSize = itemWidth / textPaint.measureText(itemLabel);
		textSize = textSize / this.density;
		if (textSize < this.minLabelSize) {
			textSize = this.minLabelSize;
		} else if (textSize > this.maxLabelSize) {
			textSize = this.maxLabelSize;
		}
		textPaint.setTextSize(textSize * this.density);
	}
}
