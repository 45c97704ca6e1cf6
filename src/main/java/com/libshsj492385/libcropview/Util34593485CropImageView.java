/*
 * Holds the display bitmap, the source size, a clockwise angle and a crop frame, and lays out the
 * rotated image in imageRect, centred inside a margin. Both drawing and touch handling convert the
 * frame to view pixels through frameInView, and edits are written back through setFrameFromView. A
 * rotation or a new crop mode resets the frame through resetFrame. LoadRequest fills the view
 * through setImage, while CropRequest reads getSourceFrame and getAngle to cut the same region
 * from the source.
 */
package com.libshsj492385.libcropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows an image with a crop frame over it. The frame is moved by dragging inside it and resized by
 * dragging a corner; it always stays within the image and keeps the ratio of the crop mode. The
 * frame is kept in fractions (0..1) of the rotated image, so a crop of the full-resolution source
 * takes the same part as the frame shows on the (possibly smaller) displayed image.
 */
public class Util34593485CropImageView extends View {

    /**
     * FIT_IMAGE keeps the rotated image's own shape, FREE keeps no ratio, and CUSTOM keeps the
     * ratio given to setCustomRatio.
     */
    public enum CropMode {
        FIT_IMAGE, FREE, RATIO_16_9, CUSTOM
    }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    /**
     * Which part of the frame the current gesture holds; findTouchArea chooses it at ACTION_DOWN.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_MOVE = 1;
    private static final int TOUCH_LEFT_TOP = 2;
    private static final int TOUCH_RIGHT_TOP = 3;
    private static final int TOUCH_LEFT_BOTTOM = 4;
    private static final int TOUCH_RIGHT_BOTTOM = 5;

    private Bitmap displayBitmap;
    // size of the source image before rotation, in pixels
    private int sourceWidth;
    private int sourceHeight;
    // clockwise rotation: 0, 90, 180 or 270
    private int angle = 0;
    private CropMode cropMode = CropMode.FREE;
    private int customRatioX = 1;
    private int customRatioY = 1;
    // the frame in fractions of the rotated image
    private final RectF frame = new RectF(0f, 0f, 1f, 1f);
    // where the rotated image is drawn, in view pixels
    private final RectF imageRect = new RectF();
    private int touchArea = TOUCH_NONE;
    private float lastX;
    private float lastY;
    private final float density;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint overlayPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Util34593485CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.density = context.getResources().getDisplayMetrics().density;
        this.overlayPaint.setColor(0xAA000000);
        this.framePaint.setColor(Color.WHITE);
        this.framePaint.setStyle(Paint.Style.STROKE);
        this.framePaint.setStrokeWidth(2f * this.density);
        this.guidePaint.setColor(0x88FFFFFF);
        this.guidePaint.setStrokeWidth(1f * this.density);
        this.handlePaint.setColor(Color.WHITE);
    }

    public void setCropMode(CropMode mode) {
        this.cropMode = mode;
        resetFrame();
        invalidate();
    }

    /** Switches to CUSTOM mode with a frame of ratioX:ratioY. */
    public void setCustomRatio(int ratioX, int ratioY) {
        this.customRatioX = ratioX;
        this.customRatioY = ratioY;
        setCropMode(CropMode.CUSTOM);
    }

    /** Turns the image (clockwise for positive degrees); the frame starts again from the mode's default. */
    public void rotateImage(RotateDegrees degrees) {
        // Adding 360 before the last modulo keeps the angle non-negative: 0 turned by -90 gives
        // 270, and 270 turned by 90 gives 0.
        this.angle = ((this.angle + degrees.degrees) % 360 + 360) % 360;
        // At 90 or 270 degrees the image rectangle changes shape, so it is recomputed before the
        // frame is reset against it.
        updateImageRect();
        resetFrame();
        invalidate();
    }

    public LoadRequest load(Uri sourceUri) {
        return new LoadRequest(this, sourceUri);
    }

    public CropRequest crop(Uri sourceUri) {
        return new CropRequest(this, sourceUri);
    }

