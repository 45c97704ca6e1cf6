/*
 * Robolectric tests for the MP3 cutter screen and the music gallery. The helper song writes a file
 * of synthetic MP3 frames after a small ID3 tag, and each frame's body holds its own index, so a
 * cut that is shifted, reordered or includes the tag fails a byte-for-byte comparison. The cutter
 * helpers open the cut screen for a path and set a range by calling the range bar's listener
 * directly. The gallery tests register each song's duration with ShadowMediaPlayer and drive
 * playback, seeking, pausing, going back, a missing or unusable music folder, two quick taps and
 * releasing the player when the screen is destroyed.
 */
package litle.videomaker.photoshow.mainapplicationactivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.libshsj492385.rangebar.Rbar345234RangeBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import common.storage.paths.AppDirs;
import litle.videomaker.photoshow.R;

@RunWith(RobolectricTestRunner.class)
public class MusicGalleryCutterTest {
    // MPEG-1 layer III, 128 kbps, 48 kHz: 384-byte frames of 24 ms.
    static final int FRAME = 384;

    /**
     * Only the first three bytes are set as the frame header and byte 3 stays zero; the rest
     * carries the low byte of i, so frames with different indexes differ in content.
     */
    static byte[] frame(int i) {
        byte[] frame = new byte[FRAME];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x94;
        for (int k = 4; k < FRAME; k++) {
            frame[k] = (byte) i;
        }
        return frame;
    }

