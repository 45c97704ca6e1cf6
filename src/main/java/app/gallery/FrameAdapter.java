/*
 * Offers a row of overlay frames for the preview screen, with the first entry standing for no
 * frame, and checks the one the preview activity reports as current. Choosing a different frame
 * updates the activity and redraws the old and new tiles. For a real frame it also decodes the
 * drawable, resizes it with the application's video width and height, and writes it as a PNG to
 * the shared frame file path. The activity holds the chosen frame id, while selectedPosition only
 * records which tile to redraw next, so the two must stay in step. A failed write resets both to
 * no frame.
 */
package app.gallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.FileOutputStream;

import app.util.BitmapUtils;
import app.widget.ScreenMetrics;
import litle.videomaker.photoshow.MA34859erMyApplication;
import litle.videomaker.photoshow.R;
import litle.videomaker.photoshow.mainapplicationactivity.ARanDom7485738PreviewActivity;
import common.storage.paths.AppDirs;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameHolder> {

    public ARanDom7485738PreviewActivity activity;
    public LayoutInflater inflater;

    /**
     * Drawable ids in display order; index 0 holds -1, the value used throughout for no frame,
     * which is never decoded or written.
     */
    public int[] frames = {-1,
            R.drawable.random_key_484537345_myframe1,
            R.drawable.random_key_484537345_myframe2,
            R.drawable.random_key_484537345_myframe3,
            R.drawable.random_key_484537345_myframe4,
            R.drawable.random_key_484537345_myframe5,
            R.drawable.random_key_484537345_myframe6,
            R.drawable.random_key_484537345_myframe7,
            R.drawable.random_key_484537345_myframe8,
            R.drawable.random_key_484537345_myframe9,
            R.drawable.random_key_484537345_myframe10,
            R.drawable.random_key_484537345_myframe11,
            R.drawable.random_key_484537345_myframe14,
            R.drawable.random_key_484537345_myframe15,
            R.drawable.random_key_484537345_myframe16,
            R.drawable.random_key_484537345_myframe17,
            R.drawable.random_key_484537345_myframe18,
            R.drawable.random_key_484537345_myframe21,
            R.drawable.random_key_484537345_myframe22,
            R.drawable.random_key_484537345_myframe24,
            R.drawable.random_key_484537345_myframe25,
            R.drawable.random_key_484537345_myframe26,
            R.drawable.random_key_484537345_myframe27,
            R.drawable.random_key_484537345_myframe28};

    /**
     * Starts at the no-frame entry and is only changed by taps in this adapter; it is never read
     * back from the activity.
     */
    public int selectedPosition = 0;

    public FrameAdapter(ARanDom7485738PreviewActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        Glide.with(activity);
    }

    @Override
    public FrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.kingdom_key_38473827_item_movie_theme, parent, false);
        // Tile edge is the smaller screen dimension divided by 5.2, e.g. 1080 px gives 207 px,
        // with a 207 / 20 = 10 px margin on every side.
        int s = (int) (ScreenMetrics.minSize / 5.2f);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(s, s);
        int m = s / 20;
        p.setMargins(m, m, m, m);
        v.setLayoutParams(p);
        return new FrameHolder(v);
    }

    @Override
    public int getItemCount() {
        return frames.length;
    }

    public int getFrame(int position) {
        return frames[position];
    }

    @Override
    public void onBindViewHolder(FrameHolder holder, int position) {
        final int frame = getFrame(position);

        holder.thumb.setScaleType(ImageView.ScaleType.FIT_XY);

        // The id is boxed as an Integer so Glide loads it as a drawable resource id rather than as
        // a path.
        Glide.with(activity).load(Integer.valueOf(frame)).into(holder.thumb);

        // The checked state comes from the activity's current frame, not from selectedPosition.
        holder.checkBox.setChecked(frame == activity.getFrame());

        holder.clickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the frame already in use does nothing.
                if (frame != activity.getFrame()) {
                    activity.setFrame(frame);
                    // The old tile is redrawn first so it loses its check, then this one gains it;
                    // selectedPosition is updated only afterwards, so the first call still points
                    // at the old tile.
                    notifyItemChanged(selectedPosition);
                    notifyItemChanged(position);
                    selectedPosition = position;
                    // For the no-frame entry nothing is deleted or written here; only the
                    // activity's frame is set to -1.
                    if (frame != -1) {
                        // The previous file is removed first. A failed decode or write leaves no
                        // frame file, so the choice goes back to no frame and the user is told.
                        AppDirs.deleteFile(AppDirs.frameFile);
                        try {
                            Bitmap bitmap = BitmapUtils.resize(
                                    BitmapFactory.decodeResource(activity.getResources(), frame),
                                    MA34859erMyApplication.videoWidth, MA34859erMyApplication.videoHeight);
                            FileOutputStream out = new FileOutputStream(AppDirs.frameFile);
                            // PNG keeps the frame's alpha channel; the quality value 100 is
                            // ignored for this lossless format.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            out.flush();
                            out.close();
                            // The bitmap is recycled once written, so its pixel memory is released
                            // rather than held until the next tap.
                            bitmap.recycle();
                            System.gc();
                        } catch (Exception e) {
                            // Any exception from decoding, resizing or writing lands here, and its
                            // text is appended to the error string in the toast.
                            Toast.makeText(activity, activity.getString(R.string.toast_error) + e, Toast.LENGTH_SHORT).show();
                            activity.setFrame(-1);
                            // Moves the tile tracker back to the no-frame entry to match the
                            // activity; a full refresh clears whichever tile was checked.
                            selectedPosition = 0;
                            notifyDataSetChanged();
                        }
                    }
                }
            }
        });

    }

    public class FrameHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView title;
        public ImageView thumb;
        public View root, clickable;

        public FrameHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.cbSelect);
            thumb = view.findViewById(R.id.ivThumb);
            title = view.findViewById(R.id.tvThemeName);
            // Frame tiles share the theme tile layout but show no caption.
            title.setVisibility(View.GONE);
            clickable = view.findViewById(R.id.clickableView);
            root = view;
        }
    }
}
