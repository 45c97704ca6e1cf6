/*
 * Drives a StickerTextView inside a FrameLayout with raw touch events. A drag moves it by the
 * finger's offset without firing the click listener, while a near-still tap fires the listener
 * with the sticker itself. The delete button detaches the sticker from its parent.
 */
package com.editorlib.stickerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {

    /**
     * Calls onTouchEvent directly, skipping dispatch, and recycles the pooled event afterwards.
     */
    private static void touch(View v, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void dragMovesWithoutClickingAndTapClicksWithTheSticker() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        StickerTextView sticker = new StickerTextView(context);
        parent.addView(sticker);
        ArrayList<View> clicked = new ArrayList<>();
        sticker.setOnStickerClickListener(clicked::add);

        touch(sticker, MotionEvent.ACTION_DOWN, 10, 10);
        touch(sticker, MotionEvent.ACTION_MOVE, 60, 40);
        touch(sticker, MotionEvent.ACTION_UP, 60, 40);
        // The sticker starts at (0, 0) and the finger moved from (10, 10) to (60, 40), so the
        // sticker ends at (50, 30).
        assertEquals(50f, sticker.getX(), 0.01f);
        assertEquals(30f, sticker.getY(), 0.01f);
        assertEquals(0, clicked.size());

        touch(sticker, MotionEvent.ACTION_DOWN, 60, 40);
        // A 1px move between down and up still counts as a tap.
        touch(sticker, MotionEvent.ACTION_UP, 61, 40);
        assertEquals(1, clicked.size());
        assertSame(sticker, clicked.get(0));

        sticker.deleteButton.performClick();
        assertNull(sticker.getParent());
    }
}
