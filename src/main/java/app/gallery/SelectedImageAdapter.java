/*
 * Shows the images the user has picked in a grid of square thumbnails and lets the user remove
 * them. The list lives in the shared application object, and each call reads it again rather than
 * keeping a copy. When not expanded, twenty invisible slots follow the real items. A remove tap
 * updates the shared list and its current index, tells the listener, and rebinds every row.
 */
package app.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import app.widget.ScreenMetrics;
import app.model.ImageItem;
import litle.videomaker.photoshow.MA34859erMyApplication;
import litle.videomaker.photoshow.R;
import litle.videomaker.photoshow.mainapplicationactivity.ARanDom7485738ImageSelectionActivity;

public class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.SelectedImageViewHolder> {
    private ItemClickListener<Object> clickListener;
    private MA34859erMyApplication app;
    private LayoutInflater inflater;
    private RequestManager glide;
    /**
     * When false, getItemCount and getItemViewType add the invisible padding slots after the real
     * images.
     */
    private boolean expanded = false;
    private ARanDom7485738ImageSelectionActivity activity;

    public SelectedImageAdapter(ARanDom7485738ImageSelectionActivity activity) {
        this.activity = activity;
        this.app = MA34859erMyApplication.getInstance();
        this.inflater = LayoutInflater.from(activity);
        this.glide = Glide.with(activity);
    }

    /**
     * True once the selection has three or fewer images and the activity requires a minimum. While
     * it holds, remove buttons are hidden.
     */
    private boolean isMinReached() {
        return app.getSelectedImages().size() <= 3 && activity.requireMin;
    }

    /**
     * An index at or past the end of the list returns a new empty ImageItem instead of throwing.
     */
    public ImageItem getSelectedItem(int pos) {
        ArrayList<ImageItem> images = app.getSelectedImages();
        if (images.size() <= pos) {
            return new ImageItem();
        }
        return images.get(pos);
    }

    public void setClickListener(ItemClickListener<Object> itemClickListener) {
        clickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        ArrayList<ImageItem> images = app.getSelectedImages();
        // With 5 images and expanded false this returns 25, so positions 5 to 24 are the padding
        // slots.
        return expanded ? images.size() : images.size() + 20;
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // Type 0 is a real image and type 1 is an invisible padding slot.
        return expanded || position < app.getSelectedImages().size() ? 0 : 1;
    }

    @NonNull
    @Override
    public SelectedImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.kingdom_key_38473827_item_grid_selected, parent, false);
        // Tiles are square at screen width over 4.5: on a 1080 px screen that is 240 px, with a 12
        // px margin on the left and bottom.
        int width = (int) (ScreenMetrics.screenWidth/4.5f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width);
        int space = width/20;
        params.setMargins(space, 0, 0, space);
        itemView.setLayoutParams(params);
        SelectedImageViewHolder holder = new SelectedImageViewHolder(itemView);

        if (getItemViewType(viewType) == 1) {
            itemView.setVisibility(View.INVISIBLE);
        } else {
            itemView.setVisibility(View.VISIBLE);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedImageViewHolder holder, final int position) {
        // Padding slots are hidden and return early, so they load no image and get no click
        // handler.
        if (getItemViewType(position) == 1) {
            holder.rootView.setVisibility(View.INVISIBLE);
            return;
        } else {
            holder.rootView.setVisibility(View.VISIBLE);
        }

        final ImageItem item = getSelectedItem(position);
        glide.load(item.imagePath)
                .into(holder.thumbnail);
        // Hiding the button at the minimum stops the user from dropping below it, e.g. with
        // exactly 3 images and requireMin set.
        if (isMinReached()) {
            holder.removeButton.setVisibility(View.GONE);
        } else {
            holder.removeButton.setVisibility(View.VISIBLE);
        }

        holder.removeButton.setImageResource(R.drawable.random_key_484537345_dong_delete_);
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                app.getSelectedImages().indexOf(item);
                if (activity.requireMin) {
                    // Clamps the current index to no higher than the slot before the removed one,
                    // before removal shifts the list. For example, index 4 with position 2 removed
                    // gives min(4, 1) = 1.
                    app.currentIndex = Math.min(app.currentIndex, Math.max(0, position-1));
                }
                // Removes by the position captured at bind time. The later notifyDataSetChanged
                // rebinds every row, so the captured positions are refreshed.
                app.removeSelectedImage(position);

                if (clickListener != null) clickListener.onItemClick(view, item);

                // Checked after removal, so the message shows when this tap brought the count down
                // to the minimum.
                if (isMinReached()) {
                    Toast.makeText(activity, "At least 3 images require \nif you want to remove this images than add more images.", Toast.LENGTH_LONG).show();
                }
                notifyDataSetChanged();
            }
        });
    }

    class SelectedImageViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        ImageView removeButton;
        ImageView thumbnail;
        View clickableView;

        SelectedImageViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            thumbnail = itemView.findViewById(R.id.ivThumb);
            removeButton = itemView.findViewById(R.id.ivRemove);
            clickableView = itemView.findViewById(R.id.clickableView);
        }

    }
}
