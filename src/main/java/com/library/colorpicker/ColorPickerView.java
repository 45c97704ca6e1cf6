/*
 * Lets the user pick an HSV colour, with optional alpha, by dragging in regions that layoutParts
 * places. The current colour is held in the hue, sat, val and alpha fields. onDraw paints each
 * region from these fields with gradients and marks the current position. onTouchEvent picks a
 * region on ACTION_DOWN, maps the finger's position back into the matching field, then notifies
 * the listener and redraws. setColor and getColor convert between the fields and a packed ARGB
 * int, and the regions are rebuilt when the size or the alpha bar's visibility changes.
 */
package com.library.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import lib.graphics.drawable.BorderDrawable;

/**
 * Picks a colour: a saturation/value square, a hue bar on its right and, when shown, an alpha bar
 * below it.
 */
public class ColorPickerView extends View {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    public float density;
    /**
     * Hue is in degrees from 0 to 360, saturation and value are 0..1, and alpha is 0..255;
     * getColor builds the colour from these on every call.
     */
    public float hue = 0f;
    public float sat = 0f;
    public float val = 0f;
    public int alpha = 0xFF;
    public boolean alphaSliderVisible = false;
    public OnColorChangedListener listener;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint trackerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF satValRect;
    public RectF hueRect;
    public RectF alphaRect;
    /**
     * Drawn under the alpha bar, sized to its rectangle; it is created only while that bar is
     * shown.
     */
    public BorderDrawable alphaPattern;
    /** 0 none, 1 sat/val square, 2 hue bar, 3 alpha bar. */
    public int tracking = 0;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        trackerPaint.setStyle(Paint.Style.STROKE);
        trackerPaint.setStrokeWidth(2 * density);
        trackerPaint.setColor(0xFF1C1C1C);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public void setAlphaSliderVisible(boolean visible) {
        this.alphaSliderVisible = visible;
        requestLayout();
        // Rebuilds the regions at the current size, so the next draw and touch reflect the bar's
        // new visibility at once.
        layoutParts(getWidth(), getHeight());
        invalidate();
    }

    public int getColor() {
        return Color.HSVToColor(alpha, new float[]{hue, sat, val});
    }

