/*
 * Exercises the application singleton's shared editing state: the selected-image list with
 * per-image selection counts, and path edits. It also checks that clearData resets per-video state
 * while folder listings survive, and that AppDirs.deleteThemeFiles removes one theme's frame
 * folder. The selection and folder state live on the instance returned by getInstance, and some
 * flags are static, so tests set them before checking.
 */
package litle.videomaker.photoshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.model.ImageItem;
import common.storage.paths.AppDirs;

@RunWith(RobolectricTestRunner.class)
public class MA34859erMyApplicationTest {

    /**
     * Working and source paths start equal, so a later edit shows which of them changed.
     */
    private ImageItem image(String path) {
        ImageItem item = new ImageItem();
        item.imagePath = path;
        item.sourcePath = path;
        return item;
    }

    @Test
    public void selectionKeepsEachImagesCount() {
        MA34859erMyApplication app = MA34859erMyApplication.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), app);
        ImageItem a = image("/a.jpg");
        ImageItem b = image("/b.jpg");
        app.addSelectedImage(a);
        app.addSelectedImage(b);
        // The same item may be selected twice, and each add raises its own selectedCount, so a
        // counts 2 and the list holds a, b, a.
        app.addSelectedImage(a);
        assertEquals(2, a.selectedCount);
        assertEquals(1, b.selectedCount);

        // Removing by position takes that entry only; the other copy of a stays selected.
        app.removeSelectedImage(1);
        // After removing position 1 the list is a, a, so position 1 now holds a again.
        assertEquals(0, b.selectedCount);
        assertEquals(2, app.getSelectedImages().size());
        assertSame(a, app.getSelectedImages().get(1));
        app.removeSelectedImage(0);
        assertEquals(1, a.selectedCount);

        // An edited copy replaces the working path only.
        MA34859erMyApplication.selectionChanged = false;
        app.updateImagePath(0, "/edited.jpg");
        assertEquals("/edited.jpg", a.imagePath);
        assertEquals("/a.jpg", a.sourcePath);
        assertTrue(MA34859erMyApplication.selectionChanged);
    }

    @Test
    public void clearDataForgetsTheVideoButNotTheFolders() {
        MA34859erMyApplication app = MA34859erMyApplication.getInstance();
        ImageItem a = image("/d/a.jpg");
        app.getFolderMap().put("d", new java.util.ArrayList<ImageItem>());
        app.getImagesByFolder("d").add(a);
        app.setSelectedFolder("d");
        app.addSelectedImage(a);
        app.videoImages.add("/frame0.jpg");
        app.themeMode = 2;
        app.currentIndex = 3;
        // The theme before setCurrentTheme is kept to show that clearData returns to it.
        Enum<?> first = app.selectedTheme;
        app.setCurrentTheme("other");

        app.clearData();
        assertEquals(0, a.selectedCount);
        assertTrue(app.videoImages.isEmpty());
        assertTrue(MA34859erMyApplication.textItems.isEmpty());
        assertEquals(0, app.themeMode);
        assertEquals(0, app.currentIndex);
        assertSame(first, app.selectedTheme);
        assertEquals(first.toString(), app.getCurrentTheme());
        assertEquals("d", app.getSelectedFolder());
        assertSame(a, app.getImagesByFolder("d").get(0));
        // An unknown folder yields an empty list rather than null.
        assertTrue(app.getImagesByFolder("none").isEmpty());
    }

    @Test
    public void deleteThemeFilesRemovesOnlyThatThemesFrames() throws Exception {
        File one = AppDirs.getThemeFolder("ONE");
        File two = AppDirs.getThemeFolder("TWO");
        // ONE gets a nested sub folder to show that the whole tree goes, and TWO gets a frame at
        // its top level.
        for (File dir : new File[]{new File(one, "sub"), two}) {
            dir.mkdirs();
            new FileOutputStream(new File(dir, "img_0.jpg")).close();
        }
        new FileOutputStream(AppDirs.frameFile).close();

        AppDirs.deleteThemeFiles("ONE");
        assertFalse(one.exists());
        assertTrue(new File(two, "img_0.jpg").exists());
        // The shared frame file outside the theme folders is left alone.
        assertTrue(AppDirs.frameFile.exists());
        // A theme with no frames yet is not an error.
        AppDirs.deleteThemeFiles("NONE");
    }
}
