/*
 * Fills a grid of menu-style cells from a list of GridItem values, each cell showing the item's
 * icon and title over a coloured background. Backgrounds are chosen by position from a fixed list
 * of fourteen drawables. Each part of the cell is sized from the larger screen dimension every
 * time a view is bound. When the grid supplies a recycled view it is reused, so every property set
 * here is set again on each call.
 */
package app.gallery;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Random;

import app.model.GridItem;
import app.widget.ScreenMetrics;
import common.ui.fonts.FontHelper;
import litle.videomaker.photoshow.R;

public class ImageGridAdapter extends ArrayAdapter<GridItem> {

    public Context context;

    /**
     * The colours repeat after the first eight, giving fourteen entries that cover positions 0 to
     * 13.
     */
    public int[] drawables = {R.drawable.bgr_rectangle_green,
            R.drawable.bgr_rectangle_blue,
            R.drawable.bgr_rectangle_orange,
            R.drawable.bgr_rectangle_pink,
            R.drawable.bgr_rectangle_1,
            R.drawable.bgr_rectangle_2,
            R.drawable.bgr_rectangle_3,
            R.drawable.bgr_rectangle_4,
            R.drawable.bgr_rectangle_green,
            R.drawable.bgr_rectangle_blue,
            R.drawable.bgr_rectangle_orange,
            R.drawable.bgr_rectangle_pink,
            R.drawable.bgr_rectangle_1,
            R.drawable.bgr_rectangle_2
    };

    public ImageGridAdapter(Context context, List<GridItem> dataList) {
        super(context, 0, dataList);
        this.context = context;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.kingdom_key_38473827_layout_item_gird, parent, false);
        }

        // Basis for every size below, e.g. a larger screen side of 1920 px gives 384.
        int size = ScreenMetrics.maxSize / 5;

        int MIN = 0;
        int MAX = drawables.length - 1;
        int random = new Random().nextInt((MAX - MIN) + MIN) + 0;

        LinearLayout itemLayout = convertView.findViewById(R.id.rlItemGrid);
        try {
            // Positions past 13 fall outside the array; the caught exception gives those cells a
            // white background instead.
            itemLayout.setBackgroundResource(drawables[pos]);
        } catch (Exception e) {
            itemLayout.setBackgroundColor(Color.WHITE);
        }

        LinearLayout thumbLayout = convertView.findViewById(R.id.layoutView);

        // The icon row is size / 2.5 high, e.g. 384 gives 153 px, holding a 384 / 3 = 128 px
        // square icon with 128 / 5 = 25 px padding.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (size / 2.5f));
        int imageSize = (int) (size / 3f);
        int padding = (int) (imageSize / 5f);
        thumbLayout.setGravity(Gravity.CENTER);
        thumbLayout.setLayoutParams(params);

        Random r = new Random();

        ImageView image = convertView.findViewById(R.id.imgThumb);
        image.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
        image.setPadding(padding, padding, padding, padding);
        image.setImageResource(getItem(pos).thumb);

        TextView title = convertView.findViewById(R.id.tvTitle);
        title.setText(getItem(pos).title);

        // The stored context is cast to Activity here, so the adapter must be constructed with an
        // Activity.
        FontHelper.applyFont((Activity) context, FontHelper.titleFont, title);
        return convertView;
    }
}
