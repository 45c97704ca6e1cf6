/*
 * Shows file paths as tiles, each labeled with the file's name and given a thumbnail loaded by
 * Glide. When mode is 1, tiles show a play mark, and a tap starts the player activity with the
 * file path under the extra "path". Any other mode value takes the photo branch, which has no
 * click handling.
 */
package app.main.core.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import litle.videomaker.photoshow.R;
import litle.videomaker.photoshow.mainapplicationactivity.ARanDom7485738VideoPlayActivity;

/**
 * Tiles of a folder's files: mode 0 shows photos, mode 1 shows videos, and a video tile opens the
 * player on its file.
 */
public class PhotoFolderAdapter extends BaseAdapter {
    public Activity activity;
    public ArrayList<String> paths;
    /**
     * Only the value 1 is tested; 0 and every other value behave alike.
     */
    public int mode;

    public PhotoFolderAdapter(Activity activity, ArrayList<String> paths, int mode) {
        this.activity = activity;
        this.paths = paths;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.kingdom_key_38473827_item_photo_folder, parent, false);
        }
        final String path = paths.get(position);
        ImageView thumb = convertView.findViewById(R.id.imgFolderThumb);
        TextView name = convertView.findViewById(R.id.tvFolderName);
        View playMark = convertView.findViewById(R.id.tvPlayMark);
        // Only the last path component is shown: "/sdcard/DCIM/a.jpg" is labeled "a.jpg".
        name.setText(new File(path).getName());
        // The application context ties the request to the app rather than to this activity's
        // lifecycle.
        Glide.with(activity.getApplicationContext()).load(path).into(thumb);
        if (mode == 1) {
            playMark.setVisibility(View.VISIBLE);
            // The listener captures this row's path as a final local, so a reused tile opens its
            // current file.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, ARanDom7485738VideoPlayActivity.class);
                    intent.putExtra("path", path);
                    activity.startActivity(intent);
                }
            });
        } else {
            playMark.setVisibility(View.GONE);
            // Setting null removes any listener the reused view still carried.
            convertView.setOnClickListener(null);
        }
        return convertView;
    }
}
