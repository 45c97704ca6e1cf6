/*
 * Checks Rbar345234RangeBar's pin handling on a laid-out bar: snapping a dragged pin to the
 * nearest tick, stopping it at the other pin, clamping out-of-range values and ignoring touch
 * while disabled. Every test reads positions from the bar's own start and step. Each listener
 * report is recorded as "leftIndex,rightIndex,leftValue,rightValue".
 */
package com.libshsj492385.rangebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Rbar345234RangeBarTest {

    private Rbar345234RangeBar bar;
    private final List<String> changes = new ArrayList<>();

    @Before
    public void setUp() {
        bar = new Rbar345234RangeBar(RuntimeEnvironment.getApplication());
        // Ticks 10 to 30 in steps of 5 give five ticks, indexes 0 to 4 for values 10, 15, 20, 25,
        // 30. The pins start on 15 and 30, which are indexes 1 and 4.
        bar.setTickEnd(30);
        bar.setTickStart(10);
        bar.setTickInterval(5);
        bar.setRangePinsByValue(15, 30);
        // The tick positions the tests read come from a bar measured and laid out 520px wide.
        bar.measure(View.MeasureSpec.makeMeasureSpec(520, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 520, 100);
        bar.setOnRangeBarChangeListener(new Rbar345234RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChanged(Rbar345234RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue) {
                changes.add(leftPinIndex + "," + rightPinIndex + "," + leftPinValue + "," + rightPinValue);
            }
        });
    }

    private boolean touch(int action, float x) {
        // Every touch uses the bar's own y, so only x selects the pin and the tick.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, bar.bar.y, 0);
        boolean handled = bar.dispatchTouchEvent(event);
        event.recycle();
        return handled;
    }

    private float tickX(int index) {
        return bar.bar.getStartX() + index * bar.bar.step;
    }

    @Test
    public void draggingAPinSnapsToATickAndReportsIndexesAndValues() {
        assertEquals(tickX(1), bar.leftThumb.getX(), 0.01f);
        assertEquals(tickX(4), bar.rightThumb.getX(), 0.01f);

        touch(MotionEvent.ACTION_DOWN, tickX(4));
        // The finger stops a quarter step past tick 2, nearer to 2 than to 3, so the pin snaps
        // back to tick 2, value 20.
        touch(MotionEvent.ACTION_MOVE, tickX(2) + bar.bar.step / 4);
        touch(MotionEvent.ACTION_UP, tickX(2) + bar.bar.step / 4);

        // The whole drag produces one report in total, with the left pin untouched at index 1.
        assertEquals("[1,2,15,20]", changes.toString());
        assertEquals(tickX(2), bar.rightThumb.getX(), 0.01f);
    }

    @Test
    public void aPinStopsAtTheOtherPin() {
        touch(MotionEvent.ACTION_DOWN, tickX(4));
        // Dragging to x = 0 would pass the left pin at index 1, so the right pin stops there and
        // both report index 1 and value 15.
        touch(MotionEvent.ACTION_MOVE, 0);
        touch(MotionEvent.ACTION_UP, 0);

        assertEquals("[1,1,15,15]", changes.toString());
    }

    @Test
    public void valuesOutsideTheTicksAreKeptOnTheBar() {
        // 0 is below the first tick and 99 above the last, so the pins land on indexes 0 and 4.
        bar.setRangePinsByValue(0, 99);

        assertEquals(tickX(0), bar.leftThumb.getX(), 0.01f);
        assertEquals(tickX(4), bar.rightThumb.getX(), 0.01f);
    }

    @Test
    public void aDisabledBarIgnoresTouch() {
        bar.setEnabled(false);

        // dispatchTouchEvent returns false, so the bar does not take the gesture.
        assertFalse(touch(MotionEvent.ACTION_DOWN, tickX(4)));
        touch(MotionEvent.ACTION_MOVE, tickX(2));
        touch(MotionEvent.ACTION_UP, tickX(2));

        assertEquals(0, changes.size());
        assertEquals(tickX(4), bar.rightThumb.getX(), 0.01f);
    }
}
