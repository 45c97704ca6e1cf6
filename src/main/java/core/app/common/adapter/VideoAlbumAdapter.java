/*
 * Turns a list of video records into album rows. onCreateViewHolder inflates the row layout and
 * the holder looks up its three text views once. onBindViewHolder fills those views from the
 * record at the given position and sets a click that opens the play screen with the video's full
 * path under the "path" extra. The list is kept by reference, so changes made to it show up after
 * the adapter is notified.
 */
package core.app.common.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import litle.videomaker.photoshow.R;
import litle.videomaker.photoshow.mainapplicationactivity.ARanDom7485738VideoAlbumActivity;
import litle.videomaker.photoshow.mainapplicationactivity.ARanDom7485738VideoPlayActivity;
import litle.videomaker.photoshow.randomdatacustom.CValuemax38457234VideoData;

/**
 * Rows of the video album: name, size and date of each video; a tap plays it.
 */
public class VideoAlbumAdapter extends RecyclerView.Adapter<VideoAlbumAdapter.VideoHolder> {
    public ARanDom7485738VideoAlbumActivity activity;
    /**
     * The same list object the activity passed in, read live by getItemCount and onBindViewHolder.
     */
    public ArrayList<CValuemax38457234VideoData> videos;

    public VideoAlbumAdapter(ARanDom7485738VideoAlbumActivity activity, ArrayList<CValuemax38457234VideoData> videos) {
        this.activity = activity;
        this.videos = videos;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(activity).inflate(R.layout.kingdom_key_38473827_item_video_album, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        // Final so the click listener captures this row's record. Each bind replaces the listener,
        // so a recycled row opens the video it now shows.
        final CValuemax38457234VideoData video = videos.get(position);
        holder.name.setText(video.getVideoName());
        holder.size.setText(video.getVideoSize());
        // The date taken is read as milliseconds since the epoch and formatted in the device
        // locale's default date and time style.
        holder.date.setText(DateFormat.getDateTimeInstance().format(new Date(video.getDateTaken())));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ARanDom7485738VideoPlayActivity.class);
                // The play screen reads the file from this "path" extra.
                intent.putExtra("path", video.getVideoFullPath());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public static class VideoHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView size;
        public TextView date;

        /**
         * Finds the views once per row instead of on every bind.
         */
        public VideoHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvVideoName);
            size = itemView.findViewById(R.id.tvVideoSize);
            date = itemView.findViewById(R.id.tvVideoDate);
        }
    }
}
