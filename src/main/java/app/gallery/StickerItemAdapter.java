/*
 * Shows sticker items from the given list as rows with Picasso-loaded thumbnails; each getView
 * call inflates a fresh row and makes a new holder kept in the row's tag.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.editorlib.filter.ArrayListStickerItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import litle.videomaker.photoshow.R;

public class StickerItemAdapter extends BaseAdapter {
    public ViewHolder holder;

    public Context context;

    public ArrayList<ArrayListStickerItem> items;

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId 0 for any position, so callers index the list
        // directly.
        return null;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    public StickerItemAdapter(Context context, ArrayList<ArrayListStickerItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        new View(this.context);
        // The shared holder field is replaced on each call, so afterwards it refers to the row
        // built last.
        this.holder = new ViewHolder();
        View row = layoutInflater.inflate(R.layout.kingdom_key_38473827_dong_item_filter_editor, null);
        this.holder.thumbnail = row.findViewById(R.id.img_theme);
        this.holder.label = row.findViewById(R.id.IDText);
        row.setTag(this.holder);
        // Only items whose type flag is true load a thumbnail, showing the progress drawable until
        // Picasso finishes; the label text is not set here.
        if (this.items.get(position).getType()) {
            RequestCreator request = Picasso.get().load(this.items.get(position).getDrawableThumb());
            request.placeholder(R.drawable.random_key_484537345_dong_progress_animation);
            request.into(this.holder.thumbnail);
        }
        return row;
    }

    public static class ViewHolder {
        public TextView label;
        public ImageView thumbnail;
    }
}
