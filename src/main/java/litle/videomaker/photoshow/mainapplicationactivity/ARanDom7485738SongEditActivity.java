package litle.videomaker.photoshow.mainapplicationactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.libshsj492385.rangebar.Rbar345234RangeBar;

import app.gallery.MediaFormatter;
import common.storage.paths.AppDirs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import litle.videomaker.photoshow.R;

/**
 * The MP3 cutter: the song of the "path" extra is split into its MPEG audio frames, the range bar
 * picks start and end in whole seconds, and Save copies the frames that start inside the range
 * into a new MP3 in the music folder.
 */
public class ARanDom7485738SongEditActivity extends AppCompatActivity implements View.OnClickListener {
    // Bit rates in kbps by [MPEG-1 layer I, II, III, MPEG-2/2.5 layer I, II and III][index].
    public static final int[][] BITRATES = {
            {0, 32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448},
            {0, 32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384},
            {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},
            {0, 32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256},
            {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};
    // Sample rates by [MPEG-1, MPEG-2, MPEG-2.5][index].
    public static final int[][] SAMPLE_RATES = {{44100, 48000, 32000}, {22050, 24000, 16000}, {11025, 12000, 8000}};

    public String songPath;
    public byte[] songData = new byte[0];
    // One {offset, length, start in microseconds} per frame.
    public ArrayList<long[]> frames = new ArrayList<>();
    public long durationMs;
    public int startSec;
    public int endSec;
    public MediaFormatter formatter = new MediaFormatter();
    public TextView rangeView;
    public Rbar345234RangeBar rangeBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kingdom_key_38473827_activity_song_edit);
        TextView titleView = findViewById(R.id.tvSongName);
        TextView lengthView = findViewById(R.id.tvSongLength);
        rangeView = findViewById(R.id.tvCutRange);
        rangeBar = findViewById(R.id.rangeBarCut);
        findViewById(R.id.buttonSaveCut).setOnClickListener(this);
        songPath = getIntent().getStringExtra("path");
        readSong();
        if (frames.isEmpty()) {
            titleView.setText(R.string.cutter_no_song);
            rangeBar.setVisibility(View.GONE);
            return;
        }
        titleView.setText(new File(songPath).getName());
        lengthView.setText(getString(R.string.cutter_length, formatter.formatDuration(durationMs)));
        // Rounded up so the last part second can be kept: 61.2 s gives an end of 62.
        endSec = (int) Math.ceil(durationMs / 1000.0);
        rangeBar.setTickStart(0);
        rangeBar.setTickEnd(endSec);
        rangeBar.setRangePinsByValue(0, endSec);
        rangeBar.setOnRangeBarChangeListener(new Rbar345234RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChanged(Rbar345234RangeBar bar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue) {
                // Ticks start at 0 one second apart, so a pin index is its second.
                startSec = leftPinIndex;
                endSec = rightPinIndex;
                showRange();
            }
        });
        showRange();
    }

    public final void showRange() {
        rangeView.setText(getString(R.string.cutter_range, formatter.formatDuration(startSec * 1000L), formatter.formatDuration(endSec * 1000L)));
    }

    /**
     * Reads the file and lists its frames; an unreadable or missing file leaves no frames.
     */
    public final void readSong() {
        try {
            RandomAccessFile file = new RandomAccessFile(songPath, "r");
            songData = new byte[(int) file.length()];
            file.readFully(songData);
            file.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        long micros = 0;
        int pos = 0;
        // An ID3v2 tag at the start is skipped by its size (4 bytes of 7 bits).
        if (songData.length > 10 && songData[0] == 'I' && songData[1] == 'D' && songData[2] == '3') {
            // The tag size leaves out the 10-byte header: size bytes 00 00 02 01 give 2<<7 | 1 =
            // 257, so frames start at 267. A size past the end of the file leaves no frames.
            pos = 10 + ((songData[6] & 0x7F) << 21 | (songData[7] & 0x7F) << 14 | (songData[8] & 0x7F) << 7 | (songData[9] & 0x7F));
        }
        // Four bytes must remain for a header; frameAt reads the first three.
        while (pos + 4 <= songData.length) {
            int[] frame = frameAt(songData, pos);
            // A frame that would run past the end of the file is handled the same way, so a
            // cut-off last frame is dropped.
            if (frame == null || pos + frame[0] > songData.length) {
                // Not a frame header: look for the next sync word.
                pos++;
                continue;
            }
            frames.add(new long[]{pos, frame[0], micros});
            // Truncated to whole microseconds per frame: 1152 samples at 44100 Hz add 26122.
            micros += frame[1] * 1000000L / frame[2];
            pos += frame[0];
        }
        durationMs = micros / 1000;
    }

    /**
     * The frame whose header is at pos: {length in bytes, samples, sample rate}, or null if the
     * bytes there are not a valid MPEG audio frame header.
     */
    public static int[] frameAt(byte[] data, int pos) {
        int b1 = data[pos + 1] & 0xFF;
        int b2 = data[pos + 2] & 0xFF;
        // The header starts with 11 set bits, the sync word.
        if ((data[pos] & 0xFF) != 0xFF || (b1 & 0xE0) != 0xE0) {
            return null;
        }
        int version = (b1 >> 3) & 3;
        int layer = (b1 >> 1) & 3;
        int bitrateIndex = b2 >> 4;
        int rateIndex = (b2 >> 2) & 3;
        // Version 1 and layer 0 are reserved. Bit-rate index 0 is free format with no fixed
        // length, and bit-rate index 15 and rate index 3 are invalid.
        if (version == 1 || layer == 0 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
            return null;
        }
        boolean mpeg1 = version == 3;
        int padding = (b2 >> 1) & 1;
        // Version bits 3, 2 and 0 are MPEG-1, 2 and 2.5. Layer bits 3, 2 and 1 are layers I, II
        // and III, so 3 - layer gives the MPEG-1 row.
        int rate = SAMPLE_RATES[mpeg1 ? 0 : (version == 2 ? 1 : 2)][rateIndex];
        int bitrate = BITRATES[mpeg1 ? 3 - layer : (layer == 3 ? 3 : 4)][bitrateIndex] * 1000;
        if (layer == 3) {
            return new int[]{(12 * bitrate / rate + padding) * 4, 384, rate};
        }
        // Layer bits 1 is layer III, which has half the samples outside MPEG-1.
        int samples = (layer == 1 && !mpeg1) ? 576 : 1152;
        // MPEG-1 layer III at 128 kbps and 44100 Hz gives 144 × 128000 / 44100 = 417 bytes, or 418
        // with padding.
        return new int[]{samples / 8 * bitrate / rate + padding, samples, rate};
    }

    @Override
    public void onClick(View v) {
        if (frames.isEmpty()) {
            Toast.makeText(this, getString(R.string.cutter_no_song), Toast.LENGTH_SHORT).show();
            return;
        }
        // "song.mp3" cut from 5 to 30 s becomes "song_cut_5_30.mp3"; only the last extension is
        // removed.
        File out = new File(AppDirs.musicDir, new File(songPath).getName().replaceFirst("\\.[^.]*$", "") + "_cut_" + startSec + "_" + endSec + ".mp3");
        try {
            if (saveCut(out) == 0) {
                Toast.makeText(this, getString(R.string.cutter_empty_range), Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.toast_error) + e, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, getString(R.string.dialog_file_save_local) + out.getAbsolutePath(), Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Writes the frames that start in [startSec, endSec) to out and returns how many; none are
     * written, and no file made, when the range holds no frame.
     */
    public final int saveCut(File out) throws Exception {
        ArrayList<long[]> kept = new ArrayList<>();
        for (long[] frame : frames) {
            // Frames are picked by start time, so the last kept frame can play a little past
            // endSec.
            if (frame[2] >= startSec * 1000000L && frame[2] < endSec * 1000000L) {
                kept.add(frame);
            }
        }
        if (kept.isEmpty()) {
            return 0;
        }
        out.getParentFile().mkdirs();
        FileOutputStream stream = new FileOutputStream(out);
        for (long[] frame : kept) {
            // Only the listed frames are copied; the ID3 tag and any skipped bytes are left out.
            stream.write(songData, (int) frame[0], (int) frame[1]);
        }
        stream.close();
        return kept.size();
    }
}
