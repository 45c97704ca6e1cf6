/*
 * Backs a list of text overlays and opens the dialogs that edit them: text, frame range, size,
 * font, colors, shadow and animation theme. Every edit goes straight into
 * MA34859erMyApplication.textItems, a static list shared with the color listener classes, while
 * items is a copy of its references rebuilt by reloadItems. The resize dialog makes one
 * video-sized bitmap with its canvas and paint and hands them to every control in it, each of
 * which repaints the preview through drawText. applyTheme empties an item's per-frame lists and
 * refills them with the color, movement and scale generators, which size their output from
 * endFrame - startFrame.
 */
package app.gallery;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.libshsj492385.rangebar.Rbar345234RangeBar;
import com.libshsj492385.rangebar.RangeBarLitle;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import androidx.appcompat.app.AlertDialog;
import app.video.text.model.Keyframe;
import app.video.text.model.TextItem;
import app.widget.ScreenMetrics;
import litle.videomaker.photoshow.MA34859erMyApplication;
import litle.videomaker.photoshow.R;
import litle.videomaker.photoshow.mainapplicationactivity.AARandom5834753457AddTextVideoActivity;
import ui.widget.touch.TextTouchListener;

@SuppressWarnings("ALL")
public class TextFrameAdapter extends BaseAdapter {

    /**
     * Context for dialogs, strings and font assets; reloadItems casts it to
     * AARandom5834753457AddTextVideoActivity, so the adapter must be hosted by that activity.
     */
    public Activity activity;
    public int itemLayout;

    /**
     * Upper end of every range bar, in frames; showRangeDialog clamps displayed ranges that go
     * past it.
     */
    public int maxFrames = 0;
    /**
     * textItems is read on this instance and also as MA34859erMyApplication.textItems; both
     * compile only if it is static, so both forms reach the same list.
     */
    public MA34859erMyApplication app;


    /**
     * Holds the same TextItem references as textItems after reloadItems; getCount and getView read
     * only this list, so it must be reloaded whenever textItems grows or shrinks.
     */
    public ArrayList<TextItem> items = new ArrayList<TextItem>();
    public LayoutInflater inflater;

