/*
 * Builds a movable frame around a content view and handles its gestures. The content is inset by
 * half a control on every side, with a border sized to it and a control on two of its corners. The
 * delete control removes the whole sticker from its parent, and the corner handle passes its
 * touches to scaleAndRotate. Touches on the rest of the sticker reach onTouchEvent, which drags
 * the sticker using raw screen coordinates and treats a gesture that never passes the touch slop
 * as a click. Scale and rotation apply to the whole frame, so the controls and the border turn and
 * grow with the content.
 */
package com.editorlib.stickerView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import litle.videomaker.photoshow.R;

/**
 * A movable sticker: its content with controls around it (a border, a delete button at the top
 * left, a handle at the bottom right that scales and rotates it). Dragging the sticker moves it;
 * a tap without a drag calls the sticker click listener with this view.
 */
public abstract class StickerView extends FrameLayout {
    /**
     * Side of each control in dp; it is converted to pixels once per sticker and half of it is the
     * content's inset.
     */
    public static final int BUTTON_SIZE_DP = 28;

    public View mainView;
    public View border;
    public ImageView deleteButton;
    public ImageView scaleButton;
    /**
     * The system touch slop in pixels: the distance a finger must move before the sticker starts
     * to follow it.
     */
    public int touchSlop;
    /**
     * The finger's raw screen position and the sticker's x and y at ACTION_DOWN; each move places
     * the sticker at its start position plus the finger's offset.
     */
    public float downX, downY, startX, startY;
    /**
     * Set once the finger passes touchSlop and kept until the next ACTION_DOWN, so drifting back
     * inside the slop neither stops the drag nor turns it into a click.
     */
    public boolean moved;
    /**
     * The screen-space centre, and the handle's distance, angle, scale and rotation, all captured
     * on the handle's ACTION_DOWN; each move is measured against these.
     */
    public float centerX, centerY, startDistance, startAngle, startScale, startRotation;

    public StickerView(Context context, View mainView, int mainSizeDp) {
        super(context);
        this.mainView = mainView;
        float density = getResources().getDisplayMetrics().density;
        int button = (int) (BUTTON_SIZE_DP * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // A mainSizeDp of 0 lets the content size itself, as the text sticker does; any other
        // value makes the content a square of that many dp.
        int size = mainSizeDp == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (mainSizeDp * density);
        LayoutParams mainParams = new LayoutParams(size, size);
        // The inset puts each corner control's centre exactly on a content corner: a 28dp button
        // at density 3 is 84px, so the content starts 42px in.
        mainParams.setMargins(button / 2, button / 2, button / 2, button / 2);
        addView(mainView, mainParams);

        // The frame takes the content's size, so the sticker measures its content and handles only.
        border = new View(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // The content's measured size is already known here because the content was added
                // first and FrameLayout measures its children in order.
                setMeasuredDimension(StickerView.this.mainView.getMeasuredWidth(), StickerView.this.mainView.getMeasuredHeight());
            }
        };
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke((int) (2 * density), Color.WHITE);
        border.setBackground(frame);
        LayoutParams borderParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        borderParams.setMargins(button / 2, button / 2, button / 2, button / 2);
        addView(border, borderParams);

        deleteButton = new ImageView(context);
        deleteButton.setImageResource(R.drawable.dong_sticker_delete);
        addView(deleteButton, new LayoutParams(button, button, Gravity.TOP | Gravity.LEFT));
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });

        scaleButton = new ImageView(context);
        scaleButton.setImageResource(R.drawable.dong_sticker_scale);
        addView(scaleButton, new LayoutParams(button, button, Gravity.BOTTOM | Gravity.RIGHT));
        // Because the handle's listener returns true, its gestures never reach the sticker's drag
        // handling.
        scaleButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return scaleAndRotate(event);
            }
        });
    }

    public void setOnStickerClickListener(OnClickListener listener) {
        // This is the sticker's own click listener; onTouchEvent fires it through performClick
        // only for taps that stay within the touch slop.
        setOnClickListener(listener);
    }

    public void setControlItemsHidden(boolean hidden) {
        // INVISIBLE rather than GONE keeps the space the controls use, so hiding them does not
        // resize the sticker or shift its content.
        int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
        border.setVisibility(visibility);
        deleteButton.setVisibility(visibility);
        scaleButton.setVisibility(visibility);
    }

    public boolean isControlItemsShown() {
        // Only the border is checked; it matches the other controls as long as all of them are
        // changed together through setControlItemsHidden.
        return border.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used because setX and setY move this view, so view-local
        // coordinates would shift under the finger during the drag; on ACTION_DOWN these offsets
        // go unused.
        float dx = event.getRawX() - downX;
        float dy = event.getRawY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getX();
                startY = getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example with a 24px slop: a move of 10px right and 20px down (about 22.4px)
                // leaves the sticker still, while 20px and 20px (about 28.3px) starts the drag.
                moved = moved || Math.hypot(dx, dy) > touchSlop;
                if (moved) {
                    setX(startX + dx);
                    setY(startY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                }
                break;
        }
        // Consuming every event, ACTION_DOWN included, is what makes the gesture's later move and
        // up events arrive here.
        return true;
    }

    // The handle drags around the sticker's centre: the distance sets the scale, the angle the rotation.
    public boolean scaleAndRotate(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int[] parentOnScreen = new int[2];
            ((View) getParent()).getLocationOnScreen(parentOnScreen);
            // getX includes translation and the view's default pivot is its centre, so this is the
            // sticker's visual centre on screen at any scale or rotation.
            centerX = parentOnScreen[0] + getX() + getWidth() / 2f;
            centerY = parentOnScreen[1] + getY() + getHeight() / 2f;
            startDistance = (float) Math.hypot(event.getRawX() - centerX, event.getRawY() - centerY);
            startAngle = (float) Math.toDegrees(Math.atan2(event.getRawY() - centerY, event.getRawX() - centerX));
            startScale = getScaleX();
            startRotation = getRotation();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && startDistance > 0) {
            float distance = (float) Math.hypot(event.getRawX() - centerX, event.getRawY() - centerY);
            float angle = (float) Math.toDegrees(Math.atan2(event.getRawY() - centerY, event.getRawX() - centerX));
            // Example: a gesture that begins 100px from the centre at scale 1 and moves to 150px
            // gives scale 1.5; the scale never goes below 0.3.
            float scale = Math.max(0.3f, startScale * distance / startDistance);
            setScaleX(scale);
            setScaleY(scale);
            // With y pointing down, atan2 grows clockwise, the same direction as View rotation, so
            // moving the handle a quarter turn clockwise adds 90 degrees.
            setRotation(startRotation + angle - startAngle);
        }
        return true;
    }
}
