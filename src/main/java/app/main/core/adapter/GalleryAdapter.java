/*
 * Backs a grid with one tile per name. Names set the count and must not be null. When paths are
 * given, they must be at least as long as names, because tile i loads paths[i]. The two-argument
 * constructor passes null paths, which makes every tile show text only.
 */
package app.main.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import litle.videomaker.photoshow.R;

/**
 * Grid of file names. With paths each tile also shows the file as a thumbnail; without them
 * (the music gallery) it shows the name only.
 */
public class GalleryAdapter extends BaseAdapter {
    public Context context;
    public String[] paths;
    public String[] names;

    public GalleryAdapter(Context context, String[] paths, String[] names) {
        this.context = context;
        this.paths = paths;
        this.names = names;
    }

    public GalleryAdapter(Context context, String[] names) {
        this(context, null, names);
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.kingdom_key_38473827_item_gallery, parent, false);
        }
        ImageView thumb = convertView.findViewById(R.id.imgGalleryThumb);
        TextView name = convertView.findViewById(R.id.tvGalleryName);
        name.setText(names[position]);
        if (paths == null) {
            // GONE rather than INVISIBLE means the hidden thumbnail takes no space in the tile.
            thumb.setVisibility(View.GONE);
        } else {
            thumb.setVisibility(View.VISIBLE);
            // Glide loads the file off the main thread. Because the request is bound to the target
            // view, a reused tile's earlier load is replaced by this one.
            Glide.with(context).load(paths[position]).into(thumb);
        }
        return convertView;
    }
}