    public SaveRequest save(Bitmap image) {
        return new SaveRequest(this, image);
    }

    /**
     * Shows a loaded image on the main thread. initialFrameRect is in source pixels; null gives the
     * mode's default frame.
     */
    void setImage(Bitmap bitmap, int width, int height, RectF initialFrameRect) {
        this.displayBitmap = bitmap;
        this.sourceWidth = width;
        this.sourceHeight = height;
        // A new image always starts unrotated, which is the orientation initialFrameRect is given
        // in.
        this.angle = 0;
        updateImageRect();
        resetFrame();
        if (initialFrameRect != null) {
            // Converts the pixel frame to fractions, so left 1000 on a 4000px source becomes 0.25.
            // intersect trims it to the image, and a frame that misses the image or has no area is
            // ignored, leaving the default.
            RectF start = new RectF(initialFrameRect.left / width, initialFrameRect.top / height,
                    initialFrameRect.right / width, initialFrameRect.bottom / height);
            if (start.intersect(0f, 0f, 1f, 1f) && start.width() > 0f && start.height() > 0f) {
                this.frame.set(start);
            }
        }
        invalidate();
    }

    boolean hasImage() {
        return this.displayBitmap != null;
    }

    int getAngle() {
        return this.angle;
    }

    /** The frame as fractions of the source image before rotation. */
    RectF getSourceFrame() {
        RectF f = this.frame;
        // Maps the frame back through the clockwise turn: at 90 degrees the left half of the view
        // (0, 0, 0.5, 1) is the bottom half of the source (0, 0.5, 1, 1).
        switch (this.angle) {
            case 90:
                return new RectF(f.top, 1f - f.right, f.bottom, 1f - f.left);
            case 180:
                return new RectF(1f - f.right, 1f - f.bottom, 1f - f.left, 1f - f.top);
            case 270:
                return new RectF(1f - f.bottom, f.left, 1f - f.top, f.right);
            default:
                return new RectF(f);
        }
    }

    private float rotatedWidth() {
        // At 90 and 270 degrees the displayed width and height are the source's, swapped.
        return this.angle % 180 == 0 ? this.sourceWidth : this.sourceHeight;
    }

    private float rotatedHeight() {
        return this.angle % 180 == 0 ? this.sourceHeight : this.sourceWidth;
    }

    /** Width / height the frame must keep, in pixels; 0 when the mode leaves it free. */
    private float frameRatio() {
        switch (this.cropMode) {
            case FIT_IMAGE:
                // A 4000x3000 source turned 90 degrees gives 3000/4000 = 0.75.
                return rotatedWidth() / rotatedHeight();
            case RATIO_16_9:
                return 16f / 9f;
            case CUSTOM:
                return (float) this.customRatioX / this.customRatioY;
            default:
                return 0f;
        }
    }

    /** The largest centred frame of the mode's ratio (the whole image when free). */
    private void resetFrame() {
        // Before an image is loaded there is nothing to fit, so the frame keeps its previous
        // value.
        if (this.sourceWidth <= 0 || this.sourceHeight <= 0) {
            return;
        }
        float ratio = frameRatio();
        float fw = 1f;
        float fh = 1f;
        if (ratio > 0f) {
            float imageRatio = rotatedWidth() / rotatedHeight();
            // The frame spans either the image's full height or its full width, whichever the
            // ratio allows. A 4000x3000 image (ratio 1.33) in 16:9 (1.78) gives fh = 0.75, a frame
            // from 0.125 to 0.875 vertically, which is 4000x2250 pixels.
            if (imageRatio > ratio) {
                fw = ratio / imageRatio;
            } else {
                fh = imageRatio / ratio;
            }
        }
        this.frame.set((1f - fw) / 2f, (1f - fh) / 2f, (1f + fw) / 2f, (1f + fh) / 2f);
    }

