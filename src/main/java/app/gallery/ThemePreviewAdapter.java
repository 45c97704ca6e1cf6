/*
 * Lists text theme names in a spinner, each with a demo button that opens a dialog playing a short
 * animation of one saved text item. The adapter's position field picks which of the app's shared
 * text items is copied into previewItems, fitted to frames 0 to 30. A background thread then posts
 * 31 frames to the handler, each drawn by drawTextFrame onto a copy of a blank video-sized bitmap
 * and shown in the dialog.
 */
package app.gallery;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.video.text.model.TextItem;
import litle.videomaker.photoshow.MA34859erMyApplication;
import litle.videomaker.photoshow.R;

public class ThemePreviewAdapter extends ArrayAdapter<String> {

    public final Context context;
    public final LayoutInflater inflater;
    // Current frame of the preview animation.
    public int frame = 0;
    /**
     * Theme names, one per row, shown as each row's label.
     */
    public final List<String> items;

    public final int layoutId;
    /**
     * Index of the shared text item the demo plays, the same for every row.
     */
    public int position = 0;
    public Handler handler;

    public ArrayList<TextItem> previewItems = new ArrayList<>();
    public MA34859erMyApplication app;

    public ThemePreviewAdapter(Context context, int layoutRes, List<String> objects, int position) {
        super(context, layoutRes, 0, objects);
        this.position = position;
        // Handler() binds to the looper of the constructing thread, where the posted frames later
        // run; built on the UI thread, they can set the dialog's image.
        this.handler = new Handler();

        this.context = context;
        this.inflater = LayoutInflater.from(context);

        this.layoutId = layoutRes;

        this.items = objects;
        this.app = MA34859erMyApplication.getInstance();
    }

    @Override
    public View getDropDownView(int pos, View convertView, ViewGroup parent) {
        return createView(pos, convertView, parent);
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        return createView(pos, convertView, parent);
    }

