package common.storage.paths;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders under external storage.
 */
public class AppDirs {
    /**
     * Worked out once, when the class loads; every other folder hangs off this one.
     */
    public static File rootDir = new File(Environment.getExternalStorageDirectory(), "PhotoShow");
    /** Photos made with the photo editor. */
    public static File galleryDir = new File(rootDir, "Photos");
    /** Videos made by the app. */
    public static File videoDir = new File(rootDir, "Videos");
    /** Songs cut with the MP3 cutter. */
    public static File musicDir = new File(rootDir, "Music");
    /** Photos taken out of videos. */
    public static File extractPhotoDir = new File(rootDir, "ExtractPhotos");
    /** Copies of the images of a video; only these are deleted with a project. */
    public static File imageFolder = new File(rootDir, "Images");
    /** Working files: temp.mp3, the frame overlay, cropped images and each theme's frames. */
    public static File tempFolder = new File(rootDir, ".temp");
    /** Images the crop screen saves. */
    public static File cropFolder = new File(tempFolder, "crop");
    /** The chosen frame overlay as a PNG at video size. */
    public static File frameFile = new File(tempFolder, "frame.png");

    /** Creates the folders; the app needs storage access for this. */
    public static void createDirs() {
        for (File dir : new File[]{galleryDir, videoDir, musicDir, extractPhotoDir, imageFolder, tempFolder}) {
            // mkdirs also makes missing parents. A folder that cannot be made is passed over here
            // without an error.
            dir.mkdirs();
        }
    }

    /** The folder the frames of the theme with this name are made into. */
    public static File getThemeFolder(String themeName) {
        // The theme name is used as the folder name as it stands.
        return new File(tempFolder, themeName);
    }

    /** Deletes the frames made for the theme with this name. */
    public static void deleteThemeFiles(String themeName) {
        deleteFile(getThemeFolder(themeName));
    }

    /** Deletes a file, or a folder with everything in it; true when it is gone. */
    public static boolean deleteFile(File file) {
        // listFiles is null for a plain file or an unreadable folder, so only readable folders are
        // emptied first.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // A file that was already gone also counts as deleted.
        return file.delete() || !file.exists();
    }
}
