/*
 * Shows the images of whichever folder the application singleton currently has selected. The count
 * and the items are looked up again on every call rather than held here, so the caller has to
 * refresh this adapter after the folder selection changes. Each tile overlays the image's
 * selection count. A tap adds the image to the singleton's selected list and redraws that tile
 * before passing the image to the listener.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import app.model.ImageItem;
import app.widget.ScreenMetrics;
import litle.videomaker.photoshow.MA34859erMyApplication;
import litle.videomaker.photoshow.R;

public class FolderImageAdapter extends RecyclerView.Adapter<FolderImageAdapter.FolderImageHolder> {

    public ItemClickListener<Object> listener;
    public LayoutInflater inflater;
    public MA34859erMyApplication app = MA34859erMyApplication.getInstance();
    public RequestManager glide;

    public FolderImageAdapter(Context context) {
        super();
        inflater = LayoutInflater.from(context);
        glide = Glide.with(context);
    }

    /**
     * Positions index the selected folder's image list as it stands at the time of the call.
     */
    public ImageItem getItem(int position) {
        return app.getImagesByFolder(app.getSelectedFolder()).get(position);
    }

    public void setListener(ItemClickListener<Object> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return app.getImagesByFolder(app.getSelectedFolder()).size();
    }

    @Override
    public void onBindViewHolder(final FolderImageHolder holder, final int position) {
        final ImageItem data = getItem(position);
        holder.title.setSelected(true);
        // The count is shown with two digits, e.g. 3 becomes "03"; an image with a count of 0
        // shows an empty label.
        holder.title.setText(data.selectedCount == 0 ? "" : String.format("%02d", data.selectedCount));
        glide.load(data.imagePath).into(holder.thumb);
        // A translucent black shade (alpha 0x50) marks images with a count; the others get a fully
        // transparent background.
        holder.title.setBackgroundColor(data.selectedCount == 0 ? 0x00000000 : 0x50000000);

        holder.clickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When Glide has failed to load the thumbnail, the view has no drawable, so the
                // image is refused with a toast and not added.
                if (holder.thumb.getDrawable() == null) {
                    Toast.makeText(app, "Image currpted or not support.", Toast.LENGTH_SHORT).show();
                    return;
                }
                app.addSelectedImage(data);
                // Only this tile is redrawn, so any new count on the image appears without
                // rebinding the rest of the grid.
                notifyItemChanged(position);
                if (listener != null) {
                    listener.onItemClick(v, data);
                }
            }
        });
    }

    @Override
    public FolderImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.kingdom_key_38473827_item_by_folder, parent, false);
        // Tile edge is the smaller screen dimension divided by 4.3, e.g. 1080 px gives 251 px,
        // with left and bottom margins of 251 / 20 = 12 px.
        int s = (int) (ScreenMetrics.minSize / 4.3f);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(s, s);
        int m = s / 20;
        p.setMargins(m, 0, 0, m);
        v.setLayoutParams(p);
        return new FolderImageHolder(v);
    }

    public class FolderImageHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView title;
        public View clickable, root;

        public FolderImageHolder(View v) {
            super(v);
            root = v;
            thumb = v.findViewById(R.id.imageView1);
            title = v.findViewById(R.id.textView1);
            clickable = v.findViewById(R.id.clickableView);
        }
    }
}
