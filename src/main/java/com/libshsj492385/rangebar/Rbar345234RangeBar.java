/*
 * Draws a row of ticks with two draggable pins and keeps each pin's tick index in leftIndex and
 * rightIndex. Each colour or formatter setter stores its value and calls rebuild, which makes a
 * new TickScale, LineDrawer and two ThumbViews for the current size and then places the pins from
 * the stored indexes. The tick setters recompute tickCount and reset both pins to the ends. In a
 * drag, onTouchEvent moves the pressed pin freely between its limits and updates the indexes as it
 * goes. On release, placePins snaps both pins onto their ticks.
 */
package com.libshsj492385.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import app.widget.Formatter;
import app.widget.LineDrawer;
import app.widget.ThumbView;
import app.widget.TickScale;

/**
 * Two-pin range bar: ticks run from tickStart to tickEnd by tickInterval, each pin sits on a tick
 * and shows its value; dragging a pin snaps it to the nearest tick and reports both indexes and
 * values to the listener. A disabled bar only shows its range.
 */
public class Rbar345234RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onRangeChanged(Rbar345234RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue);
    }

    /**
     * These defaults agree with updateTickCount: (5 - 0) / 1 + 1 = 6 ticks, with the pins on index
     * 0 and index 5. Writing these fields directly skips the recount, so use the setters.
     */
    public float tickStart = 0;
    public float tickEnd = 5;
    public float tickInterval = 1;
    public int tickCount = 6;
    public int leftIndex = 0;
    public int rightIndex = 5;

    public int barColor = Color.LTGRAY;
    public int tickColor = Color.BLACK;
    public int pinTextColor = Color.WHITE;
    public int pinColor = 0xFF0099CC;
    public int connectingLineColor = 0xFF0099CC;
    public int selectorColor = 0xFF0099CC;
    public int selectorBoundaryColor = Color.TRANSPARENT;

    public TickScale bar;
    public LineDrawer line;
    public ThumbView leftThumb;
    public ThumbView rightThumb;
    public Formatter formatter;
    public OnRangeBarChangeListener listener;
    /**
     * Stroke ring drawn around each pin in selectorBoundaryColor. With the default transparent
     * colour the ring does not show.
     */
    public final Paint boundaryPaint = new Paint();

    public Rbar345234RangeBar(Context context) {
        this(context, null);
    }

    public Rbar345234RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        boundaryPaint.setStyle(Paint.Style.STROKE);
        boundaryPaint.setAntiAlias(true);
        boundaryPaint.setStrokeWidth(dp(2));
    }

    /**
     * Converts density-independent units to pixels for this screen. At density 2, dp(16) is 32 px.
     */
    public final float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    public void setFormatter(Formatter formatter) {
        this.formatter = formatter;
        rebuild();
    }

    public void setBarColor(int color) {
        this.barColor = color;
        rebuild();
    }

    public void setTickColor(int color) {
        this.tickColor = color;
        rebuild();
    }

    public void setPinTextColor(int color) {
        this.pinTextColor = color;
        rebuild();
    }

    public void setPinColor(int color) {
        this.pinColor = color;
        rebuild();
    }

    public void setConnectingLineColor(int color) {
        this.connectingLineColor = color;
        rebuild();
    }

    public void setSelectorColor(int color) {
        this.selectorColor = color;
        rebuild();
    }

    public void setSelectorBoundaryColor(int color) {
        this.selectorBoundaryColor = color;
        rebuild();
    }

    public void setTickStart(float tickStart) {
        this.tickStart = tickStart;
        updateTickCount();
    }

    public void setTickEnd(float tickEnd) {
        this.tickEnd = tickEnd;
        updateTickCount();
    }

    public void setTickInterval(float tickInterval) {
        this.tickInterval = tickInterval;
        updateTickCount();
    }

    /**
     * A new tick range puts the pins back at both ends.
     */
    public final void updateTickCount() {
        // The cast truncates, so an end that is not on the grid is dropped. With start 0, end 10
        // and interval 3: 10 / 3 = 3.33, truncated to 3, plus 1 gives 4 ticks at 0, 3, 6 and 9.
        this.tickCount = (int) ((tickEnd - tickStart) / tickInterval) + 1;
        this.leftIndex = 0;
        this.rightIndex = tickCount - 1;
        rebuild();
    }

    public final int indexOfValue(float value) {
        // Rounds to the nearest tick and clamps to the bar. With start 0 and interval 1, a value
        // of 2.6 gives index 3, and -1 gives index 0.
        int index = Math.round((value - tickStart) / tickInterval);
        return Math.max(0, Math.min(tickCount - 1, index));
    }

    public String valueOf(int index) {
        float value = tickStart + index * tickInterval;
        // Whole numbers print without a fraction. With interval 0.5, index 2 gives 1.0 and prints
        // "1"; index 3 gives 1.5 and prints "1.5".
        if (value == (int) value) {
            return String.valueOf((int) value);
        }
        return String.valueOf(value);
    }

    /**
     * Places the pins on the ticks nearest to the two values (kept inside the bar).
     */
    public void setRangePinsByValue(float leftValue, float rightValue) {
        this.leftIndex = indexOfValue(leftValue);
        // The right pin is never placed left of the left pin.
        this.rightIndex = Math.max(leftIndex, indexOfValue(rightValue));
        // Before the first build with a width, placePins does nothing. The indexes are kept and
        // rebuild places the pins later.
        placePins();
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an unspecified width falls back to 250dp; AT_MOST and EXACTLY both take the given
        // size. Height is taken only when EXACTLY, otherwise 64dp.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? (int) dp(250) : MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : (int) dp(64);
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Track length and y depend on the view size, so the bar and pins are rebuilt.
        rebuild();
    }

    /**
     * Builds the bar, line and pins for the current size, colours and ticks.
     */
    public final void rebuild() {
        // With no width yet, or fewer than two ticks, nothing is built. The existing objects (null
        // before the first build) stay, and onDraw and onTouchEvent bail out while they are null.
        if (getWidth() > 0 && tickCount >= 2) {
            Context context = getContext();
            float margin = dp(16);
            // The track runs 16dp in from each side and 16dp above the bottom. At density 1 on a
            // 300 px wide view, it spans x 16 to 284.
            float y = getHeight() - dp(16);
            bar = new TickScale(context, margin, y, getWidth() - 2 * margin, tickCount, 2, tickColor, dp(2), barColor);
            line = new LineDrawer(context, y, 4, connectingLineColor);
            // Fresh thumbs take up the current colours and formatter. Any pressed state is lost.
            leftThumb = createThumb(context, y);
            rightThumb = createThumb(context, y);
            placePins();
        }
        invalidate();
    }

    public final ThumbView createThumb(Context context, float y) {
        ThumbView thumb = new ThumbView(context);
        thumb.init(context, y, -1, pinColor, pinTextColor, dp(8), selectorColor, dp(8), dp(24), false);
        thumb.setFormatter(formatter);
        return thumb;
    }

    public final void placePins() {
        if (bar == null) {
            return;
        }
        // Pin x is the track start plus index times the tick spacing. For example, start 16 and
        // step 53.6 put index 2 at 123.2.
        leftThumb.setX(bar.getStartX() + leftIndex * bar.step);
        leftThumb.setLabel(valueOf(leftIndex));
        rightThumb.setX(bar.getStartX() + rightIndex * bar.step);
        rightThumb.setLabel(valueOf(rightIndex));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bar == null) {
            return;
        }
        // Draw order: track, tick dots, the segment between the pins, the boundary rings, and then
        // the pins on top.
        bar.drawTrack(canvas);
        bar.drawDots(canvas);
        line.drawSegment(canvas, leftThumb, rightThumb);
        boundaryPaint.setColor(selectorBoundaryColor);
        canvas.drawCircle(leftThumb.getX(), bar.y, leftThumb.circleRadius, boundaryPaint);
        canvas.drawCircle(rightThumb.getX(), bar.y, rightThumb.circleRadius, boundaryPaint);
        leftThumb.draw(canvas);
        rightThumb.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here starts no drag and leaves the gesture to other views.
        if (!isEnabled() || bar == null) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                boolean hitLeft = leftThumb.hitTest(x, event.getY());
                boolean hitRight = rightThumb.hitTest(x, event.getY());
                // Both pins in reach: the nearer one moves; pins on one tick move right unless
                // they sit at the end.
                if (hitLeft && hitRight) {
                    if (leftIndex == rightIndex) {
                        // The right pin cannot pass the left pin, so when both sit on the last
                        // tick only the left pin can move.
                        hitLeft = rightIndex == tickCount - 1;
                    } else {
                        // A tie in distance goes to the left pin.
                        hitLeft = Math.abs(x - leftThumb.getX()) <= Math.abs(x - rightThumb.getX());
                    }
                }
                if (hitLeft) {
                    leftThumb.press();
                } else if (hitRight) {
                    rightThumb.press();
                } else {
                    // A down outside both pins returns false, so no further events of this gesture
                    // reach this view.
                    return false;
                }
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (leftThumb.isPressed()) {
                    // Each pin is clamped between the bar edge and the other pin's x, so the pins
                    // never cross.
                    leftThumb.setX(Math.max(bar.getStartX(), Math.min(rightThumb.getX(), x)));
                } else if (rightThumb.isPressed()) {
                    rightThumb.setX(Math.max(leftThumb.getX(), Math.min(bar.getEndX(), x)));
                } else {
                    return false;
                }
                // The pin follows the finger between ticks. The labels update and the listener
                // fires as soon as the tick under a pin changes.
                updateIndexes();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!leftThumb.isPressed() && !rightThumb.isPressed()) {
                    return false;
                }
                leftThumb.release();
                rightThumb.release();
                updateIndexes();
                // After release, updateIndexes fixes the final ticks and placePins snaps both pins
                // exactly onto them.
                placePins();
                invalidate();
                return true;
        }
        // Other actions, such as extra pointers, are not handled.
        return false;
    }

    /**
     * Reads the tick under each pin and tells the listener when either index changed.
     */
    public final void updateIndexes() {
        int newLeft = bar.indexOf(leftThumb);
        int newRight = bar.indexOf(rightThumb);
        // Labels are refreshed on every call, even when no index changed.
        leftThumb.setLabel(valueOf(newLeft));
        rightThumb.setLabel(valueOf(newRight));
        // The listener fires only on a change, so a release on the tick already reported during
        // the drag does not notify again.
        if (newLeft != leftIndex || newRight != rightIndex) {
            leftIndex = newLeft;
            rightIndex = newRight;
            if (listener != null) {
                listener.onRangeChanged(this, leftIndex, rightIndex, valueOf(leftIndex), valueOf(rightIndex));
            }
        }
    }
}
