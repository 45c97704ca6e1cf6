package app.model;

/**
 * An image on the device, or one picked for the video.
 */
public class ImageItem {
    /** The file the video uses (an edited copy after editing). */
    public String imagePath;
    /** The original file. */
    public String sourcePath;
    /** Name of the folder the image is in. */
    public String folderName;
    /** How many times the image is in the selection. */
    public int selectedCount;
}
