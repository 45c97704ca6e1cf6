/*
 * Shows sticker categories as rows of the given list, loading each row's drawable thumbnail
 * through Picasso; every getView call inflates a fresh row with a new holder, stored both in the
 * row's tag and in the shared holder field.
 */
package app.gallery;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.editorlib.filter.ArrayLisStickerCatagory;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import litle.videomaker.photoshow.R;

public class StickerCategoryAdapter extends BaseAdapter {
    public ViewHolder holder;

    public Context context;

    public ArrayList<ArrayLisStickerCatagory> items;

    @Override
    public long getItemId(int position) {
        // getItemId and getItem return 0 and null, so callers read entries from the list itself.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    public StickerCategoryAdapter(Context context, ArrayList<ArrayLisStickerCatagory> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        new View(this.context);
        this.holder = new ViewHolder();
        View row = layoutInflater.inflate(R.layout.kingdom_key_38473827_dong_item_filter_editor, null);
        this.holder.thumbnail = row.findViewById(R.id.img_theme);
        this.holder.label = row.findViewById(R.id.IDText);
        row.setTag(this.holder);
        // The background is cleared for every row; rows whose type flag is false load no image,
        // and the label text is not set here.
        this.holder.thumbnail.setBackgroundColor(Color.TRANSPARENT);
        if (this.items.get(position).getType()) {
            // The image comes from the item's drawable resource id.
            Picasso.get().load(this.items.get(position).getDrawableThumb().intValue()).into(this.holder.thumbnail);
        }
        return row;
    }

    public static class ViewHolder {
        public TextView label;
        public ImageView thumbnail;
    }
}
