/*
 * Shows the application singleton's list of selected images in order, numbering them and offering
 * an edit-or-delete dialog from each tile's remove icon. The list lives in the singleton: the
 * count and items are read from it on every call, and drag reordering swaps entries in it
 * directly. Deletion removes the entry from that list and then refreshes the view. Deleting also
 * keeps the singleton's currentIndex within the shortened list, raises its selectionChanged flag
 * and notifies the listener.
 */
package app.gallery;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import app.model.ImageItem;
import app.widget.ScreenMetrics;
import litle.videomaker.photoshow.MA34859erMyApplication;
import litle.videomaker.photoshow.R;
import litle.videomaker.photoshow.mainapplicationactivity.EditorPhotoActivity;

public class SelectedAdapter extends RecyclerView.Adapter<SelectedAdapter.SelectedHolder> {

    public ItemClickListener<Object> listener;
    public Context context;
    public LayoutInflater inflater;
    public MA34859erMyApplication app = MA34859erMyApplication.getInstance();
    public RequestManager glide;

    public SelectedAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        glide = Glide.with(context);
    }

    /**
     * A position past the end of the list yields a blank ImageItem instead of throwing.
     */
    public ImageItem getItem(int position) {
        ArrayList<ImageItem> list = app.getSelectedImages();
        if (list.size() <= position) {
            return new ImageItem();
        }
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return app.getSelectedImages().size();
    }

    @Override
    public void onBindViewHolder(final SelectedHolder holder, int position) {
        // The row's position is read at the tap: swapItems moves rows without rebinding them.
        // The value is reset because a recycled view may have been hidden.
        holder.root.setVisibility(View.VISIBLE);
        final ImageItem data = getItem(position);
        glide.load(data.imagePath).into(holder.thumb);
        // With two or fewer images selected the remove icon is hidden, so the edit-or-delete
        // dialog cannot be opened; with three or more it is shown.
        if (getItemCount() <= 2) {
            holder.remove.setVisibility(View.GONE);
        } else {
            holder.remove.setVisibility(View.VISIBLE);
        }
        // One-based label, e.g. position 0 reads "1"; the holder makes this view invisible when it
        // is created.
        holder.number.setText(String.valueOf(position + 1));
        holder.remove.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showOptions(data, holder.getAdapterPosition());
            }

        });

    }

    @Override
    public SelectedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.kingdom_key_38473827_item_grid_selected, parent, false);
        // Tiles take a third of the smaller screen dimension less a margin, e.g. 1080 px gives s =
        // 360 and m = 18, so the edge is 360 − 23 = 337 px, with a 12 px left margin and 9 px top
        // and bottom.
        int s = ScreenMetrics.minSize / 3;
        int m = s / 20;
        int s2 = s - (int) (m * 1.3f);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(s2, s2);
        p.setMargins((int) (m / 1.5f), m / 2, 0, m / 2);
        v.setLayoutParams(p);
        SelectedHolder holder = new SelectedHolder(v);
        if (getItemViewType(viewType) == 1) {
            v.setVisibility(View.INVISIBLE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
        return holder;
    }

    public void showOptions(final ImageItem item, final int position) {

        // The dialog keeps the item and position from the moment of the tap, and both buttons act
        // on those values.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.kingdom_key_38473827_dialog_custom_option);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        dialog.getWindow().findViewById(R.id.button_edit_image)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // The editor receives the image path, the position as a string and the
                        // fixed value "video".
                        Intent intent = new Intent(context, EditorPhotoActivity.class);
                        intent.putExtra("image", item.imagePath);
                        intent.putExtra("pos", "" + position);
                        intent.putExtra("value", "video");
                        context.startActivity(intent);
                    }
                });

        dialog.getWindow().findViewById(R.id.button_delete_image)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View view) {
                        dialog.dismiss();
                        // Keeps currentIndex inside the list, e.g. deleting position 3 while
                        // currentIndex is 5 sets it to 2, while a currentIndex of 1 stays 1.
                        app.currentIndex = Math.min(app.currentIndex, Math.max(0, position - 1));
                        MA34859erMyApplication.selectionChanged = true;
                        app.removeSelectedImage(position);
                        if (listener != null) {
                            listener.onItemClick(view, item);
                        }
                        // A full refresh renumbers every tile and re-evaluates the remove icon for
                        // the shorter list.
                        notifyDataSetChanged();
                    }
                });
        dialog.show();
    }

    /**
     * Swaps the entries in the singleton's own list, so the new order carries over to other users
     * of that list; synchronized on this adapter so two swaps made through it cannot interleave.
     */
    public synchronized void swapItems(int i, int j) {
        Collections.swap(app.getSelectedImages(), i, j);
        notifyItemMoved(i, j);
    }

    public class SelectedHolder extends RecyclerView.ViewHolder {
        public ImageView thumb, remove;
        public TextView number;
        public View root;

        public SelectedHolder(View v) {
            super(v);
            root = v;
            number = v.findViewById(R.id.textNumber);
            number.setVisibility(View.INVISIBLE);
            thumb = v.findViewById(R.id.ivThumb);
            remove = v.findViewById(R.id.ivRemove);
        }
    }
}
