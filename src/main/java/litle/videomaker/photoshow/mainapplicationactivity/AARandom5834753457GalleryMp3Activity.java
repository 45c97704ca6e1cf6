/*
 * Lists the files of the app's music folder in a four-column grid and plays the tapped one in a
 * panel with a seek bar, a play/pause button and a button that hands the file to the song editor.
 * onCreate builds the views and the single shared MediaPlayer, then fills filePaths and fileNames
 * from the folder listing. A grid tap stores selectedPath and calls showAndPlay, which runs
 * PlayTask to reset and prepare the player off the main thread before starting it on the main
 * thread. progressUpdater reposts itself on handler every 100 ms to refresh both times and the
 * bar, and is removed when a new load starts, the user drags the bar, or the activity is
 * destroyed. Back first hides the panel and pauses, and only a second back finishes the activity.
 */
package litle.videomaker.photoshow.mainapplicationactivity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ads.config.loader.AdsManager;
import app.main.core.adapter.GalleryAdapter;
import app.gallery.MediaFormatter;
import common.storage.paths.AppDirs;
import common.ui.fonts.FontHelper;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import litle.videomaker.photoshow.R;

/**
 * The activity is itself the listener for the player, the seek bar and the two buttons, so these
 * callbacks all work on the same fields.
 */
public class AARandom5834753457GalleryMp3Activity extends AppCompatActivity implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnInfoListener, View.OnClickListener {

    /**
     * Parallel arrays indexed by grid position; they start empty so the sorts and the adapter in
     * onCreate still work when no folder could be listed.
     */
    public String[] filePaths = new String[0];
    public String[] fileNames = new String[0];

    public FloatingActionButton playPauseButton;
    public FloatingActionButton cutterButton;

    public SeekBar progressBar;
    public TextView totalTimeView;
    public TextView currentTimeView, titleView, fileLocalView;
    public MediaPlayer mediaPlayer;
    public MediaFormatter timeHelper;

    public File folder;
    public File[] files;
    public GalleryAdapter galleryAdapter;

    public AdsManager adController;
    public GridView gridView;

    /**
     * Path of the last tapped file, handed to the song editor; it stays empty until a grid item is
     * tapped.
     */
    public String selectedPath = "";
    /**
     * The load most recently started, kept so a newer tap or onDestroy can cancel it.
     */
    public PlayTask playTask;
    /**
     * Created while the activity is constructed on the main thread, so progressUpdater runs on the
     * UI thread and may update views directly.
     */
    public Handler handler = new Handler();

    public static int poolCoreSize = 60;
    public static int poolMaxSize = 80;
    public static int poolKeepAliveSeconds = 10;
    /**
     * The queue holds at most poolMaxSize tasks, so once 80 threads are busy and 80 tasks wait,
     * ThreadPoolExecutor rejects further submissions.
     */
    public static BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>(poolMaxSize);
    public static Executor executor = new ThreadPoolExecutor(poolCoreSize, poolMaxSize, poolKeepAliveSeconds, TimeUnit.SECONDS, taskQueue);

