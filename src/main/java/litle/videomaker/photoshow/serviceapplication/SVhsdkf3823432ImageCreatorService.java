/*
 * onStartCommand runs on the main thread. It gives each start a new job number, copies the
 * selected image paths there and hands them to a worker thread running createFrames. createFrames
 * reuses one bitmap for every frame and checks before each frame that its job is still the latest.
 * After writing each JPEG it posts the path back to the main thread, where the path is added only
 * if that job is still the latest and the theme is still current. Whatever the outcome, the worker
 * finally posts stopSelf(startId) to the main thread.
 */
package litle.videomaker.photoshow.serviceapplication;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import app.model.ImageItem;
import common.storage.paths.AppDirs;
import core.app.common.log.Logger;
import litle.videomaker.photoshow.MA34859erMyApplication;
import litle.videomaker.photoshow.domasktovideo.FinalMaskBitmap3D;
import litle.videomaker.photoshow.domasktovideo.THEMES;
import litle.videomaker.photoshow.domasktovideo.THEMES2D;

/**
 * Makes the frames of the theme named in the "selected_theme" extra: for each pair of neighbouring
 * selected images, 8 frames of the first image held still, then framesPerTransition frames of the
 * theme's transition, at the video size, written into the theme's folder. Each frame's path is
 * added to app.videoImages, in order.
 */
public class SVhsdkf3823432ImageCreatorService extends Service {
    /** Number of the latest start: an older job stops, and its frames are not added. */
    private static volatile int latestJob;

    private MA34859erMyApplication app;
    /**
     * Bound to the main looper, so app.videoImages and stopSelf are only touched from the main
     * thread.
     */
    private Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        app = MA34859erMyApplication.getInstance();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String themeName = intent.getStringExtra("selected_theme");
        // Incremented on the main thread; volatile so workers see it. Example: a second start
        // makes latestJob 2, and the job-1 worker returns at its next frame check.
        final int job = ++latestJob;
        // the selection is read here, on the main thread that changes it
        final ArrayList<String> paths = new ArrayList<>();
        for (ImageItem item : app.getSelectedImages()) {
            paths.add(item.imagePath);
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    createFrames(job, themeName, paths);
                } catch (IOException e) {
                    Logger.log("frames of " + themeName + " not made: " + e);
                }
                // Runs after success, failure or an abandoned job alike; stopSelf(startId) stops
                // the service only when startId is the most recent start, so a newer job keeps it
                // alive.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        stopSelf(startId);
                    }
                });
            }
        }.start();
        // If the process is killed, the service is not recreated to redo the job.
        return START_NOT_STICKY;
    }

    private void createFrames(final int job, final String themeName, ArrayList<String> paths) throws IOException {
        THEMES theme = null;
        // Neither lookup breaks out of its loop, so if a name matched several constants, the last
        // one would be used; matching is on toString().
        for (THEMES t : THEMES.values()) {
            if (t.toString().equals(themeName)) {
                theme = t;
            }
        }
        THEMES2D theme2D = null;
        for (THEMES2D t : THEMES2D.values()) {
            if (t.toString().equals(themeName)) {
                theme2D = t;
            }
        }
        // Returns before anything is deleted, so an unknown theme or a selection of fewer than two
        // images leaves the old frames in place.
        if ((theme == null && theme2D == null) || paths.size() < 2) {
            return;
        }
        int w = MA34859erMyApplication.videoWidth;
        int h = MA34859erMyApplication.videoHeight;
        // The cast truncates framesPerTransition to a whole number of transition frames.
        int count = (int) FinalMaskBitmap3D.framesPerTransition;
        // the 8 frames per pair that the text screen counts besides the transition
        int still = 8;
        File folder = AppDirs.getThemeFolder(themeName);
        // frames made earlier for this theme belong to another selection
        AppDirs.deleteThemeFiles(themeName);
        folder.mkdirs();

        // One bitmap and canvas are reused for every frame; the black fill on each frame clears
        // what the last frame left behind.
        Bitmap frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        Bitmap from = loadImage(paths.get(0), w, h);
        // n images give n − 1 pairs. Example: 4 images and count 20 give 3 × (8 + 20) = 84 frames.
        for (int i = 1; i < paths.size(); i++) {
            Bitmap to = loadImage(paths.get(i), w, h);
            for (int f = 0; f < still + count; f++) {
                // Checked before each frame, so a superseded job stops within one frame and writes
                // no more files.
                if (job != latestJob) {
                    return;
                }
                canvas.drawColor(Color.BLACK);
                // Runs from 1/count at the first transition frame up to 1 at the last. Example,
                // count 20: f = 8 gives 0.05 and f = 27 gives 1.0. For the still frames the value
                // is zero or below and is not used.
                float progress = (f - still + 1) / (float) count;
                if (f < still) {
                    canvas.drawBitmap(from, 0, 0, null);
                } else if (theme != null) {
                    theme.drawFrame(canvas, from, to, progress);
                } else {
                    theme2D.drawFrame(canvas, from, to, progress);
                }
                // The first number is the pair index and the second the frame index, both
                // zero-padded to three digits. Example: i = 1, f = 9 gives frame_000_009.jpg.
                // Locale.US keeps the digits ASCII.
                File file = new File(folder, String.format(Locale.US, "frame_%03d_%03d.jpg", i - 1, f));
                FileOutputStream out = new FileOutputStream(file);
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                final String path = file.getAbsolutePath();
                // Posts from this single thread run in order, so paths reach videoImages in frame
                // order.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on delivery, since a newer start or a change of theme may
                        // have come after the file was written.
                        if (job == latestJob && themeName.equals(app.getCurrentTheme())) {
                            app.videoImages.add(path);
                        }
                    }
                });
            }
            // The "to" image becomes the next pair's "from", so each image is decoded once and
            // recycled after its last use.
            from.recycle();
            from = to;
        }
        from.recycle();
        frame.recycle();
    }

    /** The image scaled to cover w x h, centred and cropped; black where it cannot be read. */
    private Bitmap loadImage(String path, int w, int h) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // The loop doubles inSampleSize while a further halving would still cover w × h. Example:
        // a 4000 × 3000 image for 1280 × 720 gives 2, since 1000 < 1280. For an unreadable file
        // outWidth is −1, so the loop is skipped.
        while (options.outWidth / (options.inSampleSize * 2) >= w
                && options.outHeight / (options.inSampleSize * 2) >= h) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap source = BitmapFactory.decodeFile(path, options);
        Bitmap image = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawColor(Color.BLACK);
        if (source != null) {
            // The larger of the two ratios makes the image cover the frame. Example: 2000 × 1500
            // into 1280 × 720 gives a scale of 0.64, so the image is drawn at 1280 × 960 from y =
            // −120, cutting 120 px from the top and from the bottom.
            float scale = Math.max(w / (float) source.getWidth(), h / (float) source.getHeight());
            float dw = source.getWidth() * scale, dh = source.getHeight() * scale;
            canvas.drawBitmap(source, null, new RectF((w - dw) / 2, (h - dh) / 2, (w + dw) / 2, (h + dh) / 2),
                    new Paint(Paint.FILTER_BITMAP_FLAG));
            source.recycle();
        }
        return image;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