    /**
     * Serves both the closed spinner and its drop-down, inflating a new view each time; the demo
     * button ignores pos and plays the item chosen by the position field.
     */
    public final View createView(int pos, View convertView, ViewGroup parent) {
        final View view = this.inflater.inflate(this.layoutId, parent, false);
        TextView label = view.findViewById(R.id.item_spinner);
        label.setText(this.items.get(pos));
        ((TextView) view.findViewById(R.id.buttonDemoTheme)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(ThemePreviewAdapter.this.context);
                dialog.setContentView(R.layout.kingdom_key_38473827_dialog_custom_theme_text);
                final ImageView themePreview = dialog.findViewById(R.id.drawText);
                // The thread starts before the dialog is shown; its first frame is posted only
                // after a 100 ms wait.
                ThemePreviewAdapter.this.startAnimation(themePreview);
                dialog.findViewById(R.id.buttonExitDemo).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        return view;
    }

    public final void startAnimation(ImageView target) {
        loadTextItems();
        // Sized to the app's video width and height and never drawn on; each frame draws on a
        // copy.
        Bitmap emptyBitmap = Bitmap.createBitmap(MA34859erMyApplication.videoWidth, MA34859erMyApplication.videoHeight, Bitmap.Config.ARGB_8888);
        new Canvas(emptyBitmap);
        // Each demo click starts a new thread, and concurrent ones share previewItems, the handler
        // and the frame counter.
        new Thread(new AnimationRunnable(emptyBitmap, target)).start();
    }

    public final void loadTextItems() {
        TextItem item;
        // Cleared and refilled on each demo so only the current item plays.
        this.previewItems.clear();
        for (int i = 0; i < MA34859erMyApplication.textItems.size(); i++) {
            // At most one item is copied, the one at this adapter's position; an out-of-range
            // position leaves the list empty and the frames stay blank.
            if (i == this.position) {
                item = new TextItem();
                // Frames 0 to 30 match the 31 frames the animation thread posts; per-frame lists
                // are read at indexes 0 to 30, so one with fewer than 31 entries makes drawing
                // throw, which the post's catch logs.
                item.setStartFrame(0);
                item.setEndFrame(30);
                item.setText(MA34859erMyApplication.textItems.get(i).getText());
                item.setKeyframes(MA34859erMyApplication.textItems.get(i).getKeyframes());
                item.setShadowColorList(MA34859erMyApplication.textItems.get(i).getShadowColorList());
                item.setColorList(MA34859erMyApplication.textItems.get(i).getColorList());
                item.setShadowRadius(MA34859erMyApplication.textItems.get(i).getShadowRadius());
                item.setShadowDx(MA34859erMyApplication.textItems.get(i).getShadowDx());
                item.setX(MA34859erMyApplication.textItems.get(i).getX());
                item.setTextSize(MA34859erMyApplication.textItems.get(i).getTextSize());
                item.setTextColor(MA34859erMyApplication.textItems.get(i).getTextColor());
                item.setShadowColor(MA34859erMyApplication.textItems.get(i).getShadowColor());
                item.setFontPath(MA34859erMyApplication.textItems.get(i).getFontPath());
                item.setStyle(MA34859erMyApplication.textItems.get(i).getStyle());
                item.setScaleList(MA34859erMyApplication.textItems.get(i).getScaleList());
                item.setShadowDy(MA34859erMyApplication.textItems.get(i).getShadowDy());
                item.setY(MA34859erMyApplication.textItems.get(i).getY());
                this.previewItems.add(item);
            }
        }

    }

    /**
     * Draws onto a copy so the blank source bitmap stays empty for every frame; the preview draws
     * the saved texts onto its video frames with it too.
     */
    public static Bitmap drawTextFrame(Context context, Bitmap bitmap, List<TextItem> previewItems, int frame) {
        Bitmap fg = bitmap.copy(bitmap.getConfig(), true);
        Canvas cv = new Canvas(fg);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        cv.drawBitmap(fg, 0.0f, 0.0f, paint);
        for (int i = 0; i < previewItems.size(); i++) {
            // An item draws only when frame is within its start and end frames, inclusive;
            // curFrame is the offset into its per-frame lists, so start 5 and frame 12 read entry
            // 7.
            if (previewItems.get(i).getStartFrame() <= frame && frame <= previewItems.get(i).getEndFrame()) {
                int curFrame = frame - previewItems.get(i).getStartFrame();
                // A null font path keeps whatever typeface the shared Paint last had, possibly an
                // earlier item's.
                if (previewItems.get(i).getFontPath() != null) {
                    paint.setTypeface(Typeface.createFromAsset(context.getAssets(), previewItems.get(i).getFontPath()));
                }
                // Each per-frame list, when non-empty, wins over its fixed value: scales over text
                // size, colors over text color, shadow colors over shadow color, and keyframes
                // over x and y.
                if (previewItems.get(i).getScaleList().size() > 0) {
                    paint.setTextSize(previewItems.get(i).getScaleList().get(curFrame).intValue());
                } else {
                    paint.setTextSize(previewItems.get(i).getTextSize());
                }
                if (previewItems.get(i).getColorList().size() > 0) {
                    paint.setColor(previewItems.get(i).getColorList().get(curFrame).intValue());
                } else {
                    paint.setColor(previewItems.get(i).getTextColor());
                }
                // Shadow radius and offsets stay fixed; only the shadow color can vary per frame.
                if (previewItems.get(i).getShadowColorList().size() > 0) {
                    paint.setShadowLayer(previewItems.get(i).getShadowRadius(), previewItems.get(i).getShadowDx(), previewItems.get(i).getShadowDy(), previewItems.get(i).getShadowColorList().get(curFrame).intValue());
                } else {
                    paint.setShadowLayer(previewItems.get(i).getShadowRadius(), previewItems.get(i).getShadowDx(), previewItems.get(i).getShadowDy(), previewItems.get(i).getShadowColor());
                }
                if (previewItems.get(i).getKeyframes().size() > 0) {
                    cv.drawText(previewItems.get(i).getText(), previewItems.get(i).getKeyframes().get(curFrame).getX(), previewItems.get(i).getKeyframes().get(curFrame).getY(), paint);
                } else {
                    cv.drawText(previewItems.get(i).getText(), previewItems.get(i).getX(), previewItems.get(i).getY(), paint);
                }
            }
        }
        return fg;
    }

    // Redraws the preview every 100 ms for frames 0 to 30.
    public class AnimationRunnable implements Runnable {
        /**
         * Blank source bitmap, copied afresh for each frame.
         */
        public Bitmap bm;
        /**
         * Image view inside the demo dialog that receives each frame.
         */
        public ImageView target;

        public AnimationRunnable(Bitmap bitmap, ImageView target) {
            this.bm = bitmap;
            this.target = target;
        }

        @Override
        public void run() {
            for (int i = 0; i <= 30; i++) {
                // Each post draws its own frame, whatever the shared counter holds when it runs.
                final int f = i;
                try {
                    // The 100 ms sleep comes before each post, so 31 frames take about 3.1
                    // seconds; an interrupt only shortens that one wait.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Drawing and setImageBitmap run on the handler's thread, not on this background
                // thread.
                ThemePreviewAdapter.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AnimationRunnable.this.target.setImageBitmap(drawTextFrame(context, AnimationRunnable.this.bm, previewItems, f));
                            ThemePreviewAdapter.this.frame++;
                        } catch (Exception e) {
                            // A drawing failure resets the counter and is logged; the loop keeps
                            // posting the remaining frames.
                            ThemePreviewAdapter.this.frame = 0;
                            ThemePreviewAdapter.this.handler.removeCallbacks(this);
                            e.printStackTrace();
                        }
                    }
                });
                // The counter is reset on the background thread while the last post may still be
                // queued; the frames drawn do not depend on it.
                if (i >= 30) {
                    ThemePreviewAdapter.this.frame = 0;
                    ThemePreviewAdapter.this.handler.removeCallbacks(this);
                }
            }
        }
    }
}
