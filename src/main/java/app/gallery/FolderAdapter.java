/*
 * Lists the image folders known to the application singleton as a grid of tiles. Each tile shows
 * the first image of its folder as a thumbnail, with a check box marking the selected folder. The
 * folder names are copied once from the folder map's keys when the adapter is built and sorted
 * case-insensitively. The first name becomes the selected folder, so the map must hold at least
 * one folder by then. Tapping a tile stores that folder as the selection in the singleton, passes
 * the folder's first image to the listener and rebinds every tile, so only the new selection stays
 * checked.
 */
package app.gallery;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import app.model.ImageItem;
import app.widget.ScreenMetrics;
import common.ui.fonts.FontHelper;
import litle.videomaker.photoshow.MA34859erMyApplication;
import litle.videomaker.photoshow.R;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderHolder> {

    public Activity activity;
    public ItemClickListener<Object> listener;
    public LayoutInflater inflater;
    public MA34859erMyApplication app = MA34859erMyApplication.getInstance();
    /**
     * Snapshot of the map's keys taken at construction; folders added to the map later do not
     * appear until a new adapter is built.
     */
    public ArrayList<String> folderNames = new ArrayList(app.getFolderMap().keySet());
    public RequestManager glide;

    public FolderAdapter(Context context) {
        super();
        activity = (Activity) context;
        glide = Glide.with(context);

        // Ignoring case puts "camera" before "Download"; a plain comparison would put the
        // uppercase "Download" first.
        Collections.sort(folderNames, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return s1.compareToIgnoreCase(s2);
            }
        });
        // Selects the first folder in sorted order by default; an empty folder map would throw
        // here.
        app.setSelectedFolder(folderNames.get(0));
        inflater = LayoutInflater.from(context);
    }

    public String getFolderName(int position) {
        return folderNames.get(position);
    }

    public void setListener(ItemClickListener<Object> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return folderNames.size();
    }

    @Override
    public void onBindViewHolder(FolderHolder holder, int position) {
        final String folderName = getFolderName(position);
        // Assumes every listed folder holds at least one image; the title comes from that image's
        // folderName field rather than from the map key.
        ImageItem data = app.getImagesByFolder(folderName).get(0);
        holder.title.setSelected(true);
        holder.title.setText(data.folderName);
        FontHelper.applyFont(activity, FontHelper.titleFont, holder.title);
        String s1 = "data.imagePath: "+data.imagePath;
        glide.load(data.imagePath).into(holder.thumb);
        // Checked only for the folder currently stored as selected, so the rebind after a tap
        // refreshes every check box.
        holder.checkBox.setChecked(folderName.equals(app.getSelectedFolder()));

        holder.clickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                app.setSelectedFolder(folderName);
                if (listener != null) {
                    listener.onItemClick(view, data);
                }
                // A full refresh is needed because the previously selected tile, whose position is
                // not tracked, must be unchecked.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.items, parent, false);
        // Tile edge is the smaller screen dimension divided by 4.5, e.g. 1080 px gives 240 px,
        // with a bottom margin of 240 / 20 = 12 px.
        int s = (int) (ScreenMetrics.minSize / 4.5f);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(s, s);
        p.setMargins(0, 0, 0, s / 20);
        v.setLayoutParams(p);
        return new FolderHolder(v);
    }

    public class FolderHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public ImageView thumb;
        public TextView title;
        public View clickable, root;

        public FolderHolder(View v) {
            super(v);
            root = v;
            checkBox = v.findViewById(R.id.cbSelect);
            thumb = v.findViewById(R.id.imageView1);
            title = v.findViewById(R.id.textView1);
            clickable = v.findViewById(R.id.clickableView);
        }
    }
}
