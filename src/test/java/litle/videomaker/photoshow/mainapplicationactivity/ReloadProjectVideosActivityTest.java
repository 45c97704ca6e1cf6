package litle.videomaker.photoshow.mainapplicationactivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import ads.config.loader.ProVersionChecker;
import app.model.ProjectDatabase;
import app.model.ProjectDatabaseTest;
import app.video.text.model.TextItem;
import app.widget.ScreenMetrics;
import common.storage.paths.AppDirs;
import litle.videomaker.photoshow.MA34859erMyApplication;
import litle.videomaker.photoshow.R;

@RunWith(RobolectricTestRunner.class)
public class ReloadProjectVideosActivityTest {
    private Context context;
    private File dir;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        MA34859erMyApplication.projects = null;
        ScreenMetrics.screenWidth = 320;
        AppDirs.createDirs();
        dir = Files.createTempDirectory("projects").toFile();
    }

    private String file(File folder, String name, String content) throws Exception {
        File f = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(content.getBytes("UTF-8"));
        }
        return f.getAbsolutePath();
    }

    /** Six projects, newest first at times 6000..1000; the third (4000) lacks one image. */
    private void saveSixProjects() throws Exception {
        for (int i = 1; i <= 6; i++) {
            String music = file(dir, "song" + i + ".mp3", "music" + i);
            String image = i == 4 ? new File(dir, "gone.jpg").getAbsolutePath() : file(dir, "p" + i + ".jpg", "img");
            TextItem text = new TextItem();
            text.setText("text" + i);
            ProjectDatabaseTest.insertProject(context, i * 1000L, Arrays.asList(file(dir, "first" + i + ".jpg", "img"), image),
                    music, Collections.singletonList(text));
        }
    }

    private AARandom5834753457ReloadProjectVideosActivity open() {
        return Robolectric.buildActivity(AARandom5834753457ReloadProjectVideosActivity.class).setup().get();
    }

    private View cell(AARandom5834753457ReloadProjectVideosActivity activity, int position, int id) {
        RecyclerView list = activity.findViewById(R.id.rvAllProject);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void withoutProjectsTheScreenShowsThePlaceholder() {
        AARandom5834753457ReloadProjectVideosActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvnotproject).getVisibility());
        assertNull(((RecyclerView) activity.findViewById(R.id.rvAllProject)).getAdapter());
    }

    @Test
    public void listsTheProjectsThreeToARowNewestFirst() throws Exception {
        saveSixProjects();
        AARandom5834753457ReloadProjectVideosActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rvAllProject);
        assertEquals(View.GONE, activity.findViewById(R.id.tvnotproject).getVisibility());
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(6, list.getAdapter().getItemCount());
        String time = new SimpleDateFormat("hh:mm dd/MM/yyyy").format(new Date(6000L));
        assertEquals("Project " + time, ((TextView) cell(activity, 0, R.id.textView1)).getText().toString());
    }

    @Test
    public void openingAProjectRestoresImagesTextsAndMusicThenOpensThePreview() throws Exception {
        saveSixProjects();
        AARandom5834753457ReloadProjectVideosActivity activity = open();
        cell(activity, 1, R.id.clickableView).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ARanDom7485738PreviewActivity.class.getName(), next.getComponent().getClassName());
        MA34859erMyApplication app = MA34859erMyApplication.getInstance();
        assertEquals(2, app.getSelectedImages().size());
        assertEquals(new File(dir, "first5.jpg").getAbsolutePath(), app.getSelectedImages().get(0).imagePath);
        assertEquals(new File(dir, "p5.jpg").getAbsolutePath(), app.getSelectedImages().get(1).sourcePath);
        assertEquals(1, MA34859erMyApplication.textItems.size());
        assertEquals("text5", MA34859erMyApplication.textItems.get(0).getText());
        assertArrayEquals("music5".getBytes("UTF-8"), Files.readAllBytes(new File(AppDirs.tempFolder, "temp.mp3").toPath()));
    }

    @Test
    public void missingFilesAreListedAndNothingOpens() throws Exception {
        saveSixProjects();
        AARandom5834753457ReloadProjectVideosActivity activity = open();
        cell(activity, 2, R.id.clickableView).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Missing File:(1): " + new File(dir, "gone.jpg").getAbsolutePath() + "\n\n",
                ((TextView) dialog.findViewById(R.id.tvMissPath)).getText().toString());

        // With every image there, a missing song is listed on its own.
        String song = new File(dir, "song6.mp3").getAbsolutePath();
        new File(song).delete();
        cell(activity, 0, R.id.clickableView).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Missing File:(1): " + song + "\n\n",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMissPath)).getText().toString());
    }

    @Test
    public void fromTheSixthProjectOnOpeningNeedsTheProVersion() throws Exception {
        saveSixProjects();
        AARandom5834753457ReloadProjectVideosActivity activity = open();
        cell(activity, 5, R.id.clickableView).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.toast_update_pro_version), ShadowToast.getTextOfLatestToast());

        ProVersionChecker.setProVersion(context, true);
        cell(activity, 5, R.id.clickableView).performClick();
        assertEquals(ARanDom7485738PreviewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteAsksThenRemovesTheAppFilesTheRowAndTheCell() throws Exception {
        AppDirs.imageFolder.mkdirs();
        String ownImage = file(AppDirs.imageFolder, "own.jpg", "img");
        String userImage = file(dir, "user.jpg", "img");
        String ownSong = file(dir, "song_1700000001234.mp3", "music");
        String otherSong = file(dir, "other.mp3", "music");
        ProjectDatabaseTest.insertProject(context, 1700000001234L, Arrays.asList(ownImage, userImage), ownSong, Collections.<TextItem>emptyList());
        ProjectDatabaseTest.insertProject(context, 1700000000999L, Arrays.asList(userImage), otherSong, Collections.<TextItem>emptyList());
        AARandom5834753457ReloadProjectVideosActivity activity = open();

        cell(activity, 0, R.id.deleteProject).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(new File(ownImage).exists());
        assertEquals(2, new ProjectDatabase(context, "dataProjects.sqlite").getAllProjects().size());

        cell(activity, 0, R.id.deleteProject).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(new File(ownImage).exists());
        assertFalse(new File(ownSong).exists());
        // Only images in the app's own image folder are deleted.
        assertTrue(new File(userImage).exists());
        assertEquals(1, new ProjectDatabase(context, "dataProjects.sqlite").getAllProjects().size());
        assertEquals("1700000000999", MA34859erMyApplication.projects.get(0).getTimestamp());
        RecyclerView list = activity.findViewById(R.id.rvAllProject);
        assertEquals(1, list.getAdapter().getItemCount());
        cell(activity, 0, R.id.deleteProject).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The song of a project is deleted only when its name holds the project's time.
        assertTrue(new File(otherSong).exists());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
