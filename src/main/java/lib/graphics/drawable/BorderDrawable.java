/*
 * Fills its bounds row by row with squares of squareSize, alternating light and grey. Each row
 * starts with the opposite colour of the row above, which gives the checkerboard. Alpha and colour
 * filter go to both paints and trigger a redraw.
 */
package lib.graphics.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Checkerboard of light and grey squares of a given size, drawn behind a colour swatch so a
 * translucent colour shows as such.
 */
public class BorderDrawable extends Drawable {

    public final int squareSize;
    public final Paint lightPaint = new Paint();
    public final Paint darkPaint = new Paint();

    public BorderDrawable(int squareSize) {
        // A size of at least 1 keeps both loops advancing. A size of 0 or less becomes 1.
        this.squareSize = Math.max(1, squareSize);
        lightPaint.setColor(0xFFFFFFFF);
        darkPaint.setColor(0xFFCBCBCB);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        Rect square = new Rect();
        boolean rowLight = true;
        for (int top = bounds.top; top < bounds.bottom; top += squareSize) {
            boolean light = rowLight;
            for (int left = bounds.left; left < bounds.right; left += squareSize) {
                // Squares at the right and bottom edges are cut to the bounds. For a width of 10
                // and a size of 4, the columns start at 0, 4 and 8 and are 4, 4 and 2 wide.
                square.set(left, top, Math.min(left + squareSize, bounds.right), Math.min(top + squareSize, bounds.bottom));
                canvas.drawRect(square, light ? lightPaint : darkPaint);
                light = !light;
            }
            // Flipping the starting colour each row offsets the rows, so squares never match the
            // one above.
            rowLight = !rowLight;
        }
    }

    @Override
    public void setAlpha(int alpha) {
        lightPaint.setAlpha(alpha);
        darkPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        lightPaint.setColorFilter(colorFilter);
        darkPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
