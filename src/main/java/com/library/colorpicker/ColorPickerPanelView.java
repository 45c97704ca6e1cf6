package com.library.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import lib.graphics.drawable.BorderDrawable;

public class ColorPickerPanelView extends View {
	
	/**
	 * Width of the border, before density scaling; also the square
	 * size passed to the background drawable.
	 */
	private final static float			BORDER_WIDTH_PX = 5;
	
	public float density = 1f;
	
	public Paint				paint;
	public BorderDrawable			borderDrawable;
	public int borderColor = 0xff6e6e6e;
	public int	color = Color.BLACK;
	
	public RectF				contentRect;
	public RectF				panelRect;
	
	public ColorPickerPanelView(Context context) {
		this(context, null);
	}
	
	public ColorPickerPanelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ColorPickerPanelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public final void init() {
		paint = new Paint();
		// Density is read once at construction and is not refreshed later.
		density = getContext().getResources().getDisplayMetrics().density;
	}
	
	/**
	 * This reads contentRect, so it must run after onSizeChanged has built it.
	 */
	public final void layoutBorder() {
		// The drawable and the colour sit inside a border of the scaled width, in whole pixels.
		final float border = (int) (density*BORDER_WIDTH_PX);
		panelRect = new RectF(contentRect.left + border, contentRect.top + border,
				contentRect.right - border, contentRect.bottom - border);
		
		// The border width is scaled and truncated to whole pixels, e.g. density 1.5 gives 7.5,
		// stored as 7.
		borderDrawable = new BorderDrawable((int) (density*BORDER_WIDTH_PX));
		// Drawable bounds are integers, so the float rect edges are rounded.
		borderDrawable.setBounds(Math.round(panelRect.left), Math.round(panelRect.top),
				Math.round(panelRect.right), Math.round(panelRect.bottom));
	}
	
	public int getBorderColor() {
		return borderColor;
	}
	
	public int getColor() {
		return color;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		final RectF rect = panelRect;
		
		if (borderDrawable != null) {
			// The border colour fills contentRect; the drawable and the fill cover all but its rim.
			paint.setColor(borderColor);
			canvas.drawRect(contentRect, paint);
			borderDrawable.draw(canvas);
		}
		
		// The colour fill is painted over the drawable, inside the border.
		paint.setColor(color);
		canvas.drawRect(rect, paint);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The spec sizes are taken as given whatever the measure mode.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
	}
	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Padding is subtracted from each side. For example, w 100 with 10 left and 10 right
		// padding spans 10 to 90.
		contentRect = new RectF();
		contentRect.left = getPaddingLeft();
		contentRect.right = w - getPaddingRight();
		contentRect.top = getPaddingTop();
		contentRect.bottom = h - getPaddingBottom();
		layoutBorder();
	}
	
	public void setBorderColor(int color) {
		this.borderColor = color;
		invalidate();
	}
	
	/**
	 * invalidate() schedules a redraw so the new colour appears.
	 */
	public void setColor(int color) {
		this.color = color;
		invalidate();
	}
}
