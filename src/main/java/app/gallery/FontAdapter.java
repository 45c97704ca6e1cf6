/*
 * Supplies font choices to an adapter view, each row drawn in the typeface loaded from one asset
 * path of the given array.
 */
package app.gallery;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import litle.videomaker.photoshow.R;

public class FontAdapter extends ArrayAdapter<String> {

    public Activity activity;

    public String[] fontPaths;

    @Override
    public int getCount() {
        return this.fontPaths.length;
    }

    public FontAdapter(Activity activity, String[] fontPaths) {
        // The superclass gets no item list, so getCount reads the array length instead.
        super(activity, R.layout.kingdom_key_38473827_item_fonts);
        this.activity = activity;
        this.fontPaths = fontPaths;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View rowView = this.activity.getLayoutInflater().inflate(R.layout.kingdom_key_38473827_item_fonts, null, true);
        TextView tv = rowView.findViewById(R.id.text_item);
        String fontPath = this.fontPaths[position];
        try {
            // A path that fails to load is only logged; the row keeps the layout's typeface, and
            // its text is left as the layout sets it.
            tv.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), fontPath), Typeface.NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowView;
    }
}
