package litle.videomaker.photoshow;

import android.app.Application;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.model.ImageItem;
import app.model.Project;
import app.video.text.model.TextItem;
import litle.videomaker.photoshow.domasktovideo.THEMES;

/**
 * The application object: holds the state the screens share (the device images by folder, the
 * selected images, the chosen theme, the generated frames, the text items and the projects).
 */
public class MA34859erMyApplication extends Application {

    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static MA34859erMyApplication instance;

    /** Projects read from the project database; null until they are loaded. */
    public static ArrayList<Project> projects;
    /** Text items shown on the video. */
    public static ArrayList<TextItem> textItems = new ArrayList<>();
    /** Size of the frames the video is made of. */
    public static int videoWidth = 480;
    public static int videoHeight = 480;
    /** Set when the selection changes after the frames were made. */
    public static boolean selectionChanged = false;

    /** Position of the image the preview shows. */
    public int currentIndex = 0;
    /** 1 when a THEMES2D theme is selected, 2 when a THEMES theme is selected. */
    public int themeMode = 0;
    /** The selected theme, a THEMES or a THEMES2D constant. */
    public Enum<?> selectedTheme = THEMES.values()[0];
    /** Paths of the frames made for the selected theme. */
    public ArrayList<String> videoImages = new ArrayList<>();

    private String currentTheme = selectedTheme.toString();
    /**
     * Final: callers all get this same list, and clearing it empties it for everyone.
     */
    private final ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private final Map<String, ArrayList<ImageItem>> folderMap = new LinkedHashMap<>();
    private String selectedFolder = "";

    public static MA34859erMyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * The live list, not a copy.
     */
    public ArrayList<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    /** Adds the image to the selection; an image can be selected more than once. */
    public void addSelectedImage(ImageItem item) {
        selectedImages.add(item);
        // The count goes up once per entry in the selection, so an image selected twice has a
        // count of 2.
        item.selectedCount++;
    }

    /** Removes the image at that position of the selection. */
    public void removeSelectedImage(int position) {
        ImageItem item = selectedImages.remove(position);
        // Kept at 0 or above, because clearData sets counts to 0 while the images stay in the
        // list.
        if (item.selectedCount > 0) {
            item.selectedCount--;
        }
    }

    /** Points the selected image at that position to another file (an edited copy). */
    public void updateImagePath(int position, String path) {
        selectedImages.get(position).imagePath = path;
        // Tells the preview that its frames no longer match the images.
        selectionChanged = true;
    }

    /** Device images by folder name, in the order the folders were added. */
    public Map<String, ArrayList<ImageItem>> getFolderMap() {
        return folderMap;
    }

    public ArrayList<ImageItem> getImagesByFolder(String folderName) {
        ArrayList<ImageItem> images = folderMap.get(folderName);
        // A folder that is not in the map gives a new empty list; adding to that list does not add
        // it to the map.
        return images == null ? new ArrayList<ImageItem>() : images;
    }

    public String getSelectedFolder() {
        return selectedFolder;
    }

    public void setSelectedFolder(String folderName) {
        selectedFolder = folderName;
    }

    public String getCurrentTheme() {
        return currentTheme;
    }

    public void setCurrentTheme(String themeName) {
        currentTheme = themeName;
    }

    /**
     * Forgets the work on the current video: the text items, the generated frames, the chosen
     * theme and the preview position. The selected images keep their place; their counts go to 0.
     */
    public void clearData() {
        for (ImageItem item : selectedImages) {
            item.selectedCount = 0;
        }
        // Replaced rather than cleared, so a list someone still holds keeps its items.
        textItems = new ArrayList<>();
        videoImages.clear();
        themeMode = 0;
        selectedTheme = THEMES.values()[0];
        // Back to the name of the first THEMES constant, which is also the starting value.
        currentTheme = selectedTheme.toString();
        currentIndex = 0;
        selectionChanged = false;
    }
}