    private void updateImageRect() {
        if (this.sourceWidth <= 0 || this.sourceHeight <= 0) {
            return;
        }
        float margin = 16f * this.density;
        float availWidth = Math.max(0f, getWidth() - 2f * margin);
        float availHeight = Math.max(0f, getHeight() - 2f * margin);
        // A uniform scale fits the image into the space left by a 16dp margin on every side, and
        // the leftover space is split evenly. A 1080x1080 view at density 3 leaves 984px, so a
        // 4000x3000 image scales by 0.246 to 984x738 and is placed at (48, 171).
        float scale = Math.min(availWidth / rotatedWidth(), availHeight / rotatedHeight());
        float w = rotatedWidth() * scale;
        float h = rotatedHeight() * scale;
        float left = (getWidth() - w) / 2f;
        float top = (getHeight() - h) / 2f;
        this.imageRect.set(left, top, left + w, top + h);
    }

    private RectF frameInView() {
        RectF r = this.imageRect;
        // The fractions are relative to the rotated image, so multiplying by imageRect's size
        // gives view pixels directly.
        return new RectF(r.left + this.frame.left * r.width(), r.top + this.frame.top * r.height(),
                r.left + this.frame.right * r.width(), r.top + this.frame.bottom * r.height());
    }

    private void setFrameFromView(RectF f) {
        RectF r = this.imageRect;
        // Every edit made in view pixels comes back through here, so the stored frame stays in
        // fractions.
        this.frame.set((f.left - r.left) / r.width(), (f.top - r.top) / r.height(),
                (f.right - r.left) / r.width(), (f.bottom - r.top) / r.height());
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // imageRect follows the new space; the frame is stored in fractions, so it keeps its place
        // on the image.
        updateImageRect();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.displayBitmap == null || this.imageRect.isEmpty()) {
            return;
        }
        int bw = this.displayBitmap.getWidth();
        int bh = this.displayBitmap.getHeight();
        Matrix matrix = new Matrix();
        // Centres the bitmap on the origin, rotates it there, scales it so the turned bitmap
        // exactly fills imageRect, then moves it to imageRect's centre. The scale divides by the
        // bitmap's own size, which may be a thumbnail smaller than the source, and uses its sides
        // swapped at 90 or 270 degrees.
        matrix.postTranslate(-bw / 2f, -bh / 2f);
        matrix.postRotate(this.angle);
        matrix.postScale(this.imageRect.width() / (this.angle % 180 == 0 ? bw : bh),
                this.imageRect.height() / (this.angle % 180 == 0 ? bh : bw));
        matrix.postTranslate(this.imageRect.centerX(), this.imageRect.centerY());
        canvas.drawBitmap(this.displayBitmap, matrix, this.bitmapPaint);

        RectF img = this.imageRect;
        RectF f = frameInView();
        // Four bands darken the image outside the frame; the side bands cover only the frame's
        // height, so no area is shaded twice.
        canvas.drawRect(img.left, img.top, img.right, f.top, this.overlayPaint);
        canvas.drawRect(img.left, f.bottom, img.right, img.bottom, this.overlayPaint);
        canvas.drawRect(img.left, f.top, f.left, f.bottom, this.overlayPaint);
        canvas.drawRect(f.right, f.top, img.right, f.bottom, this.overlayPaint);
        // Two lines in each direction divide the frame into thirds.
        for (int i = 1; i < 3; i++) {
            float x = f.left + f.width() * i / 3f;
            float y = f.top + f.height() * i / 3f;
            canvas.drawLine(x, f.top, x, f.bottom, this.guidePaint);
            canvas.drawLine(f.left, y, f.right, y, this.guidePaint);
        }
        canvas.drawRect(f, this.framePaint);
        float radius = 6f * this.density;
        canvas.drawCircle(f.left, f.top, radius, this.handlePaint);
        canvas.drawCircle(f.right, f.top, radius, this.handlePaint);
        canvas.drawCircle(f.left, f.bottom, radius, this.handlePaint);
        canvas.drawCircle(f.right, f.bottom, radius, this.handlePaint);
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (this.displayBitmap == null || this.imageRect.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.touchArea = findTouchArea(x, y);
                this.lastX = x;
                this.lastY = y;
                // Stops an enclosing parent from intercepting a gesture that has grabbed the
                // frame.
                if (this.touchArea != TOUCH_NONE && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning false for a touch away from the frame means the gesture's later events
                // are not delivered to this view.
                return this.touchArea != TOUCH_NONE;
            case MotionEvent.ACTION_MOVE:
                if (this.touchArea == TOUCH_MOVE) {
                    // Moves use the step since the last event, while resizes use the finger's
                    // absolute position.
                    moveFrame(x - this.lastX, y - this.lastY);
                } else if (this.touchArea != TOUCH_NONE) {
                    resizeFrame(x, y);
                }
                this.lastX = x;
                this.lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.touchArea = TOUCH_NONE;
                return true;
            default:
                return false;
        }
    }

