package com.libshsj492385.libcropview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Util34593485CropImageViewTest {
    /**
     * Both sizes stay at or below 256, so each coordinate fits in one 8-bit colour channel of
     * at().
     */
    private static final int W = 192;
    private static final int H = 144;
    private Util34593485CropImageView view;
    private Uri uri;

    /** Each pixel tells where it came from: red = x, green = y. */
    private static int at(int x, int y) {
        return Color.rgb(x, y, 77);
    }

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap source = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                source.setPixel(x, y, at(x, y));
            }
        }
        File file = new File(context.getCacheDir(), "source.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so every pixel reads back with its exact coordinates.
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        uri = Uri.fromFile(file);
        view = new Util34593485CropImageView(context, null);
        // Blocks until the image is loaded, so every test starts with it in the view.
        view.load(uri).useThumbnail(true).executeAsCompletable().blockingAwait();
    }

    private Bitmap crop() {
        return view.crop(uri).executeAsSingle().blockingGet();
    }

    /** The crop has the given size and its pixel (i, j) is the source's map[i][j] = {x, y}. */
    private static void assertCrop(Bitmap crop, int w, int h, int[][][] samples) {
        assertEquals(w, crop.getWidth());
        assertEquals(h, crop.getHeight());
        for (int[][] s : samples) {
            assertEquals(at(s[1][0], s[1][1]), crop.getPixel(s[0][0], s[0][1]));
        }
    }

    @Test
    public void ratioModesCropTheCentredPartAtFullSize() {
        view.setCropMode(Util34593485CropImageView.CropMode.RATIO_16_9);
        // 16:9 at the full width of 192 is 108 high. Centred in 144 rows it starts at row (144 -
        // 108) / 2 = 18, so its last row is source row 107 + 18 = 125.
        assertCrop(crop(), 192, 108, new int[][][]{{{0, 0}, {0, 18}}, {{191, 107}, {191, 125}}, {{50, 40}, {50, 58}}});
        view.setCustomRatio(3, 2);
        // 3:2 at width 192 is 128 high, starting at row (144 - 128) / 2 = 8.
        assertCrop(crop(), 192, 128, new int[][][]{{{0, 0}, {0, 8}}, {{191, 127}, {191, 135}}});
        view.setCropMode(Util34593485CropImageView.CropMode.FIT_IMAGE);
        assertCrop(crop(), 192, 144, new int[][][]{{{0, 0}, {0, 0}}, {{191, 143}, {191, 143}}});
    }

    @Test
    public void rotationTurnsTheCropAndItsFrame() {
        view.setCustomRatio(3, 2);
        view.rotateImage(Util34593485CropImageView.RotateDegrees.ROTATE_90D);
        // clockwise: crop pixel (i, j) of the rotated image is source (j, H - 1 - i); the 3:2 frame
        // on the 144x192 rotated image is 144x96 starting at row 48
        assertCrop(crop(), 144, 96, new int[][][]{{{0, 0}, {48, 143}}, {{143, 0}, {48, 0}}, {{10, 95}, {143, 133}}});
        // Two quarter turns back leave the image turned 90 degrees counter-clockwise from the
        // source.
        view.rotateImage(Util34593485CropImageView.RotateDegrees.ROTATE_M90D);
        view.rotateImage(Util34593485CropImageView.RotateDegrees.ROTATE_M90D);
        view.setCropMode(Util34593485CropImageView.CropMode.FIT_IMAGE);
        // counter-clockwise: pixel (i, j) is source (W - 1 - j, i)
        assertCrop(crop(), 144, 192, new int[][][]{{{0, 0}, {191, 0}}, {{143, 191}, {0, 143}}, {{20, 30}, {161, 20}}});
    }

    private void drag(float fromX, float fromY, float toX, float toY) {
        // A down, a move halfway, a move to the end and an up, 10 ms apart.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void touchMovesWithinTheImageAndResizeKeepsTheRatio() {
        // Touch works in screen coordinates, so the view is measured and laid out first.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 300);
        view.setCropMode(Util34593485CropImageView.CropMode.RATIO_16_9);
        // dragged far down, the frame stops at the image's bottom edge
        drag(200, 150, 200, 1000);
        // Row 36 = 144 - 108, so the frame's bottom is the image's last row.
        assertCrop(crop(), 192, 108, new int[][][]{{{0, 0}, {0, 36}}, {{191, 107}, {191, 143}}});
        // the image (192x144) is drawn 268px high, centred: the frame's bottom-right corner is at
        // about (378, 284); dragging it up-left shrinks the frame, top-left corner fixed
        drag(378, 284, 250, 250);
        Bitmap smaller = crop();
        assertTrue(smaller.getWidth() < 192);
        assertEquals(16f / 9f, (float) smaller.getWidth() / smaller.getHeight(), 0.05f);
        // The fixed top-left corner is still source (0, 36).
        assertEquals(at(0, 36), smaller.getPixel(0, 0));
    }
}