    /**
     * items stays empty until reloadItems runs, so a new adapter shows no rows.
     */
    public TextFrameAdapter(Activity activity, int maxFrames, int itemLayout) {
        app = MA34859erMyApplication.getInstance();

        this.maxFrames = maxFrames;
        this.itemLayout = itemLayout;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * The static accessors let the color listener classes reach the activity and app; the inner
     * listeners below use them too.
     */
    public static Activity getActivity(TextFrameAdapter adapter) {
        return adapter.activity;
    }

    public static MA34859erMyApplication getApp(TextFrameAdapter adapter) {
        return adapter.app;
    }

    /**
     * Builds one keyframe per frame, start to end inclusive, moving right 10 px per frame from x =
     * 0 at the item's current y. For example, start 10 and end 13 give x = 0, 10, 20, 30. If end
     * is before start, the list is empty.
     */
    public final void moveLeftRight(int index, int theme) {
        int mw = MA34859erMyApplication.videoWidth;
        int mh = MA34859erMyApplication.videoHeight;
        int start = MA34859erMyApplication.textItems.get(index).getStartFrame();
        int duration = MA34859erMyApplication.textItems.get(index).getEndFrame() - start;
        float y = MA34859erMyApplication.textItems.get(index).getY();

        ArrayList<Keyframe> listKeyFrame = new ArrayList<Keyframe>();
        // i runs 0..duration, so the list has duration + 1 entries, one per frame.
        for(int i = 0; i <= duration; i++){
            Keyframe k = new Keyframe();
            k.setX(i * 10);
            k.setY(y);
            listKeyFrame.add(k);
        }
        MA34859erMyApplication.textItems.get(index).setKeyframes(listKeyFrame);
        MA34859erMyApplication.textItems.get(index).setTheme(theme);
    }

    /**
     * Like moveLeftRight on the other axis: x stays at the item's current x while y goes 0, 10,
     * 20, ... with one keyframe per frame; canvas y grows downward.
     */
    public final void moveUpDown(int index, int theme) {
        int mw = MA34859erMyApplication.videoWidth;
        int mh = MA34859erMyApplication.videoHeight;
        int start = MA34859erMyApplication.textItems.get(index).getStartFrame();
        int duration = MA34859erMyApplication.textItems.get(index).getEndFrame() - start;
        float x = MA34859erMyApplication.textItems.get(index).getX();

        ArrayList<Keyframe> listKeyFrame = new ArrayList<Keyframe>();
        for(int i = 0; i <= duration; i++){
            Keyframe k = new Keyframe();
            k.setX(x);
            k.setY(i * 10);
            listKeyFrame.add(k);
        }
        MA34859erMyApplication.textItems.get(index).setKeyframes(listKeyFrame);
        MA34859erMyApplication.textItems.get(index).setTheme(theme);
    }

    /**
     * Starts at the item's current y and moves 10 px up each frame. For example, y = 500 and
     * duration 3 give y = 500, 490, 480, 470, at a fixed x.
     */
    public final void moveBottomUp(int index, int theme) {
        int mw = MA34859erMyApplication.videoWidth;
        int mh = MA34859erMyApplication.videoHeight;
        int start = MA34859erMyApplication.textItems.get(index).getStartFrame();
        int duration = MA34859erMyApplication.textItems.get(index).getEndFrame() - start;
        float x = MA34859erMyApplication.textItems.get(index).getX();
        float y = MA34859erMyApplication.textItems.get(index).getY();

        ArrayList<Keyframe> listKeyFrame = new ArrayList<Keyframe>();
        for(int i = 0; i <= duration; i++){
            Keyframe k = new Keyframe();
            k.setX(x);
            k.setY(y - i * 10);
            listKeyFrame.add(k);
        }
        MA34859erMyApplication.textItems.get(index).setKeyframes(listKeyFrame);
        MA34859erMyApplication.textItems.get(index).setTheme(theme);

    }

    /**
     * Fills the per-frame scale list so scale grows by 2 per frame for up to 40 frames, then
     * holds. For example, duration 50 gives 0, 2, ..., 80 at frame 40, then 80 through frame 50.
     * That is duration + 1 entries in all.
     */
    public final void scaleSmallToBig(int index, int theme) {
        int start = MA34859erMyApplication.textItems.get(index).getStartFrame();
        int duration = MA34859erMyApplication.textItems.get(index).getEndFrame() - start;
        ArrayList<Integer> listScale = new ArrayList<Integer>();
        // Caps the growth phase at the clip length: duration 20 makes growth stop at frame 20 with
        // value 40.
        int maxSmall = 40;
        if(duration < 40)
            maxSmall = duration;
        for(int i = 0; i <= duration; i++){
            // For i up to 12 the value is i*2; after that it is the previous value + 2, which
            // equals i*2 again, so growth is linear up to maxSmall. With a negative duration the
            // loop never runs and the list is empty.
            if(i <= maxSmall){
                if(i <= 12)
                    listScale.add(i * 2);
                else
                    listScale.add(listScale.get(listScale.size() - 1) + 2);
            }
            else
                listScale.add(listScale.get(listScale.size() - 1));
        }
        MA34859erMyApplication.textItems.get(index).setScaleList(listScale);
        MA34859erMyApplication.textItems.get(index).setTheme(theme);
    }

    /**
     * Starts from the item's text size and drops by 2 per entry, floored at 0. For example, size
     * 10 and duration 6 give 8, 6, 4, 2, 0, 0, 0, 0.
     */
    public final void scaleBigToSmall(int index, int theme) {
        int start = MA34859erMyApplication.textItems.get(index).getStartFrame();
        int duration = MA34859erMyApplication.textItems.get(index).getEndFrame() - start;
        ArrayList<Integer> listScale = new ArrayList<Integer>();
        int maxScale = MA34859erMyApplication.textItems.get(index).getTextSize();
        // i counts from duration + 1 down to 0, so this list has duration + 2 entries, one more
        // than the other generators produce.
        for (int i = duration + 1; i >= 0; i--){
            if(maxScale <= 0)
                listScale.add(0);
            else {
                maxScale = maxScale - 2;
                if(maxScale < 0 )
                    maxScale = 0;
                listScale.add(maxScale);
            }
        }
        MA34859erMyApplication.textItems.get(index).setScaleList(listScale);
        MA34859erMyApplication.textItems.get(index).setTheme(theme);
    }

    /**
     * Counts items rather than textItems, so new texts appear only after reloadItems.
     */
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one row: text in the item's color and font, a frame count and a frame range. It
     * attaches edit, range, delete and option handlers for this row index.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // Inflates and caches child views only for a fresh row; a recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(itemLayout, parent, false);
            holder = new ViewHolder();

            holder.textContent = convertView.findViewById(R.id.tvContent);
            holder.timeShow = convertView.findViewById(R.id.tvTimeShow);
            holder.timeShowSpace = convertView.findViewById(R.id.tvTimeShowSpace);
            holder.deleteButton = convertView.findViewById(R.id.buttonDeleteContent);
            holder.optionButton = convertView.findViewById(R.id.buttonOption);
            holder.textTimeButton = convertView.findViewById(R.id.buttonTextTime);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        final TextItem textItem = items.get(position);
        holder.textContent.setText(textItem.getText());
        holder.textContent.setTextColor(textItem.getTextColor());
        // The frame count is endFrame - startFrame, so a 10 -> 40 item shows "30f" and "10 -> 40".
        holder.timeShow.setText((textItem.getEndFrame() - textItem.getStartFrame()) + "f");
        holder.timeShowSpace.setText(textItem.getStartFrame() + " -> " + textItem.getEndFrame());

        // Any failure to load the font asset is only logged, and the row keeps its current
        // typeface.
        try {
            Typeface tf = Typeface.createFromAsset(activity.getAssets(), textItem.getFontPath());
            holder.textContent.setTypeface(tf, Typeface.NORMAL);
        }catch (Exception e){
            Log.i("Typeface", "Null from TextFrameAdapter.java");
        }

        // Handlers are set again on every bind, so a recycled row always acts on its current
        // position.
        holder.textContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(getActivity(TextFrameAdapter.this));
                dialog.setTitle(getActivity(TextFrameAdapter.this).getString(R.string.str_title_edit_text));
                dialog.setContentView(R.layout.kingdom_key_38473827_dialog_custom_add_text);
                final TextView addText = dialog.findViewById(R.id.add_txt);
                // Seeds the edit field with the row's shown text.
                addText.setText(holder.textContent.getText());
                View confirmButton = dialog.findViewById(R.id.buttonDone);
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        String data = addText.getText().toString();
                        // Writes to the shared list; items holds the same TextItem objects after
                        // reloadItems, so notifying is enough to show the new text.
                        getApp(TextFrameAdapter.this).textItems.get(position).setText(data);
                        notifyDataSetChanged();
                    }
                });
                dialog.show();
            }
        });

        holder.textTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRangeDialog(TextFrameAdapter.this, position);
            }
        });

        holder.deleteButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation; the negative button passes a null listener, so it only
                // closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(TextFrameAdapter.this), R.style.dialog);
                builder.setTitle(R.string.app_name);
                builder.setMessage(getActivity(TextFrameAdapter.this).getString(R.string.str_wr_delete_context_text));
                builder.setPositiveButton(getActivity(TextFrameAdapter.this).getString(R.string.str_wr_context_text_button_delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes from the shared list first; reloadItems then rebuilds items, so
                        // later rows shift down one index and the activity updates list
                        // visibility.
                        getApp(TextFrameAdapter.this).textItems.remove(position);
                        reloadItems();
                    }
                });
                builder.setNegativeButton(getActivity(TextFrameAdapter.this).getText(R.string.str_wr_context_text_button_back), null);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        holder.optionButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full editor for this row's item.
                showResizeDialog(position);

            }
        });


        return convertView;

    }


    /**
     * Replaces an item's animation data. The color, shadow color, keyframe and scale lists are
     * emptied in place, then the generators for theme fill them.
     */
    public final void applyTheme(int position, int theme) {
        // Because the lists are cleared first, theme 0, an unlisted number, or a faded theme
        // shorter than 30 frames all leave them empty.
        getApp(this).textItems.get(position).getColorList().clear();
        getApp(this).textItems.get(position).getShadowColorList().clear();
        getApp(this).textItems.get(position).getKeyframes().clear();
        getApp(this).textItems.get(position).getScaleList().clear();

        // Numbers 0-7 are single effects. From 8 on, each case chains a color effect (1 faded or 2
        // random), a movement (3, 4 or 5) and, from 11 and 20 on, a scale (6 or 7). Each generator
        // stores its own number as the theme; the final setTheme overwrites it with this one.
        switch (theme) {
            case 0:
                getApp(this).textItems.get(position).setTheme(0);
                break;
            case 1:
                applyFadedColor(position, 1);
                break;
            case 2:
                applyRandomColor(position, 2);
                break;

            case 3:
                moveLeftRight(position, 3);
                break;
            case 4:
                moveUpDown(position, 4);
                break;
            case 5:
                moveBottomUp(position, 5);
                break;

            case 6:
                scaleSmallToBig(position, 6);
                break;
            case 7:
                scaleBigToSmall(position, 7);
                break;

            case 8:
                applyFadedColor(position, 1);
                moveLeftRight(position, 3);
                break;
            case 9:
                applyFadedColor(position, 1);
                moveUpDown(position, 4);
                break;
            case 10:
                applyFadedColor(position, 1);
                moveBottomUp(position, 5);
                break;

            case 11:
                applyFadedColor(position, 1);
                moveLeftRight(position, 3);
                scaleSmallToBig(position, 6);
                break;
            case 12:
                applyFadedColor(position, 1);
                moveLeftRight(position, 3);
                scaleBigToSmall(position, 7);
                break;

            case 13:
                applyFadedColor(position, 1);
                moveUpDown(position, 4);
                scaleSmallToBig(position, 6);
                break;
            case 14:
                applyFadedColor(position, 1);
                moveUpDown(position, 4);
                scaleBigToSmall(position, 7);
                break;

            case 15:
                applyFadedColor(position, 1);
                moveBottomUp(position, 5);
                scaleSmallToBig(position, 6);
                break;
            case 16:
                applyFadedColor(position, 1);
                moveBottomUp(position, 5);
                scaleBigToSmall(position, 7);
                break;


            case 17:
                applyRandomColor(position, 2);
                moveLeftRight(position, 3);
                break;
            case 18:
                applyRandomColor(position, 2);
                moveUpDown(position, 4);
                break;
            case 19:
                applyRandomColor(position, 2);
                moveBottomUp(position, 5);
                break;

            case 20:
                applyRandomColor(position, 2);
                moveLeftRight(position, 3);
                scaleSmallToBig(position, 6);
                break;
            case 21:
                applyRandomColor(position, 2);
                moveLeftRight(position, 3);
                scaleBigToSmall(position, 7);
                break;

            case 22:
                applyRandomColor(position, 2);
                moveUpDown(position, 4);
                scaleSmallToBig(position, 6);
                break;
            case 23:
                applyRandomColor(position, 2);
                moveUpDown(position, 4);
                scaleBigToSmall(position, 7);
                break;

            case 24:
                applyRandomColor(position, 2);
                moveBottomUp(position, 5);
                scaleSmallToBig(position, 6);
                break;
            case 25:
                applyRandomColor(position, 2);
                moveBottomUp(position, 5);
                scaleBigToSmall(position, 7);
                break;
        }
        // The spinner index is kept, so a combined theme shows as itself when the dialog reopens.
        getApp(this).textItems.get(position).setTheme(theme);

    }

    /**
     * Static entry point used by the row's range button.
     */
    public static void openRangeDialog(TextFrameAdapter adapter, int position) {
        adapter.showRangeDialog(position);
    }

    /**
     * Full-screen frame-range editor for item i, with read-only bars showing every other item's
     * range for comparison.
     */
    public final void showRangeDialog(final int i) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
        // Not cancelable, so the Done button is the only way out.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.kingdom_key_38473827_dialog_cuttom_rangerbar);

        LinearLayout layoutRoot = dialog.findViewById(R.id.rootRangers);

        final TextView textContent = dialog.findViewById(R.id.tvContentSelect);
        textContent.setText(getApp(this).textItems.get(i).getText());

        final Rbar345234RangeBar editBar = dialog.findViewById(R.id.rangebar1);
        editBar.setBarColor(Color.BLACK);
        editBar.setTickColor(Color.TRANSPARENT);
        editBar.setPinTextColor(Color.WHITE);
        editBar.setPinColor(0xFF00DDFF);
        editBar.setConnectingLineColor(0xFFD25443);
        editBar.setSelectorColor(0xFFD25443);
        editBar.setSelectorBoundaryColor(0x00D25443);
        editBar.setTickEnd(maxFrames);
        editBar.setTickStart(0);

        // Pins are clamped to 0..maxFrames for display. With maxFrames 100, start 120 shows 0-100,
        // and start 20 with end 150 shows 20-100. These lines do not change the stored frames.
        if(getApp(this).textItems.get(i).getStartFrame() > maxFrames)
            editBar.setRangePinsByValue(0, maxFrames);
        else if(getApp(this).textItems.get(i).getEndFrame() > maxFrames)
            editBar.setRangePinsByValue(getApp(this).textItems.get(i).getStartFrame(), maxFrames);
        else
            editBar.setRangePinsByValue(getApp(this).textItems.get(i).getStartFrame(), getApp(this).textItems.get(i).getEndFrame());

        final TextView startIndexView = dialog.findViewById(R.id.leftIndexValue);
        final TextView endIndexView = dialog.findViewById(R.id.rightIndexValue);

        // Labels show the stored frames, which can differ from the clamped pins until the bar
        // moves.
        startIndexView.setText(String.format(activity.getString(R.string.str_title_start_frame), "" + getApp(this).textItems.get(i).getStartFrame()));
        endIndexView.setText(String.format(activity.getString(R.string.str_title_end_frame), "" + getApp(this).textItems.get(i).getEndFrame()));


        // Each move is written to the item at once, so edits are already saved when Done closes
        // the dialog.
        editBar.setOnRangeBarChangeListener(new Rbar345234RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChanged(Rbar345234RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue) {
                startIndexView.setText(String.format(getActivity(TextFrameAdapter.this).getString(R.string.str_title_start_frame), "" + leftPinIndex));
                endIndexView.setText(String.format(getActivity(TextFrameAdapter.this).getString(R.string.str_title_end_frame), "" + rightPinIndex));
                getApp(TextFrameAdapter.this).textItems.get(i).setStartFrame(leftPinIndex);
                getApp(TextFrameAdapter.this).textItems.get(i).setEndFrame(rightPinIndex);

            }
        });

        // Show the ranges of the other texts for comparison
        for (int j = 0; j < getApp(this).textItems.size(); j++) {
            if (j != i) {
                TextView otherText = new TextView(activity);
                otherText.setTextColor(0x88000000);
                otherText.setMaxLines(1);
                otherText.setEllipsize(TextUtils.TruncateAt.END);
                otherText.setPadding(10, 0, 10, 0);
                otherText.setText(getApp(this).textItems.get(j).getText());

                RangeBarLitle rangeBar = new RangeBarLitle(activity);
                // Disabled bars only display the other items' stored ranges, on the same
                // 0..maxFrames scale, without clamping.
                rangeBar.setEnabled(false);
                rangeBar.setTickInterval(1);
                rangeBar.setBarColor(0x88000000);
                rangeBar.setTickColor(Color.TRANSPARENT);
                rangeBar.setPinTextColor(0x88FFFFFF);
                rangeBar.setPinColor(0x8800DDFF);
                rangeBar.setConnectingLineColor(0x88D25443);
                rangeBar.setSelectorColor(0x88D25443);
                rangeBar.setSelectorBoundaryColor(0x00D25443);
                rangeBar.setTickEnd(maxFrames);
                rangeBar.setTickStart(0);
                rangeBar.setRangePinsByValue(
                        getApp(this).textItems.get(j).getStartFrame(),
                        getApp(this).textItems.get(j).getEndFrame()
                );

                layoutRoot.addView(otherText);
                layoutRoot.addView(rangeBar);
            }
        }

        final View confirmButton = dialog.findViewById(R.id.buttonDone);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshes rows so their frame counts and ranges reflect the edited values.
                dialog.dismiss();
                notifyDataSetChanged();
            }
        });

        dialog.show();
    }

    /**
     * Static forwarders used by the color listener classes and the inner listeners below.
     */
    public static void redrawText(TextFrameAdapter adapter, int position, Canvas canvas, Paint paint, Bitmap bitmap, ImageView drawTextView) {
        adapter.drawText(position, canvas, paint, bitmap, drawTextView);
    }

    public static void redrawTextWithFont(TextFrameAdapter adapter, int position, Canvas canvas, Paint paint, Bitmap bitmap, ImageView drawTextView, TextView fontText) {
        adapter.showFontDialog(position, canvas, paint, bitmap, drawTextView, fontText);
    }

    public static void refreshTheme(TextFrameAdapter adapter, int position, int theme) {
        adapter.applyTheme(position, theme);
    }

    /**
     * Caches one row's child views in the row's tag.
     */
    public static class ViewHolder {
        public TextView textContent;
        public TextView timeShow;
        public TextView timeShowSpace;
        public ImageView deleteButton;
        public ImageView optionButton;
        public ImageView textTimeButton;
    }


    /**
     * Rebuilds items from the shared list so indices match textItems again, then refreshes rows.
     */
    public void reloadItems() {
        items.clear();
        for (int j = 0; j<getApp(this).textItems.size(); j++) {
            items.add(getApp(this).textItems.get(j));
            String test = "" + getApp(this).textItems.get(j).getText();
        }

        // Runs before the activity's refreshListVisibility, so the adapter's count is already
        // updated when visibility is decided.
        notifyDataSetChanged();
        ((AARandom5834753457AddTextVideoActivity) activity).refreshListVisibility();

    }

    /**
     * Editor for one text. It holds a preview sized to the video aspect, a draggable handle, and
     * controls for size, font, fill and shadow colors, shadow radius and offset, and theme. Each
     * control writes to textItems.get(position) and repaints through drawText into the single
     * bitmap, canvas and paint made here.
     */
    public void showResizeDialog(final int position) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
        dialog.setContentView(R.layout.kingdom_key_38473827_diaglog_custom_resize_text);

        RelativeLayout player = dialog.findViewById(R.id.viewDemoPlayer);
        // width is a static field, read through a null reference
        ScreenMetrics screenMetrics = null;

        // Keeps the video aspect ratio at full screen width, minus one pixel. For example, width
        // 1080 with a 1280x720 video gives 1080*720/1280 = 607.5, cast to 607, then 606.
        int previewHeight = (int) (((float) (screenMetrics.screenWidth *MA34859erMyApplication.videoHeight)) / ((float)MA34859erMyApplication.videoWidth)) - 1;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenMetrics.screenWidth, previewHeight);
        player.setLayoutParams(params);
        player.setBackgroundColor(Color.WHITE);
        player.setGravity(Gravity.CENTER);

        // The bitmap is at video resolution, so the item's x, y and text size are in video pixels.
        final Bitmap bitmap = Bitmap.createBitmap(MA34859erMyApplication.videoWidth, MA34859erMyApplication.videoHeight, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xCC000000);

        final Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas.drawBitmap(bitmap, 0,0, paint);
        final ImageView drawTextView = dialog.findViewById(R.id.drawText);
        drawTextView.setImageBitmap(bitmap);

        // Draws the current state once before any control moves.
        drawText(position, canvas, paint, bitmap, drawTextView);

        ImageView drawTouch = dialog.findViewById(R.id.drawTextMoveTouch);
        // The touch handle receives the same drawing objects as the other controls and starts at
        // the item's stored x, y.
        drawTouch.setOnTouchListener(new TextTouchListener(bitmap, canvas, paint, drawTextView, position));
        drawTouch.setTranslationX(getApp(this).textItems.get(position).getX());
        drawTouch.setTranslationY(getApp(this).textItems.get(position).getY());

        final SeekBar seekBar = dialog.findViewById(R.id.seekBar);
        // The size bar spans 0..300. Progress is set before the listener is attached, so opening
        // the dialog writes nothing back.
        seekBar.setMax(300);
        seekBar.setProgress(getApp(this).textItems.get(position).getTextSize());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Writes and repaints on every step for a live preview; onStopTrackingTouch
                // repeats the same write.
                getApp(TextFrameAdapter.this).textItems.get(position).setTextSize(seekBar.getProgress());
                redrawText(TextFrameAdapter.this, position, canvas, paint, bitmap, drawTextView);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                getApp(TextFrameAdapter.this).textItems.get(position).setTextSize(seekBar.getProgress());
                redrawText(TextFrameAdapter.this, position, canvas, paint, bitmap, drawTextView);
            }
        });

        TextView doneButton = dialog.findViewById(R.id.buttonDone);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyDataSetChanged();
            }
        });

        // The font button is handed to the font dialog so it can show the chosen typeface.
        final TextView fontButton = dialog.findViewById(R.id.buttonFontText);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redrawTextWithFont(TextFrameAdapter.this, position, canvas, paint, bitmap, drawTextView, fontButton);
            }
        };
        fontButton.setOnClickListener(onClickListener);

        TextView colorText = dialog.findViewById(R.id.buttonColorText);
        colorText.setBackgroundColor(getApp(this).textItems.get(position).getTextColor());
        // The swatch starts at the item's text color; the listener later repaints it with the
        // picked color.
        colorText.setOnClickListener(new TextColorClickListener(TextFrameAdapter.this, position, colorText, canvas, paint, bitmap, drawTextView));

        final TextView shadowText = dialog.findViewById(R.id.buttonColorTextShadow);
        shadowText.setBackgroundColor(getApp(this).textItems.get(position).getShadowColor());
        // Same pattern as the text color swatch, for the shadow color.
        shadowText.setOnClickListener(new ShadowColorClickListener(TextFrameAdapter.this, position, shadowText, canvas, paint, bitmap, drawTextView));

        final SeekBar seekBarRadius = dialog.findViewById(R.id.seekBarRadius);
        seekBarRadius.setMax(100);
        // The float radius is truncated for the 0..100 bar, so 12.7 shows as 12; moving the bar
        // writes whole numbers back.
        seekBarRadius.setProgress((int) getApp(this).textItems.get(position).getShadowRadius());
        seekBarRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                getApp(TextFrameAdapter.this).textItems.get(position).setShadowRadius((float) seekBar.getProgress());
                redrawText(TextFrameAdapter.this, position, canvas, paint, bitmap, drawTextView);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                getApp(TextFrameAdapter.this).textItems.get(position).setShadowRadius((float) seekBar.getProgress());
                redrawText(TextFrameAdapter.this, position, canvas, paint, bitmap, drawTextView);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Shadow offsets are stored as -50..50 around the bar's middle
        final SeekBar seekBarShadowDx = dialog.findViewById(R.id.seekBarDxShadow);
        seekBarShadowDx.setMax(100);
        // Progress is dx + 50, so a stored dx of -20 puts the thumb at 30.
        seekBarShadowDx.setProgress((int) getApp(this).textItems.get(position).getShadowDx() + 50);
        seekBarShadowDx.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                final int temp = seekBar.getProgress();
                // Both branches equal temp - 50: temp 20 gives -30, temp 50 gives 0, temp 80 gives
                // 30.
                int offset = temp < 50 ? -(50 - temp) : temp - 50;
                getApp(TextFrameAdapter.this).textItems.get(position).setShadowDx((float) offset);
                redrawText(TextFrameAdapter.this, position, canvas, paint, bitmap, drawTextView);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                final int temp = seekBar.getProgress();
                int offset = temp < 50 ? -(50 - temp) : temp - 50;
                getApp(TextFrameAdapter.this).textItems.get(position).setShadowDx((float) offset);
                redrawText(TextFrameAdapter.this, position, canvas, paint, bitmap, drawTextView);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        final SeekBar seekBarShadowDy = dialog.findViewById(R.id.seekBarDyShadow);
        seekBarShadowDy.setMax(100);
        // Same mapping as dx: a stored dy of 10 shows as progress 60.
        seekBarShadowDy.setProgress((int) getApp(this).textItems.get(position).getShadowDy() + 50);
        seekBarShadowDy.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                final int temp = seekBar.getProgress();
                int offset = temp < 50 ? -(50 - temp) : temp - 50;
                getApp(TextFrameAdapter.this).textItems.get(position).setShadowDy((float) offset);
                redrawText(TextFrameAdapter.this, position, canvas, paint, bitmap, drawTextView);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                final int temp = seekBar.getProgress();
                int offset = temp < 50 ? -(50 - temp) : temp - 50;
                getApp(TextFrameAdapter.this).textItems.get(position).setShadowDy((float) offset);
                redrawText(TextFrameAdapter.this, position, canvas, paint, bitmap, drawTextView);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Entry order is the theme number passed to applyTheme and stored on the item, so it must
        // stay in step with that switch. Labels 8-25 name their parts, such as 1&3&6 for faded
        // color, left-right and small-to-big.
        Spinner spinnerTheme = dialog.findViewById(R.id.spinnerTheme);
        List<String> list = new ArrayList<>();
        list.add(activity.getString(R.string.spinner_text_frame_no_theme));
        list.add(activity.getString(R.string.spinner_text_frame_faded_color));
        list.add(activity.getString(R.string.spinner_text_frame_random_color));
        list.add(activity.getString(R.string.spinner_text_frame_leftright));
        list.add(activity.getString(R.string.spinner_text_frame_uptodown));
        list.add(activity.getString(R.string.spinner_text_frame_bottomtotop));
        list.add(activity.getString(R.string.spinner_text_frame_smalltobig));
        list.add(activity.getString(R.string.spinner_text_frame_bigtosmall));
        list.add("8. " + activity.getString(R.string.spinner_text_frame_plus) + " 1&3");
        list.add("9. " + activity.getString(R.string.spinner_text_frame_plus) + " 1&4");
        list.add("10. " + activity.getString(R.string.spinner_text_frame_plus) + " 1&5");
        list.add("11. " + activity.getString(R.string.spinner_text_frame_plus) + " 1&3&6");
        list.add("12. " + activity.getString(R.string.spinner_text_frame_plus) + " 1&3&7");
        list.add("13. " + activity.getString(R.string.spinner_text_frame_plus) + " 1&4&6");
        list.add("14. " + activity.getString(R.string.spinner_text_frame_plus) + " 1&4&7");
        list.add("15. " + activity.getString(R.string.spinner_text_frame_plus) + " 1&5&6");
        list.add("16. " + activity.getString(R.string.spinner_text_frame_plus) + " 1&5&7");

        list.add("17. " + activity.getString(R.string.spinner_text_frame_plus) + " 2&3");
        list.add("18. " + activity.getString(R.string.spinner_text_frame_plus) + " 2&4");
        list.add("19. " + activity.getString(R.string.spinner_text_frame_plus) + " 2&5");
        list.add("20. " + activity.getString(R.string.spinner_text_frame_plus) + " 2&3&6");
        list.add("21. " + activity.getString(R.string.spinner_text_frame_plus) + " 2&3&7");
        list.add("22. " + activity.getString(R.string.spinner_text_frame_plus) + " 2&4&6");
        list.add("23. " + activity.getString(R.string.spinner_text_frame_plus) + " 2&4&7");
        list.add("24. " + activity.getString(R.string.spinner_text_frame_plus) + " 2&5&6");
        list.add("25. " + activity.getString(R.string.spinner_text_frame_plus) + " 2&5&7");


        ThemePreviewAdapter themeAdapter = new ThemePreviewAdapter(activity, R.layout.kingdom_key_38473827_item_spinner_themes_text, list, position);
        spinnerTheme.setAdapter(themeAdapter);
        // Setting the saved selection may fire onItemSelected once; the saved theme is not applied
        // again, so its random colors stay.
        spinnerTheme.setSelection(getApp(this).textItems.get(position).getTheme());
        spinnerTheme.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Ignores a selection equal to the stored theme, so the current entry keeps its
                // generated lists; any other entry rebuilds them through applyTheme.
                if (pos != getApp(TextFrameAdapter.this).textItems.get(position).getTheme()) {
                    refreshTheme(TextFrameAdapter.this, position, pos);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Refreshes rows with the new size, colors and theme, then closes; the dismiss listener
        // also refreshes when the dialog closes another way.
        View buttonDone = dialog.findViewById(R.id.buttonDone);
        buttonDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyDataSetChanged();
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                notifyDataSetChanged();
            }
        });

        dialog.show();
    }

    /**
     * Fills per-frame text and shadow colors with opaque random pairs that change every few
     * frames, giving duration + 1 entries.
     */
    public final void applyRandomColor(int position, int theme) {
        ArrayList<Integer> listColor = new ArrayList<>();
        ArrayList<Integer> listShadow = new ArrayList<>();

        int start = MA34859erMyApplication.textItems.get(position).getStartFrame();
        int duration = MA34859erMyApplication.textItems.get(position).getEndFrame() - start;


        Random rand = new Random();
        // Alpha is fixed at 255; only the RGB channels are random.
        int randomTextColor = Color.argb(255, rand.nextInt(256), rand.nextInt(256), rand.nextInt(256));
        int randomShadowColor =  Color.argb(255, rand.nextInt(256), rand.nextInt(256), rand.nextInt(256));
        int countStop = 0;

        // Frames 0 and 1 use the first pair. At k = 2 countStop reaches 3, a new pair is drawn and
        // the counter resets. Later pairs then hold for 3 frames each: 2-4, 5-7, and so on.
        for (int k = 0; k <= duration; k++) {
            countStop++;
            if(countStop >=3) {
                randomTextColor = Color.argb(255, rand.nextInt(256), rand.nextInt(256), rand.nextInt(256));
                randomShadowColor =  Color.argb(255, rand.nextInt(256), rand.nextInt(256), rand.nextInt(256));
                countStop = 0;
            }
            listColor.add(randomTextColor);
            listShadow.add(randomShadowColor);

            // The same list objects are set on every pass. If end is before start, the loop never
            // runs and this method sets nothing, leaving the lists applyTheme cleared.
            MA34859erMyApplication.textItems.get(position).setColorList(listColor);
            MA34859erMyApplication.textItems.get(position).setShadowColorList(listShadow);
            MA34859erMyApplication.textItems.get(position).setTheme(theme);

        }
    }

    /**
     * Builds per-frame colors that fade text and shadow in over 15 frames, hold the item's colors,
     * then fade out over 15. The result has 15 + (duration - 29) + 15 = duration + 1 entries.
     */
    public final void applyFadedColor(int position, int theme) {
        int start = MA34859erMyApplication.textItems.get(position).getStartFrame();
        int duration = MA34859erMyApplication.textItems.get(position).getEndFrame() - start;
        // Fewer than 30 frames cannot fit both fades, so the method warns and returns without
        // touching the lists.
        if(duration < 30)
        {
            Toast.makeText(activity, activity.getString(R.string.str_not_30_frame), Toast.LENGTH_SHORT).show();
            return;
        }

        ArrayList<Integer> listColor = new ArrayList<>();
        ArrayList<Integer> listShadow = new ArrayList<>();
        String str = "";
        int textColor = MA34859erMyApplication.textItems.get(position).getTextColor();
        // Masking drops the alpha byte, so 0x80FF0000 becomes "#FF0000" and the faded frames
        // supply their own alpha.
        String hexTextColor = String.format("#%06X", (0xFFFFFF & textColor));
        String fx = "";

        int shadowColor = MA34859erMyApplication.textItems.get(position).getShadowColor();
        String hexShadowColor = String.format("#%06X", (0xFFFFFF & shadowColor));


        // Fade in: alpha rises over the first 15 frames
        for (int k = 0; k < 15; k++) {
            switch (k)
            {
                case 0:
                    fx = "#0";
                break;
                case 1:
                    fx = "#1";
                    break;
                case 2:
                    fx = "#2";
                    break;
                case 3:
                    fx = "#3";
                    break;
                case 4:
                    fx = "#4";
                    break;
                case 5:
                    fx = "#5";
                    break;
                case 6:
                    fx = "#6";
                    break;
                case 7:
                    fx = "#7";
                    break;
                case 8:
                    fx = "#8";
                    break;
                case 9:
                    fx = "#9";
                    break;
                case 10:
                    fx = "#A";

                    break;
                case 11:
                    fx = "#B";

                    break;
                case 12:
                    fx = "#C";

                    break;
                case 13:
                    fx = "#D";

                    break;
                case 14:
                    fx = "#E";
                    break;
                default:
                    fx = "#f";
            }
            // Adding F makes a two-digit alpha. So k = 0 turns "#FFFFFF" into "#0FFFFFFF", alpha
            // 0x0F, and k = 14 gives 0xEF; Color.parseColor reads the eight-digit form as
            // #AARRGGBB.
            fx += "F";
            String fadedColor = hexTextColor.replace("#", fx);
            int fadedTextColor = Color.parseColor(fadedColor);
            int fadedShadowColor = Color.parseColor(hexShadowColor.replace("#", fx));
            str = "Color: " + k;
            String xx= "xxx: " + fadedColor + " whiteInt: " + fadedTextColor;
            listColor.add(fadedTextColor);
            listShadow.add(fadedShadowColor);

        }

        // Middle frames use the stored colors unchanged, alpha included. With duration 30 this
        // loop adds just frame 15.
        for (int k = 15; k <= duration - 15; k++) {
            fx = "--";
            str = "Color: " + k;
            String xx= "xxx: " + fx + " whiteInt: " + textColor;
            listColor.add(textColor);
            listShadow.add(shadowColor);

        }

        // Fade out: alpha falls over the last 15 frames
        int step = 0;
        // Runs 15 times, k = duration - 15 .. duration - 1; step counts 1..15, and steps 1-5 give
        // alphas 0xEF down to 0xAF.
        for (int k = duration - 15; k < duration; k++) {
            step++;
            // From step 6 the digit is 15 - step, so step 6 gives 0x9F and step 15 gives 0x0F,
            // continuing the descent.
            if(step > 5)
                fx = "#" + (15 - step);
            else {
                switch (step) {
                    case 1:
                        fx = "#E";
                        break;
                    case 2:
                        fx = "#D";
                        break;
                    case 3:
                        fx = "#C";
                        break;
                    case 4:
                        fx = "#B";
                        break;
                    case 5:
                        fx = "#A";
                        break;
                    default:
                        fx = "#f";
                }
            }

            fx += "F";
            String fadedColor = hexTextColor.replace("#", fx);
            int fadedTextColor = Color.parseColor(fadedColor);
            int fadedShadowColor = Color.parseColor(hexShadowColor.replace("#", fx));

            str = "Color: " + k;
            String xx= "xxx: " + fadedColor + " whiteInt: " + fadedTextColor;
            listColor.add(fadedTextColor);
            listShadow.add(fadedShadowColor);

        }

        MA34859erMyApplication.textItems.get(position).setColorList(listColor);
        MA34859erMyApplication.textItems.get(position).setShadowColorList(listShadow);
        MA34859erMyApplication.textItems.get(position).setTheme(theme);

    }


    /**
     * Lists the bundled fonts. Choosing one shows it on the font button, stores its path on the
     * item, repaints the preview and closes.
     */
    public final void showFontDialog(final int position, final Canvas canvas, final Paint paint, final Bitmap bitmap, final ImageView drawTextView, final TextView fontText) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.kingdom_key_38473827_dialog_custom_text_font);
        dialog.setTitle(activity.getString(R.string.str_dialog_title_select_font));

        ListView listView = dialog.findViewById(R.id.list_style);

        // Paths are relative to the assets folder, as Typeface.createFromAsset expects; the list
        // row index selects the path.
        final String[] fontPaths = new String[] {
                "fonts/my_font_custom_text_001.ttf",
                "fonts/my_font_custom_text_002.ttf",
                "fonts/my_font_custom_text_003.ttf",
                "fonts/my_font_custom_text_004.ttf",
                "fonts/my_font_custom_text_005.ttf",
                "fonts/my_font_custom_text_006.ttf",
                "fonts/my_font_custom_text_007.ttf",
                "fonts/my_font_custom_text_008.ttf",
                "fonts/my_font_custom_text_009.ttf",
                "fonts/my_font_custom_text_010.ttf",
                "fonts/my_font_custom_text_011.ttf",
                "fonts/my_font_custom_text_012.ttf",
                "fonts/my_font_custom_text_013.ttf",
                "fonts/my_font_custom_text_014.ttf",
                "fonts/my_font_custom_text_015.ttf",
                "fonts/my_font_custom_text_016.ttf",
                "fonts/my_font_custom_text_017.ttf",
                "fonts/my_font_custom_text_018.ttf",
                "fonts/my_font_custom_text_019.ttf",
                "fonts/my_font_custom_text_020.ttf",
                "fonts/my_font_custom_text_021.ttf",
                "fonts/my_font_custom_text_022.ttf"};

        FontAdapter fontAdapter = new FontAdapter(activity, fontPaths);

        listView.setAdapter(fontAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int i, long id) {
                String data = fontPaths[i];
                Typeface typeface = Typeface.createFromAsset(getActivity(TextFrameAdapter.this).getAssets(), fontPaths[i]);

                fontText.setTypeface(typeface, Typeface.NORMAL);

                // The path is stored before the redraw because drawText loads the typeface from
                // the item's path.
                getApp(TextFrameAdapter.this).textItems.get(position).setFontPath(data);
                redrawText(TextFrameAdapter.this, position, canvas, paint, bitmap, drawTextView);

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Repaints one item from its base settings: color, size, font, shadow and x, y. Per-frame
     * color, keyframe and scale lists are not used here, so themes do not show in this preview.
     */
    public final void drawText(int position, Canvas canvas, Paint paint, Bitmap bitmap, ImageView drawTextView) {
        // CLEAR sets every pixel to transparent, so earlier draws do not remain.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // With a null path the shared paint keeps whatever typeface the last redraw set.
        if(getApp(this).textItems.get(position).getFontPath() != null)
            paint.setTypeface(Typeface.createFromAsset(activity.getAssets(), getApp(this).textItems.get(position).getFontPath()));

        paint.setColor(getApp(this).textItems.get(position).getTextColor());
        paint.setTextSize(getApp(this).textItems.get(position).getTextSize());
        // Arguments are radius, dx, dy and color; a radius of 0 removes the shadow layer.
        paint.setShadowLayer(getApp(this).textItems.get(position).getShadowRadius(), getApp(this).textItems.get(position).getShadowDx(),getApp(this).textItems.get(position).getShadowDy(), getApp(this).textItems.get(position).getShadowColor());
        // y is the text baseline, so the glyphs sit above that point.
        canvas.drawText(getApp(this).textItems.get(position).getText(), getApp(this).textItems.get(position).getX(), getApp(this).textItems.get(position).getY(), paint);
        // Setting the bitmap again makes the view show the new pixels.
        drawTextView.setImageBitmap(bitmap);
    }


}
