/*
 * Once a path is chosen, the play/pause label is driven only by the video view's callbacks, so it
 * stays correct whether playback changed from a tap, from the initial start, at the end of the
 * clip or because the activity paused. If neither the extra nor the folder gives a path, onCreate
 * shows a toast and finishes before any view is looked up, which leaves videoView null.
 */
package litle.videomaker.photoshow.mainapplicationactivity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.appnext.video.PlaybackVideoView;

import common.storage.paths.AppDirs;

import java.io.File;

import litle.videomaker.photoshow.R;

/**
 * Plays one video: the "path" extra, else the newest file in the video folder. The button
 * switches between play and pause.
 */
public class ARanDom7485738VideoPlayActivity extends AppCompatActivity implements View.OnClickListener {
    public PlaybackVideoView videoView;
    public Button playPauseButton;
    public String videoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kingdom_key_38473827_activity_video_play);
        videoPath = getIntent().getStringExtra("path");
        if (videoPath == null) {
            videoPath = findNewestVideo();
        }
        if (videoPath == null) {
            Toast.makeText(this, getString(R.string.player_no_video), Toast.LENGTH_SHORT).show();
            // The return is needed: without it the views would be wired up for a null path.
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tvPlayingName)).setText(new File(videoPath).getName());
        playPauseButton = findViewById(R.id.buttonPlayPause);
        playPauseButton.setOnClickListener(this);
        videoView = findViewById(R.id.videoView);
        // The label is set here rather than in onClick, so it follows every start and pause,
        // including the one made in onPause.
        videoView.setListener(new PlaybackVideoView.PlaybackListener() {
            @Override
            public void onPlay() {
                playPauseButton.setText(R.string.player_pause);
            }

            @Override
            public void onPause() {
                playPauseButton.setText(R.string.player_play);
            }
        });
        // Reaching the end does not go through onPause, so the label is reset here; the next tap
        // then finds isPlaying() false and calls start().
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                playPauseButton.setText(R.string.player_play);
            }
        });
        videoView.setVideoPath(videoPath);
        videoView.start();
    }

    /**
     * Looks only at the folder's direct entries and skips directories. Because the comparison is
     * strict, the first file listed wins a tie on lastModified. Returns null when listFiles()
     * gives null (for example, a missing folder) or when the folder holds no files.
     */
    public static String findNewestVideo() {
        File[] files = AppDirs.videoDir.listFiles();
        File newest = null;
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && (newest == null || file.lastModified() > newest.lastModified())) {
                    newest = file;
                }
            }
        }
        return newest == null ? null : newest.getAbsolutePath();
    }

    @Override
    public void onClick(View v) {
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // videoView is still null when onCreate ended early without a video.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }
}
