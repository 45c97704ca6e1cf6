/*
 * Fills a list or grid with images decoded from bundled asset files, one row per entry of the
 * paths array, whose length sets the count. Views are reused when offered, and each call decodes
 * its asset again, with no caching.
 */
package app.editor.core.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import litle.videomaker.photoshow.R;

/**
 * Thumbnails of the filter packs and filters; row i shows the asset image paths[i].
 */
public class ThumbnailAdapter extends BaseAdapter {
    public Context context;
    public String[] paths;

    public ThumbnailAdapter(Context context, String[] paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.length;
    }

    @Override
    public Object getItem(int position) {
        return paths[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.kingdom_key_38473827_dong_item_filter_editor, parent, false);
        }
        ImageView thumbnail = view.findViewById(R.id.img_theme);
        try {
            // Paths are taken relative to the assets root.
            InputStream in = context.getAssets().open(paths[position]);
            thumbnail.setImageBitmap(BitmapFactory.decodeStream(in));
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return view;
    }
}