    /**
     * The listener is not called here; only touches notify it.
     */
    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hue = hsv[0];
        sat = hsv[1];
        val = hsv[2];
        alpha = Color.alpha(color);
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit the picker is 280dp wide; otherwise it takes the offered width,
        // AT_MOST included.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? (int) (280 * density) : MeasureSpec.getSize(widthMeasureSpec);
        // The height keeps the saturation/value area square: the hue bar and its gap take 40dp of
        // width, and a visible alpha bar adds 40dp of height. At density 1 and width 280, the
        // height is 240 without alpha and 280 with it, and the area is 240x240 in both cases.
        int height = (int) (width - 40 * density + (alphaSliderVisible ? 40 * density : 0));
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutParts(w, h);
    }

    public final void layoutParts(int w, int h) {
        // Each bar is 30dp thick and sits after a 10dp gap, which is the 40dp that onMeasure
        // reserves.
        float bar = 30 * density;
        float gap = 10 * density;
        float bottom = alphaSliderVisible ? h - bar - gap : h;
        satValRect = new RectF(0, 0, w - bar - gap, bottom);
        hueRect = new RectF(w - bar, 0, w, bottom);
        // A null alpha rectangle is how onDraw and onTouchEvent know that the bar is hidden.
        alphaRect = alphaSliderVisible ? new RectF(0, h - bar, w, h) : null;
        if (alphaRect != null) {
            alphaPattern = new BorderDrawable((int) (5 * density));
            alphaPattern.setBounds((int) alphaRect.left, (int) alphaRect.top, (int) alphaRect.right, (int) alphaRect.bottom);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn until the first layout gives the regions a size.
        if (satValRect == null || satValRect.width() <= 0) {
            return;
        }
        int pureHue = Color.HSVToColor(new float[]{hue, 1f, 1f});
        Shader valShader = new LinearGradient(0, satValRect.top, 0, satValRect.bottom, 0xFFFFFFFF, 0xFF000000, Shader.TileMode.CLAMP);
        Shader satShader = new LinearGradient(satValRect.left, 0, satValRect.right, 0, 0xFFFFFFFF, pureHue, Shader.TileMode.CLAMP);
        // Multiplying a white-to-black vertical gradient by a white-to-hue horizontal one gives
        // full brightness at the top, black at the bottom and more hue towards the right.
        paint.setShader(new ComposeShader(valShader, satShader, PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(satValRect, paint);
        // The ring sits at sat across and 1 - val down, the inverse of the mapping in
        // onTouchEvent.
        canvas.drawCircle(satValRect.left + sat * satValRect.width(), satValRect.top + (1f - val) * satValRect.height(), 6 * density, trackerPaint);

        int[] hues = new int[7];
        for (int i = 0; i < 7; i++) {
            // Seven stops from 360 down to 0 in steps of 60 degrees, so the bar runs from red at
            // the top through the spectrum and back to red at the bottom.
            hues[i] = Color.HSVToColor(new float[]{360f - i * 60f, 1f, 1f});
        }
        paint.setShader(new LinearGradient(0, hueRect.top, 0, hueRect.bottom, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(hueRect, paint);
        // Hue 360 maps to the top and 0 to the bottom; on a 240px bar, hue 90 sits 180px down.
        float hueY = hueRect.top + (1f - hue / 360f) * hueRect.height();
        canvas.drawRect(hueRect.left, hueY - 2 * density, hueRect.right, hueY + 2 * density, trackerPaint);

        if (alphaRect != null) {
            alphaPattern.draw(canvas);
            int opaque = Color.HSVToColor(new float[]{hue, sat, val});
            // Fades from the opaque colour on the left to the same colour with zero alpha on the
            // right.
            paint.setShader(new LinearGradient(alphaRect.left, 0, alphaRect.right, 0, opaque, opaque & 0x00FFFFFF, Shader.TileMode.CLAMP));
            canvas.drawRect(alphaRect, paint);
            float alphaX = alphaRect.left + (1f - alpha / 255f) * alphaRect.width();
            canvas.drawRect(alphaX - 2 * density, alphaRect.top, alphaX + 2 * density, alphaRect.bottom, trackerPaint);
        }
        // Clearing the shader leaves the shared paint plain for the next draw.
        paint.setShader(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (satValRect == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        // The region is chosen only at ACTION_DOWN; later moves keep changing that region even
        // after the finger leaves its rectangle, and the value is clamped at the edge.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (satValRect.contains(x, y)) {
                tracking = 1;
            } else if (hueRect.contains(x, y)) {
                tracking = 2;
            } else if (alphaRect != null && alphaRect.contains(x, y)) {
                tracking = 3;
            } else {
                tracking = 0;
            }
        }
        if (tracking == 0) {
            // Returning false for an ACTION_DOWN outside every region means the rest of that
            // gesture is not delivered to this view.
            return false;
        }
        if (tracking == 1) {
            sat = clamp((x - satValRect.left) / satValRect.width());
            val = 1f - clamp((y - satValRect.top) / satValRect.height());
        } else if (tracking == 2) {
            hue = 360f * (1f - clamp((y - hueRect.top) / hueRect.height()));
        } else {
            // The left end is opaque: a touch a quarter of the way along gives round(255 * 0.75) =
            // 191.
            alpha = Math.round(255 * (1f - clamp((x - alphaRect.left) / alphaRect.width())));
        }
        // The final position is applied before tracking is cleared.
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            tracking = 0;
        }
        if (listener != null) {
            listener.onColorChanged(getColor());
        }
        invalidate();
        return true;
    }

    /**
     * Limits a fraction to 0..1, so a finger dragged past a region's edge pins the value at that
     * end.
     */
    public static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }
}