    /** An ID3v2 tag of 5 bytes, then the frames. */
    static File song(File dir, String name, int frames) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Written ahead of the frames; the expected cut output contains no tag bytes.
        bytes.write(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 5, 1, 2, 3, 4, 5});
        for (int i = 0; i < frames; i++) {
            bytes.write(frame(i));
        }
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes.toByteArray());
        out.close();
        return file;
    }

    static ARanDom7485738SongEditActivity cutter(String path) {
        // The "path" extra names the song to cut and "value" gives the screen's mode.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ARanDom7485738SongEditActivity.class).putExtra("path", path).putExtra("value", "Music");
        return Robolectric.buildActivity(ARanDom7485738SongEditActivity.class, intent).setup().get();
    }

    static void pickRange(ARanDom7485738SongEditActivity activity, int start, int end) {
        Rbar345234RangeBar bar = activity.findViewById(R.id.rangeBarCut);
        // Calls the listener directly instead of simulating touches; start and end are passed as
        // both numbers and strings, and the test treats them as seconds.
        bar.listener.onRangeChanged(bar, start, end, "" + start, "" + end);
    }

    @Test
    public void cutKeepsExactlyTheFramesStartingInTheRange() throws Exception {
        File song = song(RuntimeEnvironment.getApplication().getCacheDir(), "tune.mp3", 200);
        ARanDom7485738SongEditActivity activity = cutter(song.getAbsolutePath());
        assertEquals("tune.mp3", ((TextView) activity.findViewById(R.id.tvSongName)).getText().toString());
        // 200 frames of 24 ms last 4800 ms, which shows as 0:04.
        assertEquals(activity.getString(R.string.cutter_length, "0:04"), ((TextView) activity.findViewById(R.id.tvSongLength)).getText().toString());

        pickRange(activity, 1, 3);
        activity.findViewById(R.id.buttonSaveCut).performClick();

        assertTrue(activity.isFinishing());
        // The output name is the song's base name followed by _cut_ and the start and end of the
        // range.
        File cut = new File(AppDirs.musicDir, "tune_cut_1_3.mp3");
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        // Frame i starts at i * 24 ms: [1 s, 3 s) holds frames 42 to 124.
        for (int i = 42; i <= 124; i++) {
            expected.write(frame(i));
        }
        // The whole file is compared, so the tag, any frame outside the range and any extra byte
        // would all fail the check.
        assertArrayEquals(expected.toByteArray(), Files.readAllBytes(cut.toPath()));
    }

    @Test
    public void saysWhenThereIsNoSongOrTheRangeIsEmpty() throws Exception {
        // A path with no file behind it shows the no-song text in place of the name, and saving
        // only shows a toast.
        ARanDom7485738SongEditActivity missing = cutter("/nowhere/none.mp3");
        assertEquals(missing.getString(R.string.cutter_no_song), ((TextView) missing.findViewById(R.id.tvSongName)).getText().toString());
        missing.findViewById(R.id.buttonSaveCut).performClick();
        assertEquals(missing.getString(R.string.cutter_no_song), ShadowToast.getTextOfLatestToast());
        assertFalse(missing.isFinishing());

        ARanDom7485738SongEditActivity activity = cutter(song(RuntimeEnvironment.getApplication().getCacheDir(), "short.mp3", 50).getAbsolutePath());
        // A range whose start equals its end is empty: the screen shows a toast, stays open and
        // writes no file.
        pickRange(activity, 1, 1);
        activity.findViewById(R.id.buttonSaveCut).performClick();
        assertEquals(activity.getString(R.string.cutter_empty_range), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(new File(AppDirs.musicDir, "short_cut_1_1.mp3").exists());
    }

    @Test
    public void tappedSongPlaysInThePanelWithProgressSeekPauseAndBack() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File song = song(AppDirs.musicDir, "zz_song.mp3", 10);
        // ShadowMediaPlayer needs media info for each data source it is asked to prepare; 200000
        // ms shows as 3:20.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(200000, 0));

        AARandom5834753457GalleryMp3Activity activity = Robolectric.buildActivity(AARandom5834753457GalleryMp3Activity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gallery_grid_view);
        assertEquals("zz_song.mp3", grid.getAdapter().getItem(0));
        // The tap loads the song through an AsyncTask that runs inline, then the idle applies the
        // posted UI work and starts playback.
        grid.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        View panel = activity.findViewById(R.id.viewPlayMp3);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("zz_song.mp3", ((TextView) activity.findViewById(R.id.titleMp3Playing)).getText().toString());
        assertTrue(activity.mediaPlayer.isPlaying());
        // After 50.05 s the current time shows 0:50, and 50000 of 200000 ms is progress 25.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50050));
        assertEquals("0:50", ((TextView) activity.findViewById(R.id.tv_current_time)).getText().toString());
        assertEquals("3:20", ((TextView) activity.findViewById(R.id.tv_total_time)).getText().toString());
        assertEquals(25, activity.progressBar.getProgress());

        activity.progressBar.setProgress(75);
        // Seeking happens when the touch ends: progress 75 of 200000 ms gives 150000 ms, which
        // shows as 2:30.
        activity.onStopTrackingTouch(activity.progressBar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("2:30", ((TextView) activity.findViewById(R.id.tv_current_time)).getText().toString());

        // R.id.button pauses playback.
        activity.findViewById(R.id.button).performClick();
        assertFalse(activity.mediaPlayer.isPlaying());

        // The cutter opens with the playing song's full path.
        activity.findViewById(R.id.btnIntentMp3Cutter).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ARanDom7485738SongEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(song.getAbsolutePath(), next.getStringExtra("path"));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only hides the player panel and the second finishes the screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void musicGalleryWithoutStorageOrWithAFileForFolderShowsAnEmptyGrid() throws Exception {
        // With storage unmounted the gallery shows a toast and an empty grid instead of listing
        // the folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        AARandom5834753457GalleryMp3Activity activity = Robolectric.buildActivity(AARandom5834753457GalleryMp3Activity.class).setup().get();
        assertEquals(activity.getString(R.string.toast_no_sdcard), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((GridView) activity.findViewById(R.id.gallery_grid_view)).getAdapter().getCount());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppDirs.deleteFile(AppDirs.musicDir);
        AppDirs.musicDir.getParentFile().mkdirs();
        // A plain file where the music folder should be gives an empty list, not a crash.
        new FileOutputStream(AppDirs.musicDir).close();
        try {
            activity = Robolectric.buildActivity(AARandom5834753457GalleryMp3Activity.class).setup().get();
            assertEquals(0, ((GridView) activity.findViewById(R.id.gallery_grid_view)).getAdapter().getCount());
        } finally {
            // Removes the plain file so musicDir does not stay a file.
            AppDirs.musicDir.delete();
        }
    }

    @Test
    public void secondQuickTapPlaysTheSecondSongAndLeavingReleasesThePlayer() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        List<Runnable> loads = new ArrayList<>();
        // Background loads are queued instead of run, so both taps happen before either load
        // starts.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        AppDirs.deleteFile(AppDirs.musicDir);
        for (String name : new String[]{"one.mp3", "two.mp3"}) {
            File song = song(AppDirs.musicDir, name, 10);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(200000, 0));
        }
        ActivityController<AARandom5834753457GalleryMp3Activity> controller = Robolectric.buildActivity(AARandom5834753457GalleryMp3Activity.class).setup();
        AARandom5834753457GalleryMp3Activity activity = controller.get();
        // Calls in the wrong state throw, as on a device.
        shadowOf(activity.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        GridView grid = activity.findViewById(R.id.gallery_grid_view);
        grid.performItemClick(null, 0, 0);
        // The second tap comes before the first load has run, as with two quick taps on a device.
        grid.performItemClick(null, 1, 1);
        // Both loads were queued before either ran.
        for (Runnable load : loads) {
            load.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer player = activity.mediaPlayer;
        assertTrue(player.isPlaying());
        // After both queued loads run in tap order, the player holds the second song.
        assertEquals(DataSource.toDataSource(activity.filePaths[1]), shadowOf(player).getDataSource());

        // Destroying the screen releases the player, which puts it in the END state, and removes
        // the pending progress updates from the handler.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertFalse(activity.handler.hasCallbacks(activity.progressUpdater));
    }
}
