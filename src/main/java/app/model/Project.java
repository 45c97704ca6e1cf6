package app.model;

import java.util.ArrayList;

import app.video.text.model.TextItem;

/**
 * One saved project: the time it was saved (milliseconds, as a string), its images in order,
 * its music file and its text items.
 */
public class Project {
    /**
     * Kept as text because the database hands it back as a string and deleteProject takes it in
     * that form.
     */
    private String timestamp;
    private ArrayList<String> imagePaths;
    private String musicPath;
    private ArrayList<TextItem> textItems;

    public Project(String timestamp, ArrayList<String> imagePaths, String musicPath, ArrayList<TextItem> textItems) {
        this.timestamp = timestamp;
        this.imagePaths = imagePaths;
        this.musicPath = musicPath;
        this.textItems = textItems;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Returned as is, not copied, so changes made through it change this project.
     */
    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public ArrayList<TextItem> getTextItems() {
        return textItems;
    }
}