    public LinearLayout playerPanel;
    public Toolbar toolbar;
    public ImageView backgroundBlurView;


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the play/pause button (R.id.button) and the cutter button are handled; any other id
        // returns, and the cutter case falls through to the editor call at the end.
        if (id != R.id.btnIntentMp3Cutter) {
            if (id != R.id.button) {
                return;
            }
            MediaPlayer player = this.mediaPlayer;
            // When the player is not playing it starts and shows the pause icon; otherwise it
            // pauses and shows the play icon, so the icon offers the opposite action.
            if (player == null || !player.isPlaying()) {
                this.mediaPlayer.start();
                this.playPauseButton.setImageDrawable(ContextCompat.getDrawable(getApplication(), android.R.drawable.ic_media_pause));
                return;
            }
            this.mediaPlayer.pause();
            this.playPauseButton.setImageDrawable(ContextCompat.getDrawable(getApplication(), android.R.drawable.ic_media_play));
            return;
        }
        // The editor gets whatever selectedPath holds, which is still empty if no file was tapped.
        openSongEditor(this.selectedPath);
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        this.playPauseButton.setImageDrawable(ContextCompat.getDrawable(getApplication(), android.R.drawable.ic_media_play));
        this.progressBar.setProgress(0);
        this.currentTimeView.setText("0:00");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before any content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kingdom_key_38473827_main_gallery);
        setupToolbar("Gallery Music");
        // initViews creates the player and looks up gridView, both of which the code below relies
        // on.
        initViews();
        initAds();
        this.backgroundBlurView = findViewById(R.id.BackgroundBlurLayer);
        this.backgroundBlurView.setImageResource(R.drawable.random_key_484537345_dong_imgae_blur_background);
        // When storage is not mounted, folder stays null and the grid stays empty.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, getString(R.string.toast_no_sdcard), Toast.LENGTH_LONG).show();
        } else {
            // mkdirs creates the folder on first use, so listFiles lists an existing, possibly
            // empty directory.
            this.folder = AppDirs.musicDir;
            this.folder.mkdirs();
        }
        // A folder that is not a directory or cannot be listed leaves both arrays empty.
        this.files = this.folder == null ? null : this.folder.listFiles();
        if (this.files != null) {
            this.filePaths = new String[this.files.length];
            this.fileNames = new String[this.files.length];
            for (int i = 0; i < this.files.length; i++) {
                this.filePaths[i] = this.files[i].getAbsolutePath();
                this.fileNames[i] = this.files[i].getName();
            }
        }
        // Reverse lexicographic order of the full paths, e.g. /music/b.mp3 comes before
        // /music/a.mp3.
        Arrays.sort(this.filePaths, Collections.reverseOrder());
        // All files share one folder, so sorting the names keeps them paired with their paths.
        Arrays.sort(this.fileNames, Collections.reverseOrder());
        // The adapter gets only the names; a grid position indexes back into both arrays.
        this.galleryAdapter = new GalleryAdapter(getApplicationContext(), this.fileNames);
        this.gridView.setAdapter(this.galleryAdapter);

        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same position indexes both sorted arrays, so name and path belong to the
                // same file.
                String name = AARandom5834753457GalleryMp3Activity.this.fileNames[position];
                AARandom5834753457GalleryMp3Activity.this.selectedPath = AARandom5834753457GalleryMp3Activity.this.filePaths[position];
                AARandom5834753457GalleryMp3Activity activity = AARandom5834753457GalleryMp3Activity.this;
                activity.showAndPlay(name, activity.selectedPath);
            }
        });
    }

    /**
     * Creates the player once with this activity as each listener, or resets an existing one to
     * the idle state; any exception becomes a toast instead of crashing onCreate.
     */
    public final void initPlayer() {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnSeekCompleteListener(this);
                mediaPlayer.setOnInfoListener(this);
                mediaPlayer.reset();
                mediaPlayer.setAudioStreamType(3);
            } else {
                mediaPlayer.reset();
            }
            // timeHelper exists only once this line is reached; the seek handling and
            // progressUpdater both call it.
            timeHelper = new MediaFormatter();
        } catch (Exception ex) {
            Toast.makeText(getApplication(), getString(R.string.toast_error) + ex, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs inside onCreate before the grid is filled; the player panel stays hidden until a file
     * is tapped.
     */
    public final void initViews() {
        initPlayer();
        gridView = findViewById(R.id.gallery_grid_view);
        gridView.setNumColumns(4);
        backgroundBlurView = findViewById(R.id.BackgroundBlurLayer);
        playerPanel = findViewById(R.id.viewPlayMp3);
        playerPanel.setVisibility(View.GONE);
        currentTimeView = findViewById(R.id.tv_current_time);
        totalTimeView = findViewById(R.id.tv_total_time);
        titleView = findViewById(R.id.titleMp3Playing);
        playPauseButton = findViewById(R.id.button);
        fileLocalView = findViewById(R.id.tvFileLocal);
        cutterButton = findViewById(R.id.btnIntentMp3Cutter);
        playPauseButton.setOnClickListener(this);
        cutterButton.setOnClickListener(this);
        progressBar = findViewById(R.id.seekBarPlayer);
        progressBar.setOnSeekBarChangeListener(this);
    }

    /**
     * An exception while creating the ad manager or showing the banner is shown as a toast rather
     * than thrown.
     */
    public final void initAds() {
        try {
            LinearLayout adsContainer = findViewById(R.id.rootAdsView);
            adController = new AdsManager(this);
            adController.showBanner(adsContainer);
        } catch (Exception ex) {
            Toast.makeText(getApplication(), getString(R.string.toast_error) + ex, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stops playback, cancels a pending load and the progress updates, and releases the player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.adController.destroyAds();
        // The reference is read once so that the release below acts on the same instance that was
        // checked here.
        MediaPlayer player = this.mediaPlayer;
        if (player != null && player.isPlaying()) {
            this.mediaPlayer.stop();
        }
        if (this.playTask != null) {
            this.playTask.cancel(false);
        }
        // Removing the pending tick keeps progressUpdater from querying the player after it is
        // released.
        this.handler.removeCallbacks(this.progressUpdater);
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.adController.pauseAds();
        MediaPlayer player = this.mediaPlayer;
        if (player != null && player.isPlaying()) {
            // Pausing rather than stopping keeps the prepared file and position, so play/pause
            // resumes where it left off.
            this.mediaPlayer.pause();
        }
        this.playPauseButton.setImageDrawable(ContextCompat.getDrawable(getApplication(), android.R.drawable.ic_media_play));
    }

    @Override
    public void onResume() {
        super.onResume();
        this.adController.resumeAds();
        // Reattaching the adapter redraws the grid on return, e.g. from the song editor; the file
        // arrays are not re-read here, so new files appear only after onCreate runs again.
        this.galleryAdapter.notifyDataSetChanged();
        this.gridView.setAdapter(this.galleryAdapter);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the 100 ms updates during a drag so they do not move the thumb under the user's
        // finger.
        this.handler.removeCallbacks(this.progressUpdater);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.handler.removeCallbacks(this.progressUpdater);
        // Converts the bar's progress into a player position with timeHelper.scaleSize and the
        // duration, seeks there, then starts a new update chain.
        int time = this.mediaPlayer.getDuration();
        this.mediaPlayer.seekTo(this.timeHelper.scaleSize(this.progressBar.getProgress(), time));
        scheduleProgressUpdate();
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        // Returning false makes MediaPlayer go on to call onCompletion, which resets the icon and
        // the bar.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
    }

    @Override
    public void onSeekComplete(MediaPlayer player) {
    }

    @Override
    public boolean onInfo(MediaPlayer player, int what, int extra) {
        return false;
    }

    /**
     * Reads duration and position, treating an IllegalStateException from a player in the wrong
     * state as 0, and shows both formatted. It reposts itself only while the two formatted strings
     * differ, so updates stop once the shown position reaches the shown duration, e.g. 3:25 of
     * 3:25, and also when neither value can be read, since both 0 format alike.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            long currentPosition;
            long total;
            long duration;
            try {
                duration = AARandom5834753457GalleryMp3Activity.this.mediaPlayer.getDuration();
            } catch (IllegalStateException e) {
                duration = 0;
            }
            try {
                currentPosition = AARandom5834753457GalleryMp3Activity.this.mediaPlayer.getCurrentPosition();
                total = duration;
            } catch (IllegalStateException e) {
                total = duration;
                currentPosition = 0;
            }
            totalTimeView.setText("" + timeHelper.formatDuration(total));
            currentTimeView.setText("" + timeHelper.formatDuration(currentPosition));
            if (!timeHelper.formatDuration(total).equalsIgnoreCase(timeHelper.formatDuration(currentPosition))) {
                // The bar shows the position as timeHelper.percentOf the duration, matching the
                // maximum of 100 set after each load.
                AARandom5834753457GalleryMp3Activity.this.progressBar.setProgress(timeHelper.percentOf(currentPosition, total));
                AARandom5834753457GalleryMp3Activity.this.handler.postDelayed(this, 100);
            }
        }
    };

    public void scheduleProgressUpdate() {
        // Posts one tick; the runnable then reposts itself, so each call starts a chain that lasts
        // until removeCallbacks or the stop test in progressUpdater.
        this.handler.postDelayed(this.progressUpdater, 100);
    }

    public final void openSongEditor(String path) {
        // Pausing first keeps audio from continuing under the editor, which receives the path and
        // the value Music as extras.
        MediaPlayer player = this.mediaPlayer;
        if (player != null && player.isPlaying()) {
            this.mediaPlayer.pause();
        }
        this.playPauseButton.setImageDrawable(ContextCompat.getDrawable(getApplication(), android.R.drawable.ic_media_play));
        Intent cutIntent = new Intent(getApplication(), ARanDom7485738SongEditActivity.class);
        cutIntent.putExtra("path", path);
        cutIntent.putExtra("value", "Music");
        startActivity(cutIntent);
    }

    public final void showAndPlay(String name, String path) {
        // The panel becomes visible on the first tap and stays so until back hides it.
        this.playerPanel.setVisibility(View.VISIBLE);
        startPlayback(name, path);
    }

    /**
     * Cancels pending updates and the previous load, then resets and loads the new file on one
     * background thread, after any load still running. Start happens in onPostExecute on the main
     * thread, and only for the last tapped file.
     */
    public final void startPlayback(String name, String path) {
        try {
            this.titleView.setText(name);
            this.fileLocalView.setText(getString(R.string.dialog_file_save_local) + path);
            this.handler.removeCallbacks(this.progressUpdater);
            if (this.playTask != null) {
                // With false a running prepare is not interrupted; a cancelled task gets
                // onCancelled instead of onPostExecute.
                this.playTask.cancel(false);
            }
            this.playTask = new PlayTask();
            this.playTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new String[]{path});
        } catch (Exception ex) {
            String logMessage = "Exception: " + ex;
        }
    }

    /**
     * Loads the one path it is given; loadError carries a failure from the background thread to
     * onPostExecute on the main thread.
     */
    public class PlayTask extends AsyncTask<String, Integer, Void> {
        public Exception loadError;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(String... params) {
            try {
                // A failed setDataSource or prepare is logged and kept; onPostExecute tells the
                // user and still calls start, which fails on the unprepared player.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(params[0]);
                mediaPlayer.prepare();
                return null;
            } catch (Exception ex) {
                ex.printStackTrace();
                loadError = ex;
                return null;
            }
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (loadError != null) {
                Toast.makeText(getApplication(), getString(R.string.toast_error) + loadError, Toast.LENGTH_SHORT).show();
            }
            try {
                // An IllegalStateException from start skips the icon change, the update chain and
                // the bar reset, leaving them as they were.
                mediaPlayer.start();
                playPauseButton.setImageDrawable(ContextCompat.getDrawable(getApplication(), android.R.drawable.ic_media_pause));
                scheduleProgressUpdate();
                progressBar.setProgress(0);
                // The maximum of 100 is the scale that both percentOf in progressUpdater and
                // scaleSize in onStopTrackingTouch work against.
                progressBar.setMax(100);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the title in the layout's own toolbar_title view with the title font and turns off the
     * built-in title so it is not drawn twice.
     */
    public final void setupToolbar(String toolbarTitle) {
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        TextView toolbarTitleView = this.toolbar.findViewById(R.id.toolbar_title);
        toolbarTitleView.setText(toolbarTitle);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        FontHelper.applyFont(this, FontHelper.titleFont, toolbarTitleView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is taken in two steps: with the panel open it hides the panel and pauses; with the
        // panel hidden it finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (playerPanel.getVisibility() == View.GONE) {
                finish();
            } else {
                playerPanel.setVisibility(View.GONE);
                MediaPlayer player = mediaPlayer;
                if (player != null && player.isPlaying()) {
                    mediaPlayer.pause();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes at once, skipping the panel step of the back key; onPause still
        // pauses playback.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