    private int findTouchArea(float x, float y) {
        RectF f = frameInView();
        float reach = 24f * this.density;
        // Corners are tested before the interior, so a touch within 24dp of a corner resizes even
        // when it lands slightly outside the frame. When the frame is small the corner zones
        // overlap, and the earlier check wins.
        if (near(x, y, f.left, f.top, reach)) {
            return TOUCH_LEFT_TOP;
        }
        if (near(x, y, f.right, f.top, reach)) {
            return TOUCH_RIGHT_TOP;
        }
        if (near(x, y, f.left, f.bottom, reach)) {
            return TOUCH_LEFT_BOTTOM;
        }
        if (near(x, y, f.right, f.bottom, reach)) {
            return TOUCH_RIGHT_BOTTOM;
        }
        return f.contains(x, y) ? TOUCH_MOVE : TOUCH_NONE;
    }

    private static boolean near(float x, float y, float px, float py, float reach) {
        return Math.abs(x - px) <= reach && Math.abs(y - py) <= reach;
    }

    private void moveFrame(float dx, float dy) {
        RectF f = frameInView();
        RectF img = this.imageRect;
        // Limits the step so the frame stays on the image: 10px from the left edge, a step of
        // -30px becomes -10px.
        dx = Math.max(img.left - f.left, Math.min(img.right - f.right, dx));
        dy = Math.max(img.top - f.top, Math.min(img.bottom - f.bottom, dy));
        f.offset(dx, dy);
        setFrameFromView(f);
    }

    /** Moves the dragged corner towards (x, y); the opposite corner stays put. */
    private void resizeFrame(float x, float y) {
        RectF f = frameInView();
        RectF img = this.imageRect;
        boolean left = this.touchArea == TOUCH_LEFT_TOP || this.touchArea == TOUCH_LEFT_BOTTOM;
        boolean top = this.touchArea == TOUCH_LEFT_TOP || this.touchArea == TOUCH_RIGHT_TOP;
        float fixedX = left ? f.right : f.left;
        float fixedY = top ? f.bottom : f.top;
        float maxW = left ? fixedX - img.left : img.right - fixedX;
        float maxH = top ? fixedY - img.top : img.bottom - fixedY;
        float minSize = 32f * this.density;
        // The width is the distance from the finger to the fixed corner. It is at least 32dp (or
        // all the space, if that is less) and at most the space up to the image edge, so dragging
        // past the fixed corner leaves the minimum size rather than flipping the frame.
        float w = Math.min(maxW, Math.max(Math.min(minSize, maxW), left ? fixedX - x : x - fixedX));
        float h = Math.min(maxH, Math.max(Math.min(minSize, maxH), top ? fixedY - y : y - fixedY));
        float ratio = frameRatio();
        if (ratio > 0f) {
            // Shortens whichever side is too long for the ratio, so the frame never grows past the
            // limits just applied; with 16:9 and 300x300px, h becomes 300 / 1.78, about 169.
            if (w / h > ratio) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
        }
        // The frame is rebuilt from the fixed corner, which therefore stays where it was.
        f.set(left ? fixedX - w : fixedX, top ? fixedY - h : fixedY, left ? fixedX : fixedX + w, top ? fixedY : fixedY + h);
        setFrameFromView(f);
    }
}
